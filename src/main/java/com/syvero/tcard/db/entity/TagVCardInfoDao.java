/*
 * Maps TagVCardInfo objects to rows of the tagvcard_info SQLite table for greenDAO, whose
 * AbstractDao base class calls these methods when it inserts, updates and loads. createTable and
 * dropTable manage the table, and Properties describes each column by ordinal. bindValues copies
 * an entity into statement parameters 1 to 15, readKey and readEntity rebuild it from a cursor
 * starting at a column offset, and updateKeyAfterInsert writes the new row id back. The schema,
 * Properties, both bindValues overloads and both readEntity methods list the fifteen columns in
 * one shared order, so a column change must be made in all of them together.
 */
package com.syvero.tcard.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p>
 * tagvcard_info表映射类
 * <p>
 */
public class TagVCardInfoDao extends AbstractDao<TagVCardInfo, Long> {

    /**
     * The same table name is written literally inside createTable and dropTable, so renaming the
     * table means changing those strings as well.
     */
    public static final String TABLENAME = "tagvcard_info";

    /**
     * Properties of entity TagVCardInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. The ordinal is the column's position after a cursor offset and is one less
         * than its bind parameter index. CardId is the only key and is stored in _id, not in a
         * CARD_ID column.
         */
        public final static Property CardId = new Property(0, long.class, "cardId", true, "_id");
        public final static Property VcardUrl = new Property(1, String.class, "vcardUrl", false, "VCARD_URL");
        public final static Property CardType = new Property(2, int.class, "cardType", false, "CARD_TYPE");
        public final static Property UserId = new Property(3, long.class, "userId", false, "USER_ID");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property TitlePinyin = new Property(6, String.class, "titlePinyin", false, "TITLE_PINYIN");
        
        /**
         * Primitive-typed properties such as this long map to NOT NULL columns, while String
         * properties map to nullable TEXT columns; the bind and read methods depend on that split.
         */
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(8, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
        public final static Property Version = new Property(10, long.class, "version", false, "VERSION");
        public final static Property Tmail = new Property(11, String.class, "tmail", false, "TMAIL");
        public final static Property AuditStatus = new Property(12, int.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property AuditPassedFlag = new Property(13, int.class, "auditPassedFlag", false, "AUDIT_PASSED_FLAG");
        /**
         * Tag, ordinal 14, is the last column: it binds as parameter 15 and is read from cursor
         * column offset + 14.
         */
        public final static Property Tag = new Property(14, String.class, "tag", false, "TAG");
    }

    public TagVCardInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TagVCardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, SQLite reports an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tagvcard_info\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: cardId
                "\"VCARD_URL\" TEXT," + // 1: vcardUrl
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 2: cardType
                "\"USER_ID\" INTEGER NOT NULL ," + // 3: userId
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"TITLE\" TEXT," + // 5: 标题
                "\"TITLE_PINYIN\" TEXT," + // 6: 标题的首字母拼音
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: updateTime
                "\"STATUS\" INTEGER NOT NULL ," + // 9: status
                "\"VERSION\" INTEGER NOT NULL ," + // 10: version
                "\"TMAIL\" TEXT," + // 11: tmail
                "\"AUDIT_STATUS\" INTEGER NOT NULL ," + // 12: auditStatus
                "\"AUDIT_PASSED_FLAG\" INTEGER NOT NULL ," + // 13: auditPassedFlag
                "\"TAG\" TEXT);"); // 14: tag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Likewise, ifExists true makes dropping a missing table a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tagvcard_info\"";
        db.execSQL(sql);
    }

    /**
     * Binds all fifteen columns in schema order through greenDAO's DatabaseStatement wrapper; the
     * SQLiteStatement overload below does the same and has to stay identical to it.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TagVCardInfo entity) {
        // The statement is reused across entities, so its bindings are cleared first. A null
        // String is then simply not bound and its parameter stays NULL; without the clear, it
        // would keep the previous entity's value.
        stmt.clearBindings();
 
        // The key is always bound, so the row takes the entity's own cardId as its _id rather than
        // one chosen by SQLite, and two entities with the same cardId clash on the primary key.
        stmt.bindLong(1, entity.getCardId());
 
        String vcardUrl = entity.getVcardUrl();
        if (vcardUrl != null) {
            stmt.bindString(2, vcardUrl);
        }
        // int fields are widened to long for bindLong; their columns are NOT NULL, so they are
        // bound with no null check.
        stmt.bindLong(3, entity.getCardType());
        stmt.bindLong(4, entity.getUserId());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String titlePinyin = entity.getTitlePinyin();
        if (titlePinyin != null) {
            stmt.bindString(7, titlePinyin);
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getVersion());
 
        String tmail = entity.getTmail();
        if (tmail != null) {
            stmt.bindString(12, tmail);
        }
        stmt.bindLong(13, entity.getAuditStatus());
        stmt.bindLong(14, entity.getAuditPassedFlag());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(15, tag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagVCardInfo entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getCardId());
 
        String vcardUrl = entity.getVcardUrl();
        if (vcardUrl != null) {
            stmt.bindString(2, vcardUrl);
        }
        stmt.bindLong(3, entity.getCardType());
        stmt.bindLong(4, entity.getUserId());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        String titlePinyin = entity.getTitlePinyin();
        if (titlePinyin != null) {
            stmt.bindString(7, titlePinyin);
        }
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getUpdateTime());
        stmt.bindLong(10, entity.getStatus());
        stmt.bindLong(11, entity.getVersion());
 
        String tmail = entity.getTmail();
        if (tmail != null) {
            stmt.bindString(12, tmail);
        }
        stmt.bindLong(13, entity.getAuditStatus());
        stmt.bindLong(14, entity.getAuditPassedFlag());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(15, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset with no
        // shift.
        return cursor.getLong(offset + 0);
    }

    @SuppressWarnings("unchecked")
	@Override
    public TagVCardInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from fifteen consecutive columns starting at offset. With offset 3,
        // as when these columns follow three others in a joined query, cardId comes from column 3
        // and tag from column 17. TEXT columns go through isNull so that SQL NULL becomes Java
        // null, and the arguments follow column order, which must match the TagVCardInfo
        // constructor's parameter order.
        TagVCardInfo entity = new TagVCardInfo( //
            cursor.getLong(offset + 0), // cardId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vcardUrl
            cursor.getInt(offset + 2), // cardType
            cursor.getLong(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // titlePinyin
            cursor.getLong(offset + 7), // createTime
            cursor.getLong(offset + 8), // updateTime
            cursor.getInt(offset + 9), // status
            cursor.getLong(offset + 10), // version
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tmail
            cursor.getInt(offset + 12), // auditStatus
            cursor.getInt(offset + 13), // auditPassedFlag
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // tag
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TagVCardInfo entity, int offset) {
        // Overwrites every field of an existing instance, the key included, using the same column
        // layout as the readEntity above.
        entity.setCardId(cursor.getLong(offset + 0));
        entity.setVcardUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardType(cursor.getInt(offset + 2));
        entity.setUserId(cursor.getLong(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitlePinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setUpdateTime(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
        entity.setVersion(cursor.getLong(offset + 10));
        entity.setTmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAuditStatus(cursor.getInt(offset + 12));
        entity.setAuditPassedFlag(cursor.getInt(offset + 13));
        entity.setTag(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TagVCardInfo entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, SQLite's row id is the _id value, so copying rowId
        // back keeps the entity's key in step with its row. For example, an insert that returns
        // row id 42 sets cardId to 42 and returns 42 boxed.
        entity.setCardId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TagVCardInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getCardId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TagVCardInfo entity) {
        // Every call throws, so hasKey cannot be used to test whether an entity already has a key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that this entity type may be updated, so update
        // operations are allowed for it.
        return true;
    }
}
