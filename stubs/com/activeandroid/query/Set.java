// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid.query;

import com.activeandroid.Database;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "UPDATE table SET ... [WHERE ...]". The SET arguments are bound first, then the WHERE ones.
 */
public final class Set {

    private final Class<? extends Model> type;
    private final String set;
    private String where;
    private final List<Object> args = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object[] setArgs) {
        this.type = type;
        this.set = set;
        Collections.addAll(args, setArgs);
    }

    public Set where(String clause, Object... whereArgs) {
        where = clause;
        Collections.addAll(args, whereArgs);
        return this;
    }

    /** Without where(), every row of the table is updated. */
    public void execute() {
        String sql = "UPDATE " + Database.tableName(type) + " SET " + set;
        if (where != null) {
            sql += " WHERE " + where;
        }
        Database.exec(sql, args.toArray());
    }
}
