// Replacement for the com.rustybrick library (not served), written from this app's calls: keeps LocationInfo rows in SQLite,
// one column for each public field, the row's id as its key.
package com.rustybrick.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rustybrick.location.LocationInfo;

import java.lang.reflect.Field;

public class LocationStore {
  private final String table;

  public LocationStore(String table) {
    this.table = table;
  }

  private SQLiteDatabase open(Context context) {
    SQLiteDatabase db = context.openOrCreateDatabase("siddurlib.db", Context.MODE_PRIVATE, null);
    StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY");
    for (Field f : LocationInfo.class.getFields())
      if (!f.getName().equals("id"))
        columns.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " NUMERIC");
    db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
    return db;
  }

  public void save(Context context, LocationInfo info) {
    ContentValues values = new ContentValues();
    try {
      for (Field f : LocationInfo.class.getFields()) {
        Object value = f.get(info);
        values.put(f.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString());
      }
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    SQLiteDatabase db = open(context);
    db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    db.close();
  }

  public LocationInfo load(Context context, int id) {
    SQLiteDatabase db = open(context);
    try (Cursor c = db.query(table, null, "id = ?", new String[] { Integer.toString(id) }, null, null, null)) {
      if (!c.moveToFirst())
        return null;
      LocationInfo info = new LocationInfo();
      for (Field f : LocationInfo.class.getFields()) {
        int i = c.getColumnIndexOrThrow(f.getName());
        Class<?> t = f.getType();
        f.set(info, t == String.class ? c.getString(i) : t == double.class ? (Object) c.getDouble(i) : t == int.class ? (Object) c.getInt(i) : (Object) (c.getInt(i) != 0));
      }
      return info;
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    } finally {
      db.close();
    }
  }
}
