// Stand-in for xUtils3 (org.xutils) DbManagerImpl: the SQLite work behind DbManager. Entities map to tables by @Table and to columns
// by @Column (read by reflection); every value goes to SQLite as a bound parameter.
package org.xutils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.xutils.DbManager;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DbManagerImpl implements DbManager {
    private static final HashMap<String, DbManagerImpl> DAO_MAP = new HashMap<>();
    private static final HashMap<Class<?>, TableEntity> TABLES = new HashMap<>();

    private final DaoConfig daoConfig;
    private final HashSet<String> knownTables = new HashSet<>();
    private SQLiteDatabase database;

    private DbManagerImpl(DaoConfig config) throws DbException {
        daoConfig = config;
        try {
            File file = config.getDbDir() != null ? new File(config.getDbDir(), config.getDbName())
                    : x.app().getDatabasePath(config.getDbName());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            database = SQLiteDatabase.openOrCreateDatabase(file, null);
        } catch (Throwable e) {
            throw new DbException(e);
        }
        int oldVersion = database.getVersion();
        int newVersion = config.getDbVersion();
        if (oldVersion != newVersion) {
            if (oldVersion != 0) {
                if (config.getDbUpgradeListener() != null) {
                    config.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
                } else {
                    dropAllTables();
                }
            }
            database.setVersion(newVersion);
        }
    }

    public static synchronized DbManagerImpl getInstance(DaoConfig config) throws DbException {
        if (config == null) {
            config = new DaoConfig();
        }
        DbManagerImpl dao = DAO_MAP.get(config.getKey());
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbManagerImpl(config);
            DAO_MAP.put(config.getKey(), dao);
        }
        return dao;
    }

    @Override
    public DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new Selector<>(this, entityType);
    }

    @Override
    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return selector(entityType).findAll();
    }

    @Override
    public boolean saveBindingId(Object entity) throws DbException {
        return insert(entity, true) > 0;
    }

    @Override
    public void saveOrUpdate(Object entity) throws DbException {
        TableEntity table = table(entity.getClass());
        Object id = table.idValue(entity);
        if (id != null && count(entity.getClass(), WhereBuilder.b(table.idName, "=", id)) > 0) {
            update(entity);
        } else {
            insert(entity, true);
        }
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableEntity table = table(entity.getClass());
        createTableIfNotExist(table);
        Object id = table.idValue(entity);
        if (id == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        List<String> names = new ArrayList<>();
        if (updateColumnNames == null || updateColumnNames.length == 0) {
            names.addAll(table.columns.keySet());
        } else {
            for (String name : updateColumnNames) {
                names.add(name);
            }
        }
        StringBuilder sql = new StringBuilder("UPDATE \"").append(table.name).append("\" SET ");
        List<Object> args = new ArrayList<>();
        boolean first = true;
        for (String name : names) {
            Field field = table.columns.get(name);
            if (field == null || name.equals(table.idName)) {
                continue;
            }
            sql.append(first ? "" : ",").append('"').append(name).append("\"=?");
            args.add(table.dbValue(field, entity));
            first = false;
        }
        if (first) {
            return;
        }
        sql.append(" WHERE \"").append(table.idName).append("\"=?");
        args.add(id);
        execute(sql.toString(), args.toArray());
    }

    @Override
    public void delete(Object entity) throws DbException {
        TableEntity table = table(entity.getClass());
        if (!tableExists(table)) {
            return;
        }
        Object id = table.idValue(entity);
        if (id == null) {
            throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
        }
        execute("DELETE FROM \"" + table.name + "\" WHERE \"" + table.idName + "\"=?", new Object[]{id});
    }

    @Override
    public void addColumn(Class<?> entityType, String column) throws DbException {
        TableEntity table = table(entityType);
        Field field = table.columns.get(column);
        if (field == null || !tableExists(table)) {
            return;
        }
        execute("ALTER TABLE \"" + table.name + "\" ADD COLUMN \"" + column + "\" "
                + ColumnConverterFactory.getDbColumnType(field.getType()), null);
    }

    @Override
    public void close() {
        synchronized (DbManagerImpl.class) {
            DAO_MAP.remove(daoConfig.getKey());
        }
        if (database.isOpen()) {
            database.close();
        }
    }

    <T> List<T> query(Class<T> entityType, WhereBuilder where, List<String> orderBy, int limit) throws DbException {
        TableEntity table = table(entityType);
        if (!tableExists(table)) {
            return null;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table.name).append('"');
        String[] args = null;
        if (where != null && where.getWhereItemSize() > 0) {
            sql.append(" WHERE ").append(where.toSql());
            args = toStrings(where.getArgs());
        }
        for (int i = 0; i < orderBy.size(); i++) {
            sql.append(i == 0 ? " ORDER BY " : ",").append(orderBy.get(i));
        }
        if (limit > 0) {
            sql.append(" LIMIT ").append(limit);
        }
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), args);
            while (cursor.moveToNext()) {
                result.add(table.<T>fromCursor(cursor));
            }
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    long count(Class<?> entityType, WhereBuilder where) throws DbException {
        TableEntity table = table(entityType);
        if (!tableExists(table)) {
            return 0;
        }
        String sql = "SELECT COUNT(*) FROM \"" + table.name + "\"";
        String[] args = null;
        if (where != null && where.getWhereItemSize() > 0) {
            sql += " WHERE " + where.toSql();
            args = toStrings(where.getArgs());
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private long insert(Object entity, boolean bindId) throws DbException {
        TableEntity table = table(entity.getClass());
        createTableIfNotExist(table);
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            if (column.getKey().equals(table.idName) && table.autoGenId) {
                continue;
            }
            names.append(names.length() == 0 ? "" : ",").append('"').append(column.getKey()).append('"');
            marks.append(marks.length() == 0 ? "?" : ",?");
            args.add(table.dbValue(column.getValue(), entity));
        }
        String sql = "INSERT INTO \"" + table.name + "\" (" + names + ") VALUES (" + marks + ")";
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sql);
            bind(statement, args.toArray());
            long rowId = statement.executeInsert();
            if (bindId && table.autoGenId && rowId > 0) {
                table.setId(entity, rowId);
            }
            return rowId;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    /**
     * Nothing here reads isAllowTransaction, so each statement runs on its own, unlike xUtils3,
     * which wraps its writes in a transaction when the config allows one.
     */
    private void execute(String sql, Object[] args) throws DbException {
        SQLiteStatement statement = null;
        try {
            statement = database.compileStatement(sql);
            bind(statement, args);
            statement.execute();
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }

    private static void bind(SQLiteStatement statement, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object value = args[i];
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof byte[]) {
                statement.bindBlob(i + 1, (byte[]) value);
            } else if (value instanceof Float || value instanceof Double) {
                statement.bindDouble(i + 1, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }

    private static String[] toStrings(Object[] args) {
        String[] strings = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] == null ? null : args[i].toString();
        }
        return strings;
    }

    private boolean tableExists(TableEntity table) throws DbException {
        if (knownTables.contains(table.name)) {
            return true;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table.name});
            boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
            if (exists) {
                knownTables.add(table.name);
            }
            return exists;
        } catch (Throwable e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void createTableIfNotExist(TableEntity table) throws DbException {
        if (tableExists(table)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
        boolean first = true;
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append(first ? "" : ",").append('"').append(column.getKey()).append("\" ")
                    .append(ColumnConverterFactory.getDbColumnType(column.getValue().getType()));
            if (column.getKey().equals(table.idName)) {
                sql.append(table.autoGenId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
            first = false;
        }
        sql.append(')');
        execute(sql.toString(), null);
        if (table.onCreated.length() > 0) {
            execute(table.onCreated, null);
        }
        knownTables.add(table.name);
    }

    private void dropAllTables() {
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name<>'sqlite_sequence' AND name<>'android_metadata'", null);
        List<String> names = new ArrayList<>();
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        for (String name : names) {
            database.execSQL("DROP TABLE \"" + name.replace("\"", "\"\"") + "\"");
        }
        knownTables.clear();
    }

    private static synchronized TableEntity table(Class<?> entityType) throws DbException {
        TableEntity table = TABLES.get(entityType);
        if (table == null) {
            table = new TableEntity(entityType);
            TABLES.put(entityType, table);
        }
        return table;
    }

    /** What @Table and @Column say about an entity class. */
    private static final class TableEntity {
        final Class<?> type;
        final String name;
        final String onCreated;
        final LinkedHashMap<String, Field> columns = new LinkedHashMap<>();
        String idName;
        boolean autoGenId;

        TableEntity(Class<?> type) throws DbException {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            if (table == null) {
                throw new DbException("no @Table on " + type.getName());
            }
            name = table.name();
            onCreated = table.onCreated();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    Column column = field.getAnnotation(Column.class);
                    if (column == null || Modifier.isStatic(field.getModifiers()) || columns.containsKey(column.name())) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(column.name(), field);
                    if (column.isId()) {
                        idName = column.name();
                        Class<?> t = field.getType();
                        autoGenId = column.autoGen() && (t == int.class || t == Integer.class || t == long.class || t == Long.class);
                    }
                }
            }
            if (idName == null) {
                throw new DbException("no id column on " + type.getName());
            }
        }

        Object dbValue(Field field, Object entity) throws DbException {
            try {
                return ColumnConverterFactory.fieldValue2DbValue(field.getType(), field.get(entity));
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        /** The id, or null when it is unset (null, or 0 for an auto-generated id). */
        Object idValue(Object entity) throws DbException {
            Object id = dbValue(columns.get(idName), entity);
            if (autoGenId && id instanceof Number && ((Number) id).longValue() == 0) {
                return null;
            }
            return id;
        }

        void setId(Object entity, long rowId) throws IllegalAccessException {
            Field field = columns.get(idName);
            Class<?> t = field.getType();
            if (t == int.class || t == Integer.class) {
                field.set(entity, (int) rowId);
            } else {
                field.set(entity, rowId);
            }
        }

        @SuppressWarnings("unchecked")
        <T> T fromCursor(Cursor cursor) throws Exception {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                int index = cursor.getColumnIndex(column.getKey());
                if (index >= 0) {
                    Field field = column.getValue();
                    field.set(entity, ColumnConverterFactory.getFieldValue(field.getType(), cursor, index));
                }
            }
            return (T) entity;
        }
    }
}
