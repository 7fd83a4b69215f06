/*
 * Maps ContactColleagueDepartInfo to the contact_colleague_depart_info table for greenDAO's
 * AbstractDao, which calls these hooks to build, bind and read rows. The key is the Long id in the
 * _id column, an INTEGER PRIMARY KEY. An entity saved with a null id therefore gets a fresh row id
 * from SQLite, which updateKeyAfterInsert copies back into the entity. Properties, the column
 * list, the bind indexes and the read offsets share one order and must change together.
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
 * DAO for table "contact_colleague_depart_info" (greenDAO generated form).
 */
public class ContactColleagueDepartInfoDao extends AbstractDao<ContactColleagueDepartInfo, Long> {

    public static final String TABLENAME = "contact_colleague_depart_info";

    /**
     * Ordinal n is the column's row position: it is read at offset + n and bound at index n + 1.
     * The id property is the key and maps to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SourceDepartId = new Property(1, String.class, "sourceDepartId", false, "SOURCE_DEPART_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property OrgId = new Property(3, String.class, "orgId", false, "ORG_ID");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property UpdateTime = new Property(5, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public ContactColleagueDepartInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * No column is NOT NULL, so every field, the key included, may be absent on insert.
     * ifNotExists adds IF NOT EXISTS, so the call does no harm when the table already exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"contact_colleague_depart_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"SOURCE_DEPART_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"ORG_ID\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"UPDATE_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contact_colleague_depart_info\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactColleagueDepartInfo entity) {
        // Clearing resets all parameters to NULL, so skipping a null field stores NULL and never a
        // value left from a previous row.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null, _id is bound NULL and SQLite picks the next row id; when id is set,
        // that row id is used as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String sourceDepartId = entity.getSourceDepartId();
        if (sourceDepartId != null) {
            stmt.bindString(2, sourceDepartId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(4, orgId);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(6, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactColleagueDepartInfo entity) {
        // Mirrors the DatabaseStatement overload for the raw Android statement; the indexes must
        // stay identical in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String sourceDepartId = entity.getSourceDepartId();
        if (sourceDepartId != null) {
            stmt.bindString(2, sourceDepartId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(4, orgId);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(6, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key cell; otherwise it returns the row id as a Long.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ContactColleagueDepartInfo readEntity(Cursor cursor, int offset) {
        ContactColleagueDepartInfo entity = new ContactColleagueDepartInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactColleagueDepartInfo entity, int offset) {
        // Each column is read at offset plus its ordinal: with offset 2, id comes from column 2
        // and updateTime from column 7. NULL cells become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceDepartId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrgId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactColleagueDepartInfo entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so after insert the same object
        // carries its key. For example, an insert that gets row id 42 leaves getId() returning 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactColleagueDepartInfo entity) {
        // Null-safe on the entity; hasKey is not, and expects a non-null entity.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(ContactColleagueDepartInfo entity) {
        // True once id is set, whether by the caller or by the write-back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
