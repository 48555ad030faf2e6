/*
 * The activity serves as the model's callbacks: each bind creates or refreshes one TextView per
 * component, then the workspace lays out the whole icon list again. icons keeps the order and
 * iconsByComponent finds an icon by component; the two must stay in step, so a removal goes
 * through both. The workspace stays invisible until onPageReady. onResume reads the transition
 * effect and widget switch again each time. A static instance is kept for other code and is
 * cleared on destroy only if it still points here.
 */
package com.zenlanor.cma.clauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen: the apps' icons on the Workspace's pages. Tapping an icon starts its app; a
 * long press on a page opens the launcher's settings.
 */
public class Launcher extends Activity implements ModelCallbacks, View.OnClickListener, View.OnLongClickListener {
  private static Launcher instance;

  /** Runs work on the main thread. */
  public Handler uiHandler;
  Workspace workspace;
  LauncherModel model;
  /** The icons in the order they fill the pages. */
  private final ArrayList<TextView> icons = new ArrayList<>();
  private final HashMap<ComponentName, TextView> iconsByComponent = new HashMap<>();
  private boolean loaderFinished;

  public static Launcher getInstance() {
    return instance;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set before the model starts, so code that calls getInstance during loading already finds
    // this activity.
    instance = this;
    uiHandler = new Handler(Looper.getMainLooper());
    workspace = new Workspace(this);
    workspace.pageLongClickListener = this;
    workspace.setVisibility(View.INVISIBLE);
    setContentView(workspace);
    model = ((LauncherApplication) getApplication()).getModel();
    // The callbacks must be set before startLoader, which reads them to create its TaskHost.
    model.initialize(this);
    model.startLoader();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The preference is stored as a string; a missing value gives effect 1, and a non-numeric one
    // throws NumberFormatException.
    workspace.transitionEffect = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this)
        .getString(LauncherSettings.TRANSITION_EFFECT, "1"));
    // Icons are rearranged only when update placed or removed the widget, since only then has the
    // workspace changed.
    if (workspace.widgets.update())
      workspace.arrange(icons, false);
    workspace.widgets.onShow(workspace.getCurrentScreen());
    workspace.invalidate();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A newer Launcher may have replaced instance already, so it is cleared only when it still
    // refers to this one.
    if (instance == this)
      instance = null;
  }

  public boolean isLoaderFinished() {
    return loaderFinished;
  }

  @Override
  public void onClick(View view) {
    // Only icons made in bindApp use this listener, and each has its AppInfo as tag, so the cast
    // holds.
    startActivity(((AppInfo) view.getTag()).intent);
  }

  @Override
  public boolean onLongClick(View view) {
    startActivity(new Intent(this, LauncherSettings.class));
    return true;
  }

  /** Shows the app's icon and label, adding the icon at the end when the app has none yet. */
  private void bindApp(AppInfo app) {
    TextView icon = iconsByComponent.get(app.componentName);
    if (icon == null) {
      icon = new TextView(this);
      icon.setGravity(Gravity.CENTER_HORIZONTAL);
      icon.setPadding(0, getResources().getDimensionPixelSize(R.dimen.app_icon_padding), 0, 0);
      icon.setTextColor(getResources().getColor(R.color.app_label));
      icon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      icon.setSingleLine();
      icon.setEllipsize(TextUtils.TruncateAt.END);
      icon.setOnClickListener(this);
      icons.add(icon);
      iconsByComponent.put(app.componentName, icon);
    }
    // The tag, label and icon are refreshed for an existing icon too, so an update swaps in the
    // new AppInfo.
    icon.setTag(app);
    icon.setText(app.title);
    icon.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(), app.icon), null, null);
  }

  @Override
  public void bindItems(ArrayList items, int start, int end) {
    for (int i = start; i < end; i++)
      bindApp((AppInfo) items.get(i));
    workspace.arrange(icons, false);
  }

  @Override
  public void bindAddedApps(ArrayList apps) {
    // Added and updated apps take the same path, because bindApp tells new components from known
    // ones.
    bindItems(apps, 0, apps.size());
  }

  @Override
  public void bindUpdatedApps(ArrayList apps) {
    bindItems(apps, 0, apps.size());
  }

  @Override
  public void bindFullApps(ArrayList apps, boolean animate) {
    for (Object o : apps) {
      // Each listed app's icon is taken out of both collections and off its page before the
      // remaining icons are arranged.
      TextView icon = iconsByComponent.remove(((AppInfo) o).componentName);
      if (icon != null) {
        icons.remove(icon);
        ((ViewGroup) icon.getParent()).removeView(icon);
      }
    }
    workspace.arrange(icons, animate);
  }

  /** Shows the page of the newest icon, where newly installed apps land. */
  @Override
  public void bindFinished() {
    workspace.widgets.onRefresh();
    // With no icons there is no page to snap to.
    if (!icons.isEmpty())
      workspace.snapToPage(workspace.pageOf(icons.get(icons.size() - 1)));
  }

  @Override
  public void bindItem(ItemInfo item) {
    bindApp((AppInfo) item);
    workspace.arrange(icons, false);
  }

  @Override
  public void bindMap(HashMap map) {
    for (Object item : map.values())
      bindApp((AppInfo) item);
    workspace.arrange(icons, false);
  }

  @Override
  public void onResult(ArrayList apps) {
  }

  @Override
  public void onFinished() {
    // The flag is set before the widgets are told, so a widget that checks isLoaderFinished from
    // its hook sees true.
    loaderFinished = true;
    workspace.widgets.onLauncherUiLoaded();
  }

  @Override
  public void onPageReady() {
    workspace.setVisibility(View.VISIBLE);
    workspace.widgets.onShow(workspace.getCurrentScreen());
  }
}
