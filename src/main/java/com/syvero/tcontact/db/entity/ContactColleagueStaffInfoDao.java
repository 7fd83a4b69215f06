/*
 * Maps ContactColleagueStaffInfo to the contact_colleague_staff_info table for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates, loads or deletes rows. The key is
 * the Long infoId, stored in the _id INTEGER PRIMARY KEY column. SQLite assigns it on insert when
 * it is null, and updateKeyAfterInsert copies it back. Every other field is a nullable TEXT column
 * with no constraint, so values round-trip unchanged, nulls included. The Properties ordinals, the
 * CREATE TABLE column order, the bind indexes and the cursor offsets must all agree.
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
 * DAO for table "contact_colleague_staff_info" (greenDAO generated form).
 */
public class ContactColleagueStaffInfoDao extends AbstractDao<ContactColleagueStaffInfo, Long> {

    public static final String TABLENAME = "contact_colleague_staff_info";

    /**
     * Fifteen columns with ordinals 0 to 14; ordinal n is read at offset + n and bound at index n
     * + 1. The Java name infoId maps to the _id column, so queries on the key must use
     * Properties.InfoId or _id, not an INFO_ID column.
     */
    public static class Properties {
        public final static Property InfoId = new Property(0, Long.class, "infoId", true, "_id");
        public final static Property Avatar = new Property(1, String.class, "avatar", false, "AVATAR");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ConcateType = new Property(3, String.class, "concateType", false, "CONCATE_TYPE");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property FromWhere = new Property(5, String.class, "fromWhere", false, "FROM_WHERE");
        public final static Property Name = new Property(6, String.class, "name", false, "NAME");
        public final static Property OrgId = new Property(7, String.class, "orgId", false, "ORG_ID");
        public final static Property StaffId = new Property(8, String.class, "staffId", false, "STAFF_ID");
        public final static Property MySourceType = new Property(9, String.class, "mySourceType", false, "MY_SOURCE_TYPE");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property Tel = new Property(11, String.class, "tel", false, "TEL");
        public final static Property Tmail = new Property(12, String.class, "tmail", false, "TMAIL");
        public final static Property Tcard = new Property(13, String.class, "tcard", false, "TCARD");
        public final static Property UpdateTime = new Property(14, String.class, "updateTime", false, "UPDATE_TIME");
    }

    public ContactColleagueStaffInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, the IF NOT EXISTS clause makes creation a no-op on an existing table;
     * with false, an existing table makes execSQL fail. Only _id carries a constraint, so no field
     * is required on insert.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"contact_colleague_staff_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"AVATAR\" TEXT," +
                "\"CREATE_TIME\" TEXT," +
                "\"CONCATE_TYPE\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"FROM_WHERE\" TEXT," +
                "\"NAME\" TEXT," +
                "\"ORG_ID\" TEXT," +
                "\"STAFF_ID\" TEXT," +
                "\"MY_SOURCE_TYPE\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"TEL\" TEXT," +
                "\"TMAIL\" TEXT," +
                "\"TCARD\" TEXT," +
                "\"UPDATE_TIME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL fail; with true, the drop is skipped
        // quietly.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"contact_colleague_staff_info\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ContactColleagueStaffInfo entity) {
        // Parameters are reset to NULL before binding. A null field, which is skipped below, is
        // therefore written as NULL rather than whatever an earlier entity left in the statement.
        stmt.clearBindings();
        Long infoId = entity.getInfoId();
        // A null infoId binds _id as NULL, which lets SQLite pick the next row id; a set infoId
        // saves or updates that exact row.
        if (infoId != null) {
            stmt.bindLong(1, infoId);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
        String concateType = entity.getConcateType();
        if (concateType != null) {
            stmt.bindString(4, concateType);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        String fromWhere = entity.getFromWhere();
        if (fromWhere != null) {
            stmt.bindString(6, fromWhere);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(8, orgId);
        }
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(9, staffId);
        }
        // Bound at 10 because mySourceType has ordinal 9. Inserting a column earlier in the list
        // would shift every later index here and in the other overload.
        String mySourceType = entity.getMySourceType();
        if (mySourceType != null) {
            stmt.bindString(10, mySourceType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(12, tel);
        }
        String tmail = entity.getTmail();
        if (tmail != null) {
            stmt.bindString(13, tmail);
        }
        String tcard = entity.getTcard();
        if (tcard != null) {
            stmt.bindString(14, tcard);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ContactColleagueStaffInfo entity) {
        // The same sequence as the DatabaseStatement overload, for a raw Android statement. Edit
        // the two bodies together so both write paths store each field in the same column.
        stmt.clearBindings();
        Long infoId = entity.getInfoId();
        if (infoId != null) {
            stmt.bindLong(1, infoId);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(2, avatar);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
        String concateType = entity.getConcateType();
        if (concateType != null) {
            stmt.bindString(4, concateType);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        String fromWhere = entity.getFromWhere();
        if (fromWhere != null) {
            stmt.bindString(6, fromWhere);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(7, name);
        }
        String orgId = entity.getOrgId();
        if (orgId != null) {
            stmt.bindString(8, orgId);
        }
        String staffId = entity.getStaffId();
        if (staffId != null) {
            stmt.bindString(9, staffId);
        }
        String mySourceType = entity.getMySourceType();
        if (mySourceType != null) {
            stmt.bindString(10, mySourceType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(12, tel);
        }
        String tmail = entity.getTmail();
        if (tmail != null) {
            stmt.bindString(13, tmail);
        }
        String tcard = entity.getTcard();
        if (tcard != null) {
            stmt.bindString(14, tcard);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key cell at offset; a NULL cell yields null instead of going through
        // getLong.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ContactColleagueStaffInfo readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument overload, so both paths
        // read columns the same way.
        ContactColleagueStaffInfo entity = new ContactColleagueStaffInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ContactColleagueStaffInfo entity, int offset) {
        // Columns are read at offset plus ordinal, so the entity may sit after other columns in a
        // wider row. With offset 3, infoId comes from column 3, staffId from column 11 and
        // updateTime from column 17. Each cell is tested with isNull so SQL NULL becomes Java
        // null.
        entity.setInfoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAvatar(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConcateType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFromWhere(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrgId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStaffId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMySourceType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTel(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTmail(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTcard(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(ContactColleagueStaffInfo entity, long rowId) {
        // Writes the SQLite row id back into the entity and returns it as the key; an insert that
        // receives row id 7 leaves getInfoId() at 7.
        entity.setInfoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ContactColleagueStaffInfo entity) {
        // Returns null for a null entity; hasKey has no such guard and expects a non-null entity.
        return entity == null ? null : entity.getInfoId();
    }

    @Override
    public boolean hasKey(ContactColleagueStaffInfo entity) {
        // True once infoId is set, whether by the caller or by the write-back after insert.
        return entity.getInfoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
