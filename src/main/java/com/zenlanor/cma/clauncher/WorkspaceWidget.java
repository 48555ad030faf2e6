/*
 * The contract a custom widget on a workspace page fulfils, answering the launcher's questions and
 * lifecycle calls.
 */
package com.zenlanor.cma.clauncher;

import android.widget.TextView;

import com.zenlanor.cma.event.EventPayload;
import com.zenlanor.cma.event.EventSender;

/**
 * A custom widget view placed on a workspace page, with the hooks the launcher calls.
 */
public interface WorkspaceWidget
{
  // The label the dock bar shows for the widget, or null for none.
  TextView getInnerTextViewForDockbar();

  // Whether the widget can be placed at all; asked before placing it.
  boolean isSupported();

  // The launcher has finished binding its items.
  void onLauncherUiLoaded();

  // The widget's page is shown.
  void onShow();

  // The launcher refreshes its content.
  void onRefresh();

  // The widget was removed from the workspace.
  void onDeleteFromWorkspace();

  /**
   * Delivers an event from a sender with its payload; both types declare no members of their own.
   */
  void onEventReceived(EventSender paramEventSender, EventPayload paramEventPayload);
}
