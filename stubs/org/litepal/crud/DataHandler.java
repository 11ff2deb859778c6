// Stand-in for LitePal (org.litepal) DataHandler: the SQLite work behind LitePal and LitePalSupport. Table = the model's simple
// class name, columns = its instance fields of plain types plus "id"; all values go in as bound parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.exceptions.LitePalSupportException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class DataHandler {
    /**
     * The database name is fixed and tables are made on first use; LitePal itself takes the
     * database name and the mapped classes from assets/litepal.xml.
     */
    private static final String DB_NAME = "litepal.db";
    private static Context appContext;
    private static SQLiteDatabase database;
    private static final Set<String> createdTables = new HashSet<>();

    private DataHandler() {
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static synchronized SQLiteDatabase db() {
        if (database == null || !database.isOpen()) {
            if (appContext == null) {
                throw new LitePalSupportException("LitePal is not initialized: call LitePal.initialize(context) first");
            }
            database = appContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
            createdTables.clear();
        }
        return database;
    }

    public static <T> List<T> find(Class<T> modelClass, String[] conditions, int limit) {
        SQLiteDatabase db = db();
        ensureTable(db, modelClass);
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            checkConditions(conditions);
            where = conditions[0];
            args = copyArgs(conditions);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.query(tableName(modelClass), null, where, args, null, null, "id", limit > 0 ? String.valueOf(limit) : null);
            List<Field> fields = fields(modelClass);
            while (cursor.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName().toLowerCase());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(field.getType(), cursor, index));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                }
                result.add(model);
            }
        } catch (LitePalSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new LitePalSupportException(e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /** A new model through its no-argument constructor, or else its first constructor given default values. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) throws Exception {
        Constructor<?>[] constructors = modelClass.getDeclaredConstructors();
        Constructor<?> chosen = constructors[0];
        for (Constructor<?> constructor : constructors) {
            if (constructor.getParameterTypes().length == 0) {
                chosen = constructor;
            }
        }
        Class<?>[] types = chosen.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == boolean.class) {
                args[i] = false;
            } else if (types[i] == char.class) {
                args[i] = (char) 0;
            } else if (types[i] == float.class) {
                args[i] = 0f;
            } else if (types[i] == double.class) {
                args[i] = 0d;
            } else if (types[i] == long.class) {
                args[i] = 0L;
            } else if (types[i] == short.class) {
                args[i] = (short) 0;
            } else if (types[i] == byte.class) {
                args[i] = (byte) 0;
            } else if (types[i] == int.class) {
                args[i] = 0;
            }
        }
        chosen.setAccessible(true);
        return (T) chosen.newInstance(args);
    }

    static void save(LitePalSupport model) {
        SQLiteDatabase db = db();
        ensureTable(db, model.getClass());
        ContentValues values = values(model);
        if (model.baseObjId > 0) {
            db.update(tableName(model.getClass()), values, "id = ?", new String[]{String.valueOf(model.baseObjId)});
            return;
        }
        long id = db.insert(tableName(model.getClass()), null, values);
        if (id == -1) {
            throw new LitePalSupportException("Save of " + model.getClass().getSimpleName() + " failed");
        }
        model.baseObjId = id;
    }

    static int updateAll(LitePalSupport model, String[] conditions) {
        SQLiteDatabase db = db();
        ensureTable(db, model.getClass());
        String where = null;
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            checkConditions(conditions);
            where = conditions[0];
            args = copyArgs(conditions);
        }
        // Every mapped field is written, default values and nulls included; LitePal's updateAll
        // leaves out fields holding their default value unless setToDefault names them.
        return db.update(tableName(model.getClass()), values(model), where, args);
    }

    private static void checkConditions(String[] conditions) {
        int marks = 0;
        for (char c : conditions[0].toCharArray()) {
            if (c == '?') {
                marks++;
            }
        }
        if (conditions[0].trim().isEmpty() || marks != conditions.length - 1) {
            throw new LitePalSupportException("The parameters in conditions are incorrect.");
        }
    }

    private static String[] copyArgs(String[] conditions) {
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    private static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || "id".equalsIgnoreCase(field.getName()) || columnType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class || type == short.class
                || type == Short.class || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "integer";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "real";
        }
        if (type == String.class || type == char.class || type == Character.class) {
            return "text";
        }
        return null;
    }

    private static synchronized void ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        if (createdTables.contains(table)) {
            return;
        }
        // Tables are only created, never altered: a field added to a model that already has a
        // table gets no column here, while LitePal adds the column when the litepal.xml version is
        // raised.
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Field field : fields(modelClass)) {
            sql.append(", ").append(field.getName().toLowerCase()).append(' ').append(columnType(field.getType()));
        }
        db.execSQL(sql.append(')').toString());
        createdTables.add(table);
    }

    private static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass())) {
                String column = field.getName().toLowerCase();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof Boolean) {
                    values.put(column, ((Boolean) value) ? 1 : 0);
                } else if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(column, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
        return values;
    }

    private static Object read(Class<?> type, Cursor cursor, int index) {
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) == 1;
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? (char) 0 : s.charAt(0);
        }
        return cursor.getString(index);
    }
}
