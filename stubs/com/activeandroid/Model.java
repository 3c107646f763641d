// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid;

/**
 * Base class of the stored classes. Creating one does not touch the database.
 * Its only public member is save(); the row key lives in a package field so that it cannot clash
 * with anything a subclass declares.
 */
public abstract class Model {

    /** Row key of this object, null until it is saved or loaded. */
    Long rowId;

    /**
     * Inserts the object if it has no row yet, otherwise updates its row by key.
     * Returns the row key.
     */
    public final Long save() {
        return Database.save(this);
    }
}
