/*
 * Maps OrgContactGroupInfo objects to the contact_org_group_info table for greenDAO. createTable
 * and dropTable manage the table, bindValues writes an entity's six fields into a statement, and
 * readEntity builds or fills an entity from a cursor row. Column order is fixed in three places
 * (Properties, the CREATE TABLE text, and the bind and read indexes), and they must stay in step.
 * The key is the Long id, which SQLite assigns on insert when it is null.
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
 * DAO for table "contact_org_group_info" (greenDAO generated form).
 */
public class OrgContactGroupInfoDao extends AbstractDao<OrgContactGroupInfo, Long> {

    public static final String TABLENAME = "contact_org_group_info";

    /**
     * Each Property gives the ordinal, field name, primary-key flag and column name; the ordinal
     * is also the column's offset within a cursor row.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrgId = new Property(1, String.class, "orgId", false, "ORG_ID");
        public final static Property TreeId = new Property(2, String.class, "treeId", false, "TREE_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property UpdateTime = new Property(5, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public OrgContactGroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * "IF NOT EXISTS" lets the call run without error on a database that already has the table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column is SQLite's alias for the row id, so a null id on insert
        // gets a fresh one.
        db.execSQL("CREATE TABLE " + constraint + "\"contact_org_group_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"ORG_ID\" TEXT," +
                "\"TREE_ID\" TEXT," +
                "\"USER_ID\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"UPDATE_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contact_org_group_info\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrgContactGroupInfo entity) {
        // Statements are reused between entities, so bindings are cleared first. A null field is
        // then left unbound and stored as NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based and follow the CREATE TABLE order, one more than the
            // Properties ordinal.
            stmt.bindLong(1, id);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(2, orgId);
        }
        String treeId = entity.getTreeId();
        if (treeId != null) {
            stmt.bindString(3, treeId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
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
    protected final void bindValues(SQLiteStatement stmt, OrgContactGroupInfo entity) {
        // Same binding as the DatabaseStatement form above, for the platform SQLiteStatement; a
        // change to one must be made in both.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(2, orgId);
        }
        String treeId = entity.getTreeId();
        if (treeId != null) {
            stmt.bindString(3, treeId);
        }
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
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
        // offset points at the _id column; a NULL there reads as a null key rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public OrgContactGroupInfo readEntity(Cursor cursor, int offset) {
        OrgContactGroupInfo entity = new OrgContactGroupInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrgContactGroupInfo entity, int offset) {
        // Columns are read at offset plus the Properties ordinal, so a row whose columns start at
        // offset 3 reads orgId from index 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTreeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(OrgContactGroupInfo entity, long rowId) {
        // rowId is the id SQLite just gave the row; storing it lets the same object be updated or
        // deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrgContactGroupInfo entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(OrgContactGroupInfo entity) {
        // A null id counts as no key; unlike getKey, this does not accept a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
