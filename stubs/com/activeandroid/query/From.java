// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid.query;

import com.activeandroid.Database;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The FROM part of a Select or Delete, with an optional WHERE. Clauses are used as written;
 * the ? in them are bound to the arguments in order.
 */
public final class From {

    private final Class<? extends Model> type;
    private final String head;
    private final boolean select;
    private String where;
    private final List<Object> args = new ArrayList<>();

    From(Class<? extends Model> type, String head, boolean select) {
        this.type = type;
        this.head = head;
        this.select = select;
    }

    public From where(String clause, Object... args) {
        where = clause;
        Collections.addAll(this.args, args);
        return this;
    }

    private String sql() {
        return where == null ? head : head + " WHERE " + where;
    }

    /**
     * Select: all matching rows in table order, as a new ArrayList.
     * Delete: removes the matching rows and returns an empty list.
     */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (!select) {
            Database.exec(sql(), args.toArray());
            return new ArrayList<>();
        }
        return (List<T>) Database.query(type, sql(), args.toArray());
    }

    /** The first matching row, or null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<Model> rows = Database.query(type, sql() + " LIMIT 1", args.toArray());
        return rows.isEmpty() ? null : (T) rows.get(0);
    }
}
