// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid.util;

import com.activeandroid.Database;

public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    /** Runs one SQL statement as written. */
    public static void execSql(String sql) {
        Database.get().execSQL(sql);
    }
}
