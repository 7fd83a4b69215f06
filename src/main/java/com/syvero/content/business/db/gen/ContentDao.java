/*
 * Gives the content schema's DAOs one reflective body, driven entirely by each DAO's Properties.
 * createTable turns them into SQL. bindValues copies entity fields into statement slots at ordinal
 * + 1. readEntity and readKey copy cursor columns at offset + ordinal back into fields. After an
 * insert, updateKeyAfterInsert stores SQLite's row id in Long keys, and getKey and hasKey read the
 * key field for greenDAO's identity handling.
 */
package com.syvero.content.business.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.lang.reflect.Field;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Body shared by the content schema's DAOs: an entity's fields are bound and read by the names and
 * ordinals of its DAO's Properties (ordinal = column position), the way greenDAO generates it.
 */
abstract class ContentDao<T, K> extends AbstractDao<T, K> {

    /**
     * The concrete entity type, needed at run time to find its fields by name and to make empty
     * instances in readEntity.
     */
    private final Class<T> entityClass;

    ContentDao(DaoConfig config, AbstractDaoSession daoSession, Class<T> entityClass) {
        super(config, daoSession);
        this.entityClass = entityClass;
    }

    /** Creates the table from the Properties: the primary key, TEXT for strings, else INTEGER. */
    static void createTable(Database db, boolean ifNotExists, String table, Class<?> properties) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" (");
        // The column array is indexed by ordinal, so the SQL lists columns by position and not by
        // field declaration order.
        Property[] columns = properties(properties);
        for (int i = 0; i < columns.length; i++) {
            Property p = columns[i];
            // Only String maps to TEXT; Integer, Short and Long all become INTEGER. For ToonCard
            // this yields CREATE TABLE "toon_card" ("FEED_ID" TEXT PRIMARY KEY,"USE_STATUS" TEXT);
            sql.append(i == 0 ? "" : ",").append('"').append(p.columnName).append("\" ")
                    .append(p.type == String.class ? "TEXT" : "INTEGER").append(p.primaryKey ? " PRIMARY KEY" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    /**
     * Every declared field of the Properties class must be a static Property, and the ordinals
     * must be unique and run 0 to n-1. A non-Property field fails the cast, and a gap leaves a
     * null entry that createTable cannot read.
     */
    private static Property[] properties(Class<?> properties) {
        Field[] fields = properties.getDeclaredFields();
        Property[] columns = new Property[fields.length];
        try {
            for (Field f : fields) {
                Property p = (Property) f.get(null);
                columns[p.ordinal] = p;
            }
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
        return columns;
    }

    private Field field(Property p) {
        try {
            // Looks only at fields declared on the entity class itself, not inherited ones,
            // matching them by Property.name. The lookup is repeated on every get and set.
            Field f = entityClass.getDeclaredField(p.name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            throw new DaoException(e);
        }
    }

    /**
     * Returns the entity's field value boxed. bindValues relies on it being a String, a Number or
     * null.
     */
    private Object get(T entity, Property p) {
        try {
            return field(p).get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    /**
     * The value must fit the field's declared type. read returns the boxed type named by the
     * Property, so an entity field of another type fails here.
     */
    private void set(T entity, Property p, Object value) {
        try {
            field(p).set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    /**
     * A SQL NULL comes back as null for every type, so entity fields must be boxed or reference
     * types to take it. Any type other than String, Integer or Short, such as Long, is read with
     * getLong.
     */
    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (cursor.isNull(column)) {
            return null;
        }
        if (type == String.class) {
            return cursor.getString(column);
        } else if (type == Integer.class) {
            return cursor.getInt(column);
        } else if (type == Short.class) {
            return cursor.getShort(column);
        }
        return cursor.getLong(column);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clearing first means a null field stays unbound, and SQLite then writes NULL rather than
        // a value left over from the previous entity on a reused statement.
        stmt.clearBindings();
        for (Property p : getProperties()) {
            Object value = get(entity, p);
            if (value instanceof String) {
                // Statement slots count from 1 while ordinals count from 0, so ordinal 0 goes to
                // slot 1.
                stmt.bindString(p.ordinal + 1, (String) value);
            } else if (value != null) {
                // Every non-string value is bound as a long. For example, a Short showStatus of 1
                // is stored as 1L and read back through getShort.
                stmt.bindLong(p.ordinal + 1, ((Number) value).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the plain SQLite statement so that both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K readKey(Cursor cursor, int offset) {
        Property pk = getPkProperty();
        // The offset lets the entity's columns start later in a cursor that also carries other
        // columns.
        return (K) read(cursor, offset + pk.ordinal, pk.type);
    }

    @Override
    public T readEntity(Cursor cursor, int offset) {
        try {
            // Needs a no-argument constructor that this class can reach; a failure there is
            // rethrown as DaoException.
            T entity = entityClass.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DaoException(e);
        }
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        // Sets every field, including setting to null those whose column is NULL. A reused entity
        // therefore keeps nothing from before.
        for (Property p : getProperties()) {
            set(entity, p, read(cursor, offset + p.ordinal, p.type));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected final K updateKeyAfterInsert(T entity, long rowId) {
        Property pk = getPkProperty();
        // Only Long keys take the row id, for example the "_id" of Category. String keys such as
        // FEED_ID must already be set by the caller, and their existing value is returned.
        if (pk.type == Long.class) {
            set(entity, pk, rowId);
        }
        return (K) get(entity, pk);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K getKey(T entity) {
        // A null entity yields a null key, so hasKey answers false for it.
        return entity != null ? (K) get(entity, getPkProperty()) : null;
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO that the entity can take its key after an insert, so updateKeyAfterInsert
        // is called with the new row id.
        return true;
    }
}
