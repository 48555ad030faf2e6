/*
 * Tests the Launcher's home screen under Robolectric, using apps registered in
 * ShadowPackageManager. It covers icons laid out page by page and matched to rows of the all-apps
 * provider, and the default clean white list. It also covers package broadcasts, touch scrolling
 * with a chosen transition effect, PageTransformer cut-offs, and change notifications from the
 * favorites provider. install() registers a package with one MAIN/LAUNCHER activity; start() turns
 * the banner widget off and waits for the loader; icons() and icon() read the TextViews back from
 * each page's container. All waits are bounded loops, so a condition that never holds fails its
 * final assertion and does not hang.
 */
package com.zenlanor.cma.clauncher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zenlanor.cma.AppTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(AppTestRunner.class)
public class LauncherTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

  /**
   * The activity is pkg + ".Main", and its nonLocalizedLabel becomes the icon text.
   * addActivityIfNotPresent returns the existing activity when there is one, which lets a test
   * relabel an app later.
   */
  private ComponentName install(String pkg, String label) {
    PackageInfo info = new PackageInfo();
    info.packageName = pkg;
    pm.installPackage(info);
    ComponentName component = new ComponentName(pkg, pkg + ".Main");
    pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    pm.addIntentFilterForActivity(component, filter);
    return component;
  }

  /**
   * idle() runs due tasks without advancing the clock. The 10 ms sleeps give the loader thread up
   * to about 5 s of real time.
   */
  private static void waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
      shadowOf(getMainLooper()).idle();
      Thread.sleep(10);
    }
    assertTrue(condition.getAsBoolean());
  }

  private static Launcher start() throws InterruptedException {
    // without the banner ads widget (its own tests), so the pages hold only icons
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("banner_ads_widget", false).commit();
    Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
    waitFor(launcher::isLoaderFinished);
    return launcher;
  }

  /** The icons page by page. */
  private static List<TextView> icons(Launcher launcher) {
    List<TextView> icons = new ArrayList<>();
    // Icons come in page order and then in each container's child order. Every child is cast to
    // TextView, so the pages may hold nothing else.
    for (int p = 0; p < launcher.workspace.getChildCount(); p++) {
      ViewContainer cells = launcher.workspace.getPage(p).getContainer();
      for (int i = 0; i < cells.getChildCount(); i++)
        icons.add((TextView) cells.getChildAt(i));
    }
    return icons;
  }

  private static TextView icon(Launcher launcher, String label) {
    for (TextView icon : icons(launcher))
      if (icon.getText().toString().equals(label))
        return icon;
    return null;
  }

  private void broadcast(String action, String pkg) {
    // Package broadcasts carry their package as a "package:<name>" data URI, and the launcher's
    // receiver gets the same form here.
    app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)));
  }

  @Test
  public void homeShowsTheAppsOnPagesWithProviderIdsAndTapStartsApp() throws Exception {
    // 22 apps, labelled a to v, fill page 0 with 20 icons and put 2 on page 1. "App v" is the last
    // of them.
    for (int i = 0; i < 22; i++)
      install("com.example.app" + (char) ('a' + i), "App " + (char) ('a' + i));
    Launcher launcher = start();

    assertEquals(2, launcher.workspace.getChildCount());
    assertEquals(20, launcher.workspace.getPage(0).getContainer().getChildCount());
    assertEquals(2, launcher.workspace.getPage(1).getContainer().getChildCount());
    assertEquals(22, icons(launcher).size());
    assertNull("the launcher leaves itself out", icon(launcher, "Launcher"));
    // Every provider row's title finds an icon. The AppInfo tag on that icon must carry the row's
    // _id and its flattened component name, so the provider and the views agree.
    try (Cursor rows = app.getContentResolver().query(AllAppsColumns.allAppsUri, null, null, null, null)) {
      assertEquals(22, rows.getCount());
      while (rows.moveToNext()) {
        AppInfo info = (AppInfo) icon(launcher, rows.getString(rows.getColumnIndex("title"))).getTag();
        assertEquals(rows.getLong(rows.getColumnIndex("_id")), info.getId());
        assertEquals(info.componentName.flattenToString(), rows.getString(rows.getColumnIndex("componentName")));
      }
    }

    icon(launcher, "App v").performClick();
    assertEquals(new ComponentName("com.example.appv", "com.example.appv.Main"),
        shadowOf(launcher).getNextStartedActivity().getComponent());
  }

  @Test
  public void defaultWhiteListStoresTheIdsOfListedAppsOnce() throws Exception {
    // Only the two com.android apps end up in the list, stored as "<phone id>,<settings id>" in
    // that order; Game is left out.
    install("com.android.phone", "Phone");
    install("com.example.game", "Game");
    install("com.android.settings", "Settings");
    Launcher launcher = start();

    long phone = ((AppInfo) icon(launcher, "Phone").getTag()).getId();
    long settings = ((AppInfo) icon(launcher, "Settings").getTag()).getId();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    assertEquals(phone + "," + settings, prefs.getString("clean_white_list", null));
    assertTrue(prefs.getBoolean("default_white_list_set", false));

    // Once the default_white_list_set flag is true, a second start must keep the list the user
    // emptied, not write the default again.
    prefs.edit().putString("clean_white_list", "").commit();
    Launcher second = start();
    assertEquals(3, icons(second).size());
    assertEquals("", prefs.getString("clean_white_list", null));
  }

  @Test
  public void packageBroadcastsAddUpdateAndRemoveIcons() throws Exception {
    install("com.example.mail", "Mail");
    Launcher launcher = start();

    // The launcher's own package is broadcast as added first. The later count of 2, Mail plus
    // Maps, shows it gets no icon.
    broadcast(Intent.ACTION_PACKAGE_ADDED, "com.zenlanor.cma");
    ComponentName maps = install("com.example.maps", "Maps");
    broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.maps");
    waitFor(() -> icon(launcher, "Maps") != null);
    assertEquals(2, icons(launcher).size());

    // Relabelling the same activity and sending PACKAGE_CHANGED must update the existing icon in
    // place. The count stays 2, and Atlas stays in the second cell with a left edge above 0.
    pm.addActivityIfNotPresent(maps).nonLocalizedLabel = "Atlas";
    broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.maps");
    waitFor(() -> icon(launcher, "Atlas") != null);
    assertEquals(2, icons(launcher).size());
    assertTrue(icon(launcher, "Atlas").getLeft() > 0);

    // After Mail is removed, 500 ms of looper time lets Atlas move into the first cell, where its
    // left edge is 0.
    pm.removePackage("com.example.mail");
    broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail");
    waitFor(() -> icons(launcher).size() == 1);
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals("the remaining icon moves to the first cell", 0, icon(launcher, "Atlas").getLeft());

    // Reinstalling the package under a new label must show "Post", so the removed app's old label
    // is not served again.
    install("com.example.mail", "Post");
    broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.mail");
    waitFor(() -> icons(launcher).size() == 2);
    assertNotNull("the removed app's label left the icon cache", icon(launcher, "Post"));
  }

  @Test
  public void workspaceScrollsPageByPageWithTheChosenEffectAndDrawsPlainlyAtRest() throws Exception {
    // The effect is stored as the string "2" before the Launcher starts, so the workspace picks it
    // up at setup.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("transition_effect", "2").commit();
    for (int i = 0; i < 21; i++)
      install("com.example.app" + (char) ('a' + i), "App " + (char) ('a' + i));
    Workspace workspace = start().workspace;
    int width = workspace.getWidth();
    long t = SystemClock.uptimeMillis();
    // The finger moves left from width − 20 to 0.6 × width − 40. Page 0's scroll progress is then
    // expected to be 0.4 within 0.02, short of half a page.
    workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, width - 20, 100, 0));
    workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, width - 40, 100, 0));
    workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, width * 0.6f - 40, 100, 0));
    assertEquals(0.4f, workspace.getScrollProgress(0), 0.02f);

    // effect 2: the page leaving to the left slides away whole, the page coming in grows and fades in
    workspace.draw(new Canvas(Bitmap.createBitmap(width, workspace.getHeight(), Bitmap.Config.ARGB_8888)));
    assertEquals(1f, workspace.getPage(0).getContainer().getAlpha(), 0.001f);
    assertEquals(1f + workspace.getScrollProgress(1), workspace.getPage(1).getContainer().getAlpha(), 0.001f);
    // effect 8: both pages turn about the screen's centre
    PageTransformer transformer = PageTransformer.create(workspace);
    float screenCentre = workspace.getScrollX() + width / 2f;
    for (int page = 0; page < 2; page++) {
      float[] centre = {workspace.getPageOffset(page) + width / 2f, workspace.getHeight() / 2f};
      transformer.getTransformMatrix(8, page).mapPoints(centre);
      assertEquals(screenCentre, centre[0], 1f);
    }

    // Releasing at 0.4 of a page is under half way. After 500 ms the workspace is back on screen 0
    // at scrollX 0, and every page's alpha is reset to 1.
    workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, width * 0.6f - 40, 100, 0));
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    assertEquals("less than half way it snaps back", 0, workspace.getCurrentScreen());
    assertEquals(0, workspace.getScrollX());
    for (int page = 0; page < 2; page++) {
      assertEquals(1f, workspace.getPage(page).getContainer().getAlpha(), 0f);
      // The invalidation flags are cleared before drawing at rest. A resting frame that
      // invalidated its pages would keep asking for more frames.
      shadowOf(workspace.getPage(page)).clearWasInvalidated();
    }
    workspace.draw(new Canvas(Bitmap.createBitmap(width, workspace.getHeight(), Bitmap.Config.ARGB_8888)));
    assertFalse("a frame at rest asks for no next one", shadowOf(workspace.getPage(0)).wasInvalidated());
    assertFalse(shadowOf(workspace.getPage(1)).wasInvalidated());
  }

  @Test
  public void pageTransformerCutsOffFarPagesHidesFlippedPagesAndResetsUnknownEffects() throws Exception {
    Workspace workspace = start().workspace;
    // Two added pages make three. Page 2 is two pages from screen 0, so it gets no matrix and its
    // 0.3 alpha is left unchanged, while page 1 does get a matrix.
    workspace.addPage();
    workspace.addPage();
    shadowOf(getMainLooper()).idle();
    PageTransformer transformer = PageTransformer.create(workspace);
    CellLayout far = workspace.getPage(2);
    far.setChildrenAlpha(0.3f);
    assertNull(transformer.getTransformMatrix(2, 2));
    assertEquals(0.3f, far.getContainer().getAlpha(), 0f);
    assertNotNull(transformer.getTransformMatrix(2, 1));

    // After scrolling 60% of the way toward page 1, effect 5 returns no matrix for page 0 and a
    // matrix for page 1.
    workspace.scrollTo(Math.round(workspace.getWidth() * 0.6f), 0);
    assertNull(transformer.getTransformMatrix(5, 0));
    assertNotNull(transformer.getTransformMatrix(5, 1));

    workspace.getPage(1).setChildrenAlpha(0.3f);
    // Effect 99 is unknown, so the transformer returns null and resets the page's alpha to 1.
    assertNull(transformer.getTransformMatrix(99, 1));
    assertEquals(1f, workspace.getPage(1).getContainer().getAlpha(), 0f);
  }

  @Test
  public void providerNotifiesOnlyWhenTheUriAsks() throws Exception {
    ContentResolver resolver = app.getContentResolver();
    List<Uri> changes = new ArrayList<>();
    // Registering on the authority root with notifyForDescendants true catches a notification for
    // any path under it. With a null handler, onChange is called directly during dispatch, so
    // changes can be checked right after each call.
    resolver.registerContentObserver(Uri.parse("content://" + FavoritesContract.favoritesUri.getAuthority()), true,
        new ContentObserver(null) {
          @Override
          public void onChange(boolean selfChange, Uri uri) {
            changes.add(uri);
          }
        });
    ContentValues values = new ContentValues();
    values.put("title", "Mail");
    // The new row's id is the last path segment of the returned URI. An insert through the
    // no-notify URI must record no change, and one through favoritesUri exactly one.
    long quiet = Long.parseLong(resolver.insert(FavoritesContract.favoritesUriNoNotify, values).getLastPathSegment());
    assertTrue(changes.isEmpty());
    resolver.insert(FavoritesContract.favoritesUri, values);
    assertEquals(1, changes.size());

    values.put("title", "Post's");
    // Updating through the single-item URI changes exactly one row and notifies no one. The
    // apostrophe is passed as a selection argument, so it needs no escaping, and exactly one row,
    // the renamed one, matches.
    assertEquals(1, resolver.update(FavoritesContract.getFavoriteUri(quiet), values, null, null));
    assertEquals(1, changes.size());
    try (Cursor rows = resolver.query(FavoritesContract.favoritesUri, new String[] {"title"}, "title=?",
        new String[] {"Post's"}, null)) {
      assertEquals(1, rows.getCount());
    }
  }
}
