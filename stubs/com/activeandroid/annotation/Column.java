// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field stored in the column called name. Supported field types: int, long, boolean, String.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    enum ConflictAction { ROLLBACK, ABORT, FAIL, IGNORE, REPLACE }

    String name();

    boolean unique() default false;

    /** Used only when unique is true: becomes "UNIQUE ON CONFLICT <action>". */
    ConflictAction onUniqueConflict() default ConflictAction.ABORT;
}
