/*
 * Maps TCardInfo objects to rows of the SQLite table tcard_info through greenDAO's AbstractDao,
 * keyed by the long cardId stored in the "_id" column. createTable and dropTable manage the
 * schema. The two bindValues overloads write an entity's 21 fields into a statement, and
 * readEntity and readKey turn a cursor row back into an object or a key. Every field keeps one
 * position that is shared by its Property ordinal, its place in the CREATE statement, its cursor
 * offset, and its bind index minus one, so a field that is added or moved must change in all of
 * them together.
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
 * The key type argument Long is the boxed form of cardId, which getKey and readKey return.
 */
public class TCardInfoDao extends AbstractDao<TCardInfo, Long> {

    /**
     * Matches the literal table name in createTable and dropTable, but those SQL strings do not
     * read this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "tcard_info";

    /**
     * Each Property gives its ordinal, Java type, field name, whether it is the primary key, and
     * its column name.
     */
    public static class Properties {
        /**
         * id is a nullable TEXT column and not the key, despite its name; the key is cardId.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property VcardUrl = new Property(1, String.class, "vcardUrl", false, "VCARD_URL");
        /**
         * This is the only property flagged as primary key. Its column is named "_id" and declared
         * INTEGER PRIMARY KEY, which in SQLite makes it an alias of the row id.
         */
        public final static Property CardId = new Property(2, long.class, "cardId", true, "_id");
        public final static Property UserDomain = new Property(3, String.class, "userDomain", false, "USER_DOMAIN");
        public final static Property CardType = new Property(4, int.class, "cardType", false, "CARD_TYPE");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
        public final static Property TcardUrl = new Property(6, String.class, "tcardUrl", false, "TCARD_URL");
        public final static Property Avatar = new Property(7, String.class, "avatar", false, "AVATAR");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property LinkInfo = new Property(9, String.class, "linkInfo", false, "LINK_INFO");
        public final static Property VcardInfo = new Property(10, String.class, "vcardInfo", false, "VCARD_INFO");
        public final static Property ToonType = new Property(11, long.class, "toonType", false, "TOON_TYPE");
        public final static Property TitlePinyin = new Property(12, String.class, "titlePinyin", false, "TITLE_PINYIN");
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(14, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Status = new Property(15, int.class, "status", false, "STATUS");
        public final static Property Version = new Property(16, long.class, "version", false, "VERSION");
        public final static Property Tmail = new Property(17, String.class, "tmail", false, "TMAIL");
        public final static Property DefaultCardFlag = new Property(18, int.class, "defaultCardFlag", false, "DEFAULT_CARD_FLAG");
        public final static Property AuditStatus = new Property(19, int.class, "auditStatus", false, "AUDIT_STATUS");
        public final static Property AuditPassedFlag = new Property(20, int.class, "auditPassedFlag", false, "AUDIT_PASSED_FLAG");
    }


    public TCardInfoDao(DaoConfig config) {
        super(config);
    }
    
    public TCardInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the position each cursor read relies on. TEXT columns allow
        // NULL, while each INTEGER column is NOT NULL because its field is a Java primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"tcard_info\" (" + //
                "\"ID\" TEXT," + // 0: id
                "\"VCARD_URL\" TEXT," + // 1: vcardUrl
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 2: cardId
                "\"USER_DOMAIN\" TEXT," + // 3: userDomain
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 4: cardType
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"TCARD_URL\" TEXT," + // 6: tcardUrl
                "\"AVATAR\" TEXT," + // 7: avatar
                "\"TITLE\" TEXT," + // 8: title
                "\"LINK_INFO\" TEXT," + // 9: linkInfo
                "\"VCARD_INFO\" TEXT," + // 10: vcardInfo
                "\"TOON_TYPE\" INTEGER NOT NULL ," + // 11: toonType
                "\"TITLE_PINYIN\" TEXT," + // 12: titlePinyin
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 13: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 14: updateTime
                "\"STATUS\" INTEGER NOT NULL ," + // 15: status
                "\"VERSION\" INTEGER NOT NULL ," + // 16: version
                "\"TMAIL\" TEXT," + // 17: tmail
                "\"DEFAULT_CARD_FLAG\" INTEGER NOT NULL ," + // 18: defaultCardFlag
                "\"AUDIT_STATUS\" INTEGER NOT NULL ," + // 19: auditStatus
                "\"AUDIT_PASSED_FLAG\" INTEGER NOT NULL );"); // 20: auditPassedFlag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tcard_info\"";
        db.execSQL(sql);
    }

    /**
     * Parameters follow the column order, so each bind index is the Property ordinal plus one,
     * because SQLite parameters start at 1; for example, Title at ordinal 8 binds at index 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TCardInfo entity) {
        // Clearing first makes each String field skipped below for being null bind as NULL, rather
        // than keeping a value left from an earlier use of the statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String vcardUrl = entity.getVcardUrl();
        if (vcardUrl != null) {
            stmt.bindString(2, vcardUrl);
        }
        // cardId is a primitive and is always bound, so an insert stores whatever it holds,
        // including 0, instead of letting SQLite choose a row id.
        stmt.bindLong(3, entity.getCardId());

        String userDomain = entity.getUserDomain();
        if (userDomain != null) {
            stmt.bindString(4, userDomain);
        }
        // int fields such as cardType are widened to long for binding and read back with getInt.
        stmt.bindLong(5, entity.getCardType());
        stmt.bindLong(6, entity.getUserId());

        String tcardUrl = entity.getTcardUrl();
        if (tcardUrl != null) {
            stmt.bindString(7, tcardUrl);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String linkInfo = entity.getLinkInfo();
        if (linkInfo != null) {
            stmt.bindString(10, linkInfo);
        }

        String vcardInfo = entity.getVcardInfo();
        if (vcardInfo != null) {
            stmt.bindString(11, vcardInfo);
        }
        stmt.bindLong(12, entity.getToonType());

        String titlePinyin = entity.getTitlePinyin();
        if (titlePinyin != null) {
            stmt.bindString(13, titlePinyin);
        }
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getUpdateTime());
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getVersion());

        String tmail = entity.getTmail();
        if (tmail != null) {
            stmt.bindString(18, tmail);
        }
        stmt.bindLong(19, entity.getDefaultCardFlag());
        stmt.bindLong(20, entity.getAuditStatus());
        stmt.bindLong(21, entity.getAuditPassedFlag());
    }

    /**
     * Same bindings as the DatabaseStatement version but for a raw Android SQLiteStatement; when a
     * column changes, both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TCardInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String vcardUrl = entity.getVcardUrl();
        if (vcardUrl != null) {
            stmt.bindString(2, vcardUrl);
        }
        stmt.bindLong(3, entity.getCardId());
 
        String userDomain = entity.getUserDomain();
        if (userDomain != null) {
            stmt.bindString(4, userDomain);
        }
        stmt.bindLong(5, entity.getCardType());
        stmt.bindLong(6, entity.getUserId());
 
        String tcardUrl = entity.getTcardUrl();
        if (tcardUrl != null) {
            stmt.bindString(7, tcardUrl);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(8, avatar);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }
 
        String linkInfo = entity.getLinkInfo();
        if (linkInfo != null) {
            stmt.bindString(10, linkInfo);
        }
 
        String vcardInfo = entity.getVcardInfo();
        if (vcardInfo != null) {
            stmt.bindString(11, vcardInfo);
        }
        stmt.bindLong(12, entity.getToonType());
 
        String titlePinyin = entity.getTitlePinyin();
        if (titlePinyin != null) {
            stmt.bindString(13, titlePinyin);
        }
        stmt.bindLong(14, entity.getCreateTime());
        stmt.bindLong(15, entity.getUpdateTime());
        stmt.bindLong(16, entity.getStatus());
        stmt.bindLong(17, entity.getVersion());
 
        String tmail = entity.getTmail();
        if (tmail != null) {
            stmt.bindString(18, tmail);
        }
        stmt.bindLong(19, entity.getDefaultCardFlag());
        stmt.bindLong(20, entity.getAuditStatus());
        stmt.bindLong(21, entity.getAuditPassedFlag());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // cardId is the third column, so the key sits two places after offset, which marks where
        // this table's columns begin in the cursor row.
        return cursor.getLong(offset + 2);
    }    

    /** @inheritdoc */
    @Override
    public TCardInfo readEntity(Cursor cursor, int offset) {
        // String columns are checked with isNull so that SQL NULL becomes Java null. Primitive
        // columns are read directly, since their NOT NULL constraint leaves no NULL to map.
        // Arguments follow the TCardInfo constructor's parameter order, which matches the column
        // order.
        TCardInfo entity = new TCardInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vcardUrl
            cursor.getLong(offset + 2), // cardId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userDomain
            cursor.getInt(offset + 4), // cardType
            cursor.getLong(offset + 5), // userId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tcardUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatar
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // linkInfo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vcardInfo
            cursor.getLong(offset + 11), // toonType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // titlePinyin
            cursor.getLong(offset + 13), // createTime
            cursor.getLong(offset + 14), // updateTime
            cursor.getInt(offset + 15), // status
            cursor.getLong(offset + 16), // version
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tmail
            cursor.getInt(offset + 18), // defaultCardFlag
            cursor.getInt(offset + 19), // auditStatus
            cursor.getInt(offset + 20) // auditPassedFlag
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TCardInfo entity, int offset) {
        // Fills an existing object instead of creating one, overwriting every field from the row,
        // cardId included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVcardUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardId(cursor.getLong(offset + 2));
        entity.setUserDomain(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCardType(cursor.getInt(offset + 4));
        entity.setUserId(cursor.getLong(offset + 5));
        entity.setTcardUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatar(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLinkInfo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVcardInfo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToonType(cursor.getLong(offset + 11));
        entity.setTitlePinyin(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setUpdateTime(cursor.getLong(offset + 14));
        entity.setStatus(cursor.getInt(offset + 15));
        entity.setVersion(cursor.getLong(offset + 16));
        entity.setTmail(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDefaultCardFlag(cursor.getInt(offset + 18));
        entity.setAuditStatus(cursor.getInt(offset + 19));
        entity.setAuditPassedFlag(cursor.getInt(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TCardInfo entity, long rowId) {
        // Copies the row id that SQLite returned for the insert into cardId. Because _id aliases
        // the row id, this equals the stored key; for example, inserting with cardId 42 gives
        // rowId 42.
        entity.setCardId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TCardInfo entity) {
        // Returns the boxed cardId for a non-null entity and null otherwise; cardId itself can
        // never be null.
        if(entity != null) {
            return entity.getCardId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TCardInfo entity) {
        // Always throws: cardId is a primitive long, so every entity carries some key value and
        // there is no absent case to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be changed and written back.
        return true;
    }
    
}
