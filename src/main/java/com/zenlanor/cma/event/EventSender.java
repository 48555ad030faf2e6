package com.zenlanor.cma.event;

// Whatever sends an event to the workspace widgets.
public interface EventSender
{
}
