/*
 * Keeps theme package names in one SQLite table and reads them back as ThemeInfoModel objects.
 * query opens a helper of its own, reads only the package column and closes the cursor and the
 * database before returning, so callers hold no open handles.
 */
package com.zenlanor.elegant.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes stored on this device, one row per theme package.
 */
public class ThemeDatabase
  extends SQLiteOpenHelper
{
  public static final String DB_NAME = "themes.db";
  public static final String TABLE = "themes";
  public static final String COLUMN_PACKAGE = "package_name";

  public ThemeDatabase(Context paramContext)
  {
    super(paramContext, DB_NAME, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase paramSQLiteDatabase)
  {
    // UNIQUE on the package means inserting the same package twice fails instead of adding a row.
    paramSQLiteDatabase.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_PACKAGE + " TEXT UNIQUE NOT NULL)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase paramSQLiteDatabase, int oldVersion, int newVersion)
  {
  }

  /** The stored themes matching the selection (all of them for a null selection). */
  public static List<ThemeInfoModel> query(Context paramContext, String selection, String[] selectionArgs)
  {
    ArrayList<ThemeInfoModel> localArrayList = new ArrayList<>();
    ThemeDatabase localThemeDatabase = new ThemeDatabase(paramContext);
    try
    {
      // The first getReadableDatabase call creates the file and runs onCreate; a null selection
      // matches every row, and an empty table gives an empty list.
      Cursor localCursor = localThemeDatabase.getReadableDatabase().query(TABLE, new String[] { COLUMN_PACKAGE }, selection, selectionArgs, null, null, null);
      try
      {
        while (localCursor.moveToNext())
        {
          ThemeInfoModel localThemeInfoModel = new ThemeInfoModel();
          // Only storedPackage is filled; packageName stays null.
          localThemeInfoModel.storedPackage = localCursor.getString(0);
          localArrayList.add(localThemeInfoModel);
        }
      }
      finally
      {
        // Closed in nested finally blocks, cursor first, even when reading a row throws.
        localCursor.close();
      }
    }
    finally
    {
      localThemeDatabase.close();
    }
    return localArrayList;
  }
}
