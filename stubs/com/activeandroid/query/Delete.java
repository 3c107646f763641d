// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid.query;

import com.activeandroid.Database;
import com.activeandroid.Model;

/** new Delete().from(X.class).where(...).execute() runs "DELETE FROM ... WHERE ...". */
public final class Delete {

    public From from(Class<? extends Model> type) {
        return new From(type, "DELETE FROM " + Database.tableName(type), false);
    }
}
