// Replacement for the com.rustybrick library (not served), written from this app's calls: the library's database tables.
package com.rustybrick.siddurlib.db;

public enum Tables {
  rb_location;

  public String getTableName() {
    return name();
  }
}
