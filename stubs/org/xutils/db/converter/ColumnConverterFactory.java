// Stand-in for xUtils3 (org.xutils) ColumnConverterFactory: converts field values to and from SQLite for the built-in types and for
// types whose converter the app registers.
package org.xutils.db.converter;

import android.database.Cursor;

import org.xutils.db.sqlite.ColumnDbType;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class ColumnConverterFactory {
    private static final ConcurrentHashMap<String, ColumnConverter> converters = new ConcurrentHashMap<>();

    private ColumnConverterFactory() {
    }

    public static void registerColumnConverter(Class columnType, ColumnConverter columnConverter) {
        converters.put(columnType.getName(), columnConverter);
    }

    public static ColumnConverter getColumnConverter(Class columnType) {
        // Only types passed to registerColumnConverter are found here, so built-in types such as
        // Integer or Date give null and are handled by the checks that follow; xUtils3 ships with
        // converters already registered for those types.
        return converters.get(columnType.getName());
    }

    public static ColumnDbType getDbColumnType(Class<?> type) {
        ColumnConverter converter = getColumnConverter(type);
        if (converter != null) {
            return converter.getColumnDbType();
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class || type == java.sql.Date.class) {
            return ColumnDbType.INTEGER;
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return ColumnDbType.REAL;
        }
        if (type == byte[].class) {
            return ColumnDbType.BLOB;
        }
        return ColumnDbType.TEXT;
    }

    @SuppressWarnings("unchecked")
    public static Object fieldValue2DbValue(Class<?> type, Object value) {
        if (value == null) {
            return null;
        }
        ColumnConverter converter = getColumnConverter(type);
        if (converter != null) {
            return converter.fieldValue2DbValue(value);
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    public static Object getFieldValue(Class<?> type, Cursor cursor, int index) {
        ColumnConverter converter = getColumnConverter(type);
        if (converter != null) {
            return converter.getFieldValue(cursor, index);
        }
        if (cursor.isNull(index)) {
            return type.isPrimitive() ? primitiveDefault(type) : null;
        }
        if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) == 1;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String s = cursor.getString(index);
            return s.isEmpty() ? (char) 0 : s.charAt(0);
        } else if (type == Date.class) {
            return new Date(cursor.getLong(index));
        } else if (type == java.sql.Date.class) {
            return new java.sql.Date(cursor.getLong(index));
        } else if (type == byte[].class) {
            return cursor.getBlob(index);
        }
        return cursor.getString(index);
    }

    private static Object primitiveDefault(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return (char) 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == long.class) {
            return 0L;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == byte.class) {
            return (byte) 0;
        }
        return 0;
    }
}
