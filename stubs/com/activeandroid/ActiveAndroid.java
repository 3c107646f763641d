// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid;

public final class ActiveAndroid {

    private ActiveAndroid() {
    }

    /** Opens the database and creates the missing tables of the registered classes. */
    public static void initialize(Configuration configuration) {
        Database.open(configuration);
    }
}
