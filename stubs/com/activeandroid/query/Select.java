// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid.query;

import com.activeandroid.Database;
import com.activeandroid.Model;

/** new Select() gives "SELECT * FROM ...", new Select("a", "b") gives "SELECT a, b FROM ...". */
public final class Select {

    private final String columns;

    public Select() {
        this.columns = "*";
    }

    public Select(String... columns) {
        this.columns = columns.length == 0 ? "*" : String.join(", ", columns);
    }

    public From from(Class<? extends Model> type) {
        return new From(type, "SELECT " + columns + " FROM " + Database.tableName(type), true);
    }
}
