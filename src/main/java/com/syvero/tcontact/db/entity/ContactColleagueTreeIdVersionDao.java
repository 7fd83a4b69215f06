/*
 * Maps ContactColleagueTreeIdVersion to the contact_colleague_tree_id_version table for greenDAO's
 * AbstractDao, storing a TreeId, a version and a type against a Long key. The key lives in the _id
 * INTEGER PRIMARY KEY column. A null Id lets SQLite assign one on insert, and updateKeyAfterInsert
 * copies it back into the entity. The four columns keep one order across Properties, the schema,
 * the bind indexes and the read offsets.
 */
package com.syvero.tcontact.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "contact_colleague_tree_id_version" (greenDAO generated form).
 */
public class ContactColleagueTreeIdVersionDao extends AbstractDao<ContactColleagueTreeIdVersion, Long> {

    public static final String TABLENAME = "contact_colleague_tree_id_version";

    /**
     * Ordinal n is read at offset + n and bound at index n + 1. Id maps to the _id key column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property TreeId = new Property(1, String.class, "TreeId", false, "TREE_ID");
        public final static Property Version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
    }

    public ContactColleagueTreeIdVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is constrained, so TreeId, version and type may each be NULL. Nothing in the
        // schema keeps TreeId unique, so several rows may share one.
        db.execSQL("CREATE TABLE " + constraint + "\"contact_colleague_tree_id_version\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TREE_ID\" TEXT," +
                "\"VERSION\" TEXT," +
                "\"TYPE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contact_colleague_tree_id_version\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactColleagueTreeIdVersion entity) {
        // Resetting to NULL first means a null field, skipped below, is stored as NULL and not as
        // a value from a previous entity.
        stmt.clearBindings();
        Long Id = entity.getId();
        // A null Id leaves _id NULL, so SQLite picks a new row id; a set Id targets that row.
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        String TreeId = entity.getTreeId();
        if (TreeId != null) {
            stmt.bindString(2, TreeId);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactColleagueTreeIdVersion entity) {
        // Same four bindings as the DatabaseStatement overload, for the raw Android statement;
        // both must change together.
        stmt.clearBindings();
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
        String TreeId = entity.getTreeId();
        if (TreeId != null) {
            stmt.bindString(2, TreeId);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key cell, otherwise the row id as a Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ContactColleagueTreeIdVersion readEntity(Cursor cursor, int offset) {
        ContactColleagueTreeIdVersion entity = new ContactColleagueTreeIdVersion();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactColleagueTreeIdVersion entity, int offset) {
        // Reads columns at offset plus ordinal: with offset 5, Id is column 5 and type is column
        // 8. NULL cells become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTreeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactColleagueTreeIdVersion entity, long rowId) {
        // Stores the assigned row id in the entity and returns it, so an insert that gets row id
        // 12 leaves getId() at 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactColleagueTreeIdVersion entity) {
        // Null-safe for a null entity; hasKey expects a non-null one.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(ContactColleagueTreeIdVersion entity) {
        // True once Id is set, either by the caller or by the write-back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
