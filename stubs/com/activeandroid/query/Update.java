// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid.query;

import com.activeandroid.Model;

/** new Update(X.class).set("a = ?", v).where("b = ?", w).execute() */
public final class Update {

    private final Class<? extends Model> type;

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Set set(String set, Object... args) {
        return new Set(type, set, args);
    }
}
