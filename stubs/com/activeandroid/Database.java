// Stand-in for ActiveAndroid (the ORM), written for this project.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The database behind the other classes of this stand-in (not called by the app itself):
 * table creation, save, queries and the map that keeps one object per loaded row.
 */
public final class Database {

    private static SQLiteDatabase db;

    /** Stored fields per model class, read once by reflection. */
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();

    /** One object per row: key is class name + "#" + row key. */
    private static final Map<String, WeakReference<Model>> LOADED = new HashMap<>();

    private Database() {
    }

    static void open(Configuration configuration) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(configuration.context,
                configuration.databaseName, null, configuration.databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase database) {
            }

            // A version change runs nothing here, and tables are only created when missing, so an
            // existing table never gains a new column; ActiveAndroid instead runs the migration
            // scripts kept in the app's assets when the version rises.
            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            }
        };
        db = helper.getWritableDatabase();
        LOADED.clear();
        for (Class<? extends Model> type : configuration.modelClasses) {
            db.execSQL(createTableSql(type));
        }
    }

    public static SQLiteDatabase get() {
        return db;
    }

    public static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static String idName(Class<?> type) {
        return type.getAnnotation(Table.class).id();
    }

    private static String createTableSql(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                .append(" (").append(idName(type)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(type)) {
            Column column = field.getAnnotation(Column.class);
            Class<?> t = field.getType();
            String sqlType;
            // Only int, long, boolean and String fields can be stored in this stub, and any other
            // type throws, whereas ActiveAndroid also stores types such as double, Date and
            // references to other models.
            if (t == int.class || t == long.class || t == boolean.class) {
                sqlType = "INTEGER";
            } else if (t == String.class) {
                sqlType = "TEXT";
            } else {
                throw new IllegalArgumentException("Unsupported column type " + t + " of " + field);
            }
            sql.append(", ").append(column.name()).append(' ').append(sqlType);
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
        }
        return sql.append(')').toString();
    }

    /** The @Column fields of type and of its superclasses up to Model, superclasses first. */
    private static List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            if (type.getSuperclass() != Model.class) {
                fields.addAll(columns(type.getSuperclass()));
            }
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Column.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    static Long save(Model model) {
        Class<?> type = model.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(type)) {
                String name = field.getAnnotation(Column.class).name();
                Class<?> t = field.getType();
                if (t == int.class) {
                    values.put(name, field.getInt(model));
                } else if (t == long.class) {
                    values.put(name, field.getLong(model));
                } else if (t == boolean.class) {
                    values.put(name, field.getBoolean(model) ? 1 : 0);
                } else {
                    values.put(name, (String) field.get(model));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (model.rowId == null) {
            model.rowId = db.insertOrThrow(tableName(type), null, values);
            LOADED.put(key(type, model.rowId), new WeakReference<>(model));
        } else {
            db.update(tableName(type), values, idName(type) + " = ?", new String[]{model.rowId.toString()});
        }
        return model.rowId;
    }

    /** Runs a SELECT and turns each row into an object of type. */
    public static List<Model> query(Class<? extends Model> type, String sql, Object[] args) {
        List<Model> result = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, bindArgs(args));
        try {
            while (cursor.moveToNext()) {
                result.add(load(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Runs a statement that returns no rows, such as DELETE or UPDATE. */
    public static void exec(String sql, Object[] args) {
        db.execSQL(sql, bindArgs(args));
    }

    /** Booleans become "1" / "0", everything else its toString(). */
    private static String[] bindArgs(Object[] args) {
        String[] bound = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Boolean) {
                bound[i] = (Boolean) arg ? "1" : "0";
            } else {
                bound[i] = arg == null ? null : arg.toString();
            }
        }
        return bound;
    }

    /**
     * Returns the object already loaded for this row if there is one, else a new one, with its
     * fields set from the columns present in the cursor.
     */
    private static Model load(Class<? extends Model> type, Cursor cursor) {
        int idIndex = cursor.getColumnIndex(idName(type));
        Long id = idIndex < 0 ? null : cursor.getLong(idIndex);
        Model model = null;
        if (id != null) {
            WeakReference<Model> ref = LOADED.get(key(type, id));
            model = ref == null ? null : ref.get();
        }
        try {
            if (model == null) {
                model = type.getDeclaredConstructor().newInstance();
                model.rowId = id;
                if (id != null) {
                    LOADED.put(key(type, id), new WeakReference<>(model));
                }
            }
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index < 0) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == int.class) {
                    field.setInt(model, cursor.getInt(index));
                } else if (t == long.class) {
                    field.setLong(model, cursor.getLong(index));
                } else if (t == boolean.class) {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                } else {
                    field.set(model, cursor.getString(index));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return model;
    }

    private static String key(Class<?> type, Long id) {
        return type.getName() + "#" + id;
    }
}
