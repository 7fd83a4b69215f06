/*
 * Maps VcardConfig objects to rows of the vcard_config SQLite table through greenDAO, with the
 * text column FIELD_ID as primary key. Four things follow the same column sequence: the Properties
 * ordinals, the column order in createTable, the 1-based bind indexes in bindValues and the cursor
 * offsets in readEntity. A column that is added or moved must therefore change all four together.
 * greenDAO calls bindValues when writing and readKey or readEntity when loading. The key comes
 * from the entity rather than from SQLite, so insert leaves it as it is.
 */
package com.syvero.tcard.db.entity;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "vcard_config" (greenDAO generated form), keyed by fieldId.
 */
public class VcardConfigDao extends AbstractDao<VcardConfig, String> {

    /**
     * Must stay equal to the table name in createTable and dropTable, which write it out rather
     * than using this constant.
     */
    public static final String TABLENAME = "vcard_config";

    /**
     * Column descriptors for query builders. Each ordinal equals the column's cursor offset in
     * readEntity and is one less than its bind index in bindValues; for example, UseType is
     * ordinal 6, offset 6 and bind index 7. Only FieldId is marked as the primary key.
     */
    public static class Properties {
        public final static Property FieldId = new Property(0, String.class, "fieldId", true, "FIELD_ID");
        public final static Property FieldName = new Property(1, String.class, "fieldName", false, "FIELD_NAME");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Remark = new Property(3, String.class, "remark", false, "REMARK");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        public final static Property UpdateTime = new Property(5, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UseType = new Property(6, String.class, "useType", false, "USE_TYPE");
        public final static Property ViewType = new Property(7, String.class, "viewType", false, "VIEW_TYPE");
        public final static Property ValidateRegex = new Property(8, String.class, "validateRegex", false, "VALIDATE_REGEX");
        public final static Property GuideWords = new Property(9, String.class, "guideWords", false, "GUIDE_WORDS");
        public final static Property VcardName = new Property(10, String.class, "vcardName", false, "VCARD_NAME");
        public final static Property CardInfoGuideWords = new Property(11, String.class, "cardInfoGuideWords", false, "CARD_INFO_GUIDE_WORDS");
        public final static Property ViewValue = new Property(12, String.class, "viewValue", false, "VIEW_VALUE");
        public final static Property IsRequire = new Property(13, String.class, "isRequire", false, "IS_REQUIRE");
        /**
         * DisplayOrder and MaxLength are primitives, so they can never be null, which matches
         * their NOT NULL INTEGER columns.
         */
        public final static Property DisplayOrder = new Property(14, int.class, "displayOrder", false, "DISPLAY_ORDER");
        public final static Property MaxLength = new Property(15, long.class, "maxLength", false, "MAX_LENGTH");
    }

    public VcardConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "vcard_config"
        // (...), so calling it on a schema that already has the table does nothing instead of
        // failing.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"vcard_config\" (" + //
                "\"FIELD_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: fieldId
                "\"FIELD_NAME\" TEXT," + // 1: fieldName
                "\"CREATE_TIME\" TEXT," + // 2: createTime
                "\"REMARK\" TEXT," + // 3: remark
                "\"STATUS\" TEXT," + // 4: status
                "\"UPDATE_TIME\" TEXT," + // 5: updateTime
                "\"USE_TYPE\" TEXT," + // 6: useType
                "\"VIEW_TYPE\" TEXT," + // 7: viewType
                "\"VALIDATE_REGEX\" TEXT," + // 8: validateRegex
                "\"GUIDE_WORDS\" TEXT," + // 9: guideWords
                "\"VCARD_NAME\" TEXT," + // 10: vcardName
                "\"CARD_INFO_GUIDE_WORDS\" TEXT," + // 11: cardInfoGuideWords
                "\"VIEW_VALUE\" TEXT," + // 12: viewValue
                "\"IS_REQUIRE\" TEXT," + // 13: isRequire
                "\"DISPLAY_ORDER\" INTEGER NOT NULL," + // 14: displayOrder
                "\"MAX_LENGTH\" INTEGER NOT NULL);"); // 15: maxLength
    }

    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL raise an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vcard_config\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VcardConfig entity) {
        // Earlier bindings are cleared first so a reused statement keeps nothing from a previous
        // entity. A null field is then simply left unbound and is written as SQL NULL.
        stmt.clearBindings();
        String fieldId = entity.getFieldId();
        if (fieldId != null) {
            // Bind indexes are 1-based, one above the Properties ordinal. A null fieldId leaves
            // the NOT NULL primary key unbound, so SQLite rejects the row.
            stmt.bindString(1, fieldId);
        }
        String fieldName = entity.getFieldName();
        if (fieldName != null) {
            stmt.bindString(2, fieldName);
        }
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(4, remark);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(6, updateTime);
        }
        String useType = entity.getUseType();
        if (useType != null) {
            stmt.bindString(7, useType);
        }
        String viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(8, viewType);
        }
        String validateRegex = entity.getValidateRegex();
        if (validateRegex != null) {
            stmt.bindString(9, validateRegex);
        }
        String guideWords = entity.getGuideWords();
        if (guideWords != null) {
            stmt.bindString(10, guideWords);
        }
        String vcardName = entity.getVcardName();
        if (vcardName != null) {
            stmt.bindString(11, vcardName);
        }
        String cardInfoGuideWords = entity.getCardInfoGuideWords();
        if (cardInfoGuideWords != null) {
            stmt.bindString(12, cardInfoGuideWords);
        }
        String viewValue = entity.getViewValue();
        if (viewValue != null) {
            stmt.bindString(13, viewValue);
        }
        String isRequire = entity.getIsRequire();
        if (isRequire != null) {
            stmt.bindString(14, isRequire);
        }
        // The two primitive fields are always bound; the int displayOrder is widened to long for
        // bindLong.
        stmt.bindLong(15, entity.getDisplayOrder());
        stmt.bindLong(16, entity.getMaxLength());
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, VcardConfig entity) {
        // Wraps the platform statement so both overloads share the one binding routine above.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's columns starting at offset; a NULL there
        // reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VcardConfig readEntity(Cursor cursor, int offset) {
        // Builds an empty entity through the no-argument constructor and fills it with the
        // overload below.
        VcardConfig entity = new VcardConfig();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VcardConfig entity, int offset) {
        // offset is where this entity's columns begin in the cursor, which is not zero when they
        // follow another table's columns in a joined query. Each text column maps NULL to null.
        entity.setFieldId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFieldName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUseType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViewType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setValidateRegex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGuideWords(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVcardName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCardInfoGuideWords(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setViewValue(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsRequire(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // No null check here, because the schema declares both columns NOT NULL.
        entity.setDisplayOrder(cursor.getInt(offset + 14));
        entity.setMaxLength(cursor.getLong(offset + 15));
    }

    @Override
    protected final String updateKeyAfterInsert(VcardConfig entity, long rowId) {
        // The key is the fieldId the caller chose, not the SQLite rowId, so rowId plays no part in
        // the result.
        return entity.getFieldId();
    }

    @Override
    public String getKey(VcardConfig entity) {
        // A null entity gives a null key instead of an exception.
        return entity != null ? entity.getFieldId() : null;
    }

    @Override
    public boolean hasKey(VcardConfig entity) {
        // Only tells whether the entity carries its string key; it does not check that a row
        // exists.
        return entity.getFieldId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
