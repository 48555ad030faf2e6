/*
 * A SQLite-backed ContentProvider over three tables, addressed by URIs of one or two path
 * segments: the table, and optionally a row id. SqlArguments turns every URI into a table, a where
 * clause and arguments, rejecting any other shape, and each operation runs on the helper's
 * database. Writes that changed rows announce the change unless the URI has a notify parameter
 * other than true; an insert announces the new row's URI. onCreate also passes any older database
 * file to DbFileDeleter.
 */
package com.zenlanor.cma.clauncher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher's provider: the favorites, all_app and recommend_app tables at the URIs of
 * FavoritesContract, AllAppsColumns and RecommendAppColumns. A change is announced unless the
 * URI says notify=false.
 */
public class LauncherProviderNew extends ContentProvider {
  static final String DATABASE_NAME = "launcher_new.db";
  /** The database of the provider this one replaces; deleted when found. */
  static final String OLD_DATABASE_NAME = "launcher.db";
  static final String TITLE = "title";
  static final String INTENT = "intent";
  static final String SCREEN = "screen";
  static final String CELL_X = "cellX";
  static final String CELL_Y = "cellY";
  static final String COMPONENT = "componentName";
  static final String PACKAGE_NAME = "packageName";
  private static final List<String> TABLES = Arrays.asList("favorites", "all_app", "recommend_app");

  private SQLiteOpenHelper openHelper;

  @Override
  public boolean onCreate() {
    openHelper = new DatabaseHelper(getContext());
    File old = getContext().getDatabasePath(OLD_DATABASE_NAME);
    if (old.exists())
      new DbFileDeleter(this, old).start();
    return true;
  }

  @Override
  public String getType(Uri uri) {
    SqlArguments args = new SqlArguments(uri, null, null);
    // A URI with a row id gets a where clause and so names one item, while a bare table URI names
    // the directory; for example, all_app/5 gives vnd.android.cursor.item/all_app.
    return (args.where == null ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/") + args.table;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
    Cursor cursor = openHelper.getReadableDatabase().query(args.table, projection, args.where, args.args,
        null, null, sortOrder);
    // Ties the cursor to the queried URI, so its observers hear notifyChange calls made for that
    // URI.
    cursor.setNotificationUri(getContext().getContentResolver(), uri);
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    SqlArguments args = new SqlArguments(uri, null, null);
    long id = openHelper.getWritableDatabase().insert(args.table, null, values);
    // SQLiteDatabase.insert returns -1 on failure, including a UNIQUE conflict; the caller then
    // gets null and nothing is announced.
    if (id < 0)
      return null;
    // The builder keeps the URI's query, so notify=false still applies to the new row's URI.
    Uri itemUri = ContentUris.withAppendedId(uri, id);
    sendNotify(itemUri);
    return itemUri;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
    int count = openHelper.getWritableDatabase().update(args.table, values, args.where, args.args);
    // Nothing is announced when no row was affected.
    if (count > 0)
      sendNotify(uri);
    return count;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
    int count = openHelper.getWritableDatabase().delete(args.table, args.where, args.args);
    if (count > 0)
      sendNotify(uri);
    return count;
  }

  private void sendNotify(Uri uri) {
    String notify = uri.getQueryParameter("notify");
    // With no parameter the change is announced; any value other than true, not only false,
    // suppresses it.
    if (notify == null || "true".equals(notify))
      getContext().getContentResolver().notifyChange(uri, null);
  }

  /** The table named by the URI's first segment; a second segment, the row id, joins the selection. */
  static final class SqlArguments {
    final String table;
    final String where;
    final String[] args;

    SqlArguments(Uri uri, String selection, String[] selectionArgs) {
      List<String> segments = uri.getPathSegments();
      // Only table or table/id for one of the three known tables is accepted; anything else throws
      // IllegalArgumentException.
      if (segments.isEmpty() || segments.size() > 2 || !TABLES.contains(segments.get(0)))
        throw new IllegalArgumentException("Invalid URI: " + uri);
      table = segments.get(0);
      if (segments.size() == 1) {
        where = selection;
        args = selectionArgs;
      } else {
        where = BaseColumnsContract._ID + "=?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        args = new String[1 + extra];
        // parseId reads the last segment and throws NumberFormatException when it isn't a number.
        args[0] = String.valueOf(ContentUris.parseId(uri));
        // The id sits at args[0] to fill the first placeholder, and the caller's arguments follow
        // in their order.
        if (extra > 0)
          System.arraycopy(selectionArgs, 0, args, 1, extra);
      }
    }
  }

  private static final class DatabaseHelper extends SQLiteOpenHelper {
    DatabaseHelper(Context context) {
      // At version 1, onCreate builds all three tables the first time the database is opened.
      super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, " + TITLE + " TEXT, " + INTENT + " TEXT, "
          + SCREEN + " INTEGER, " + CELL_X + " INTEGER, " + CELL_Y + " INTEGER)");
      // componentName is UNIQUE, so each component has at most one row and a second insert of it
      // fails.
      db.execSQL("CREATE TABLE all_app (_id INTEGER PRIMARY KEY, " + COMPONENT + " TEXT UNIQUE, " + TITLE + " TEXT)");
      db.execSQL("CREATE TABLE recommend_app (_id INTEGER PRIMARY KEY, " + PACKAGE_NAME + " TEXT, " + TITLE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }
}
