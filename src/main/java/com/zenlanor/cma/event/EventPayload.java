package com.zenlanor.cma.event;

// The data that comes with an event sent to the workspace widgets.
public class EventPayload
{
}
