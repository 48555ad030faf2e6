/*
 * Holds at most one inflated widget view and keeps it in step with a preference that defaults to
 * on and is read at each update. The workspace calls update, and onShow, onRefresh and
 * onLauncherUiLoaded pass on to the widget's WorkspaceWidget hooks. uiLoaded remembers that
 * loading finished, so a widget placed afterwards still gets onLauncherUiLoaded.
 */
package com.zenlanor.cma.clauncher;

import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.ads.widget.BannerAdsWidgetInfo;

/**
 * The launcher's custom widget (the banner ads widget) at the top of the first workspace page, and
 * the calls of its WorkspaceWidget hooks. The settings' switch banner_ads_widget places or removes it.
 */
final class CustomWidgets {
  static final String KEY = "banner_ads_widget";

  private final Workspace workspace;
  private final CustomWidgetInfo info = new BannerAdsWidgetInfo();
  private View widget;
  private boolean uiLoaded;

  CustomWidgets(Workspace workspace) {
    this.workspace = workspace;
  }

  /** Places or removes the widget as the switch says; true when the workspace changed. */
  boolean update() {
    boolean wanted = PreferenceManager.getDefaultSharedPreferences(workspace.getContext()).getBoolean(KEY, true);
    // Nothing changes when the switch already matches whether a widget is placed.
    if (wanted == (widget != null))
      return false;
    // The view is taken off its page before its onDeleteFromWorkspace hook runs.
    if (!wanted) {
      ((ViewGroup) widget.getParent()).removeView(widget);
      ((WorkspaceWidget) widget).onDeleteFromWorkspace();
      widget = null;
      return true;
    }
    View view = LayoutInflater.from(workspace.getContext()).inflate(info.getLayoutId(), null, false);
    // An unsupported widget is dropped without being placed, so each later update inflates it and
    // checks it again.
    if (!((WorkspaceWidget) view).isSupported())
      return false;
    // The widget always goes to cell 0,0 of page 0, so an empty workspace first gets a page.
    if (workspace.getChildCount() == 0)
      workspace.addPage();
    workspace.getPage(0).addViewToCell(view, 0, 0, info.getSpanX(), info.getSpanY());
    widget = view;
    if (uiLoaded)
      ((WorkspaceWidget) widget).onLauncherUiLoaded();
    return true;
  }

  void onLauncherUiLoaded() {
    uiLoaded = true;
    if (widget != null)
      ((WorkspaceWidget) widget).onLauncherUiLoaded();
  }

  void onRefresh() {
    if (widget != null)
      ((WorkspaceWidget) widget).onRefresh();
  }

  /** The page is shown (the workspace being visible): the widget on it hears onShow. */
  void onShow(int page) {
    if (widget != null && workspace.getVisibility() == View.VISIBLE && workspace.pageOf(widget) == page)
      ((WorkspaceWidget) widget).onShow();
  }
}
