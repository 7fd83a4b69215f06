/*
 * Maps AccountCard objects to rows of the account_card table for greenDAO, and back again. The
 * Properties ordinals, the CREATE TABLE column list, the bind indexes and the cursor offsets all
 * follow one eleven-column order, so a column added or moved must change in all of them together.
 * Writes go through bindValues, and reads go through readEntity at a cursor offset. The card id is
 * the table key, and after an insert the generated row id is written back into the entity.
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
 * DAO for table "account_card".
 */
public class AccountCardDao extends AbstractDao<AccountCard, Long> {

    /**
     * Must stay equal to the quoted table name in createTable and dropTable, which repeat it as a
     * literal.
     */
    public static final String TABLENAME = "account_card";

    /**
     * Properties of entity AccountCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps to the "_id" column; each ordinal is one less than that
         * field's bind index and equal to its cursor offset.
         */
        public final static Property CardId = new Property(0, long.class, "cardId", true, "_id");
        public final static Property CardType = new Property(1, int.class, "cardType", false, "CARD_TYPE");
        public final static Property UserDomain = new Property(2, String.class, "userDomain", false, "USER_DOMAIN");
        public final static Property VcardUrl = new Property(3, String.class, "vcardUrl", false, "VCARD_URL");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property TitlePinyin = new Property(6, String.class, "titlePinyin", false, "TITLE_PINYIN");
        public final static Property CreateTime = new Property(7, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Version = new Property(9, long.class, "version", false, "VERSION");
        public final static Property Tmail = new Property(10, String.class, "tmail", false, "TMAIL");
    }


    public AccountCardDao(DaoConfig config) {
        super(config);
    }
    
    public AccountCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns backed by primitive fields are NOT NULL; the text columns accept NULL, matching
        // the null checks in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"account_card\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: cardId
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 1: cardType
                "\"USER_DOMAIN\" TEXT," + // 2: userDomain
                "\"VCARD_URL\" TEXT," + // 3: vcardUrl
                "\"AVATAR\" TEXT," + // 4: avatar
                "\"TITLE\" TEXT," + // 5: title
                "\"TITLE_PINYIN\" TEXT," + // 6: titlePinyin
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 7: createTime
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"VERSION\" INTEGER NOT NULL ," + // 9: version
                "\"TMAIL\" TEXT);"); // 10: tmail
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"account_card\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountCard entity) {
        // Clearing first matters because a null text field is skipped below; without it, that slot
        // would keep whatever the previous entity bound.
        stmt.clearBindings();
 
        // Bind indexes start at 1, so cardId (ordinal 0) goes to index 1 and tmail (ordinal 10) to
        // index 11.
        stmt.bindLong(1, entity.getCardId());
        stmt.bindLong(2, entity.getCardType());
 
        String userDomain = entity.getUserDomain();
        // A null string is left unbound, so the column is stored as SQL NULL.
        if (userDomain != null) {
            stmt.bindString(3, userDomain);
        }
 
        String vcardUrl = entity.getVcardUrl();
        if (vcardUrl != null) {
            stmt.bindString(4, vcardUrl);
        }
 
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
        // Primitive fields are always bound, so an unset one is stored as 0 rather than NULL.
        stmt.bindLong(8, entity.getCreateTime());
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getVersion());
 
        String tmail = entity.getTmail();
        if (tmail != null) {
            stmt.bindString(11, tmail);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountCard entity) {
        // Same binding as the DatabaseStatement overload; the two must be kept in step.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getCardId());
        stmt.bindLong(2, entity.getCardType());
 
        String userDomain = entity.getUserDomain();
        if (userDomain != null) {
            stmt.bindString(3, userDomain);
        }
 
        String vcardUrl = entity.getVcardUrl();
        if (vcardUrl != null) {
            stmt.bindString(4, vcardUrl);
        }
 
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
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getVersion());
 
        String tmail = entity.getTmail();
        if (tmail != null) {
            stmt.bindString(11, tmail);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offsets are relative, so with offset 5 this reads the key from cursor column 5.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AccountCard readEntity(Cursor cursor, int offset) {
        // Text columns are checked with isNull so a stored NULL comes back as null; the primitive
        // columns are read directly.
        AccountCard entity = new AccountCard( //
            cursor.getLong(offset + 0), // cardId
            cursor.getInt(offset + 1), // cardType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userDomain
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vcardUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // avatar
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // titlePinyin
            cursor.getLong(offset + 7), // createTime
            cursor.getInt(offset + 8), // status
            cursor.getLong(offset + 9), // version
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // tmail
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AccountCard entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor-based
        // readEntity.
        entity.setCardId(cursor.getLong(offset + 0));
        entity.setCardType(cursor.getInt(offset + 1));
        entity.setUserDomain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVcardUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAvatar(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitlePinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.getLong(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setVersion(cursor.getLong(offset + 9));
        entity.setTmail(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AccountCard entity, long rowId) {
        // Because "_id" is declared INTEGER PRIMARY KEY, the row id SQLite returns is the key, so
        // it is copied into cardId.
        entity.setCardId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AccountCard entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getCardId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AccountCard entity) {
        // cardId is a primitive long and always has some value, so whether a key is present cannot
        // be tested; every call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this entity in place.
        return true;
    }
    
}
