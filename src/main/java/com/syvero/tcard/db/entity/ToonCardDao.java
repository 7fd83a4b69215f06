/*
 * Converts ToonCard objects to and from rows of the toon_card SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, loads or updates. Properties describes
 * the ten columns by ordinal, and createTable and dropTable manage the table. bindValues fills
 * statement parameters 1 to 10 from an entity, readEntity and readKey read the columns back from a
 * cursor at an offset, and updateKeyAfterInsert stores the row id in the entity. Each of these
 * lists the columns in one shared order, so a schema change has to be applied to all of them
 * together.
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
 * toon_card表映射类
 * <p>
 */
public class ToonCardDao extends AbstractDao<ToonCard, Long> {

    /**
     * The name is repeated literally in the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "toon_card";

    /**
     * Properties of entity ToonCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read from cursor column offset + n and bound as parameter n + 1. CardId
         * alone is the primary key and is stored in _id.
         */
        public final static Property CardId = new Property(0, long.class, "cardId", true, "_id");
        public final static Property UserDomain = new Property(1, String.class, "userDomain", false, "USER_DOMAIN");
        public final static Property CardType = new Property(2, int.class, "cardType", false, "CARD_TYPE");
        public final static Property Extra = new Property(3, String.class, "extra", false, "EXTRA");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property TcardUrl = new Property(7, String.class, "tcardUrl", false, "TCARD_URL");
        public final static Property VcardUrl = new Property(8, String.class, "vcardUrl", false, "VCARD_URL");
        /**
         * ToonType, ordinal 9, is the last column, so it binds as parameter 10 and is read from
         * offset + 9.
         */
        public final static Property ToonType = new Property(9, long.class, "toonType", false, "TOON_TYPE");
    }


    public ToonCardDao(DaoConfig config) {
        super(config);
    }

    public ToonCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists chooses between a statement that skips an existing table and one that fails
        // on it.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"toon_card\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: cardId
                "\"USER_DOMAIN\" TEXT," + // 1: userDomain
                "\"CARD_TYPE\" INTEGER NOT NULL ," + // 2: cardType
                "\"EXTRA\" TEXT," + // 3: extra
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 5: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 6: updateTime
                "\"TCARD_URL\" TEXT," + // 7: tcardUrl
                "\"VCARD_URL\" TEXT," + // 8: vcardUrl
                "\"TOON_TYPE\" INTEGER NOT NULL );"); // 9: toonType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"toon_card\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToonCard entity) {
        // Clearing first matters because the statement is reused. A null userDomain, extra,
        // tcardUrl or vcardUrl is skipped and its parameter stays NULL, rather than holding the
        // previous entity's value.
        stmt.clearBindings();
        // The key is always bound, so the inserted row uses the entity's own cardId rather than
        // one chosen by SQLite; for a new ToonCard() that is 0.
        stmt.bindLong(1, entity.getCardId());

        String userDomain = entity.getUserDomain();
        if (userDomain != null) {
            stmt.bindString(2, userDomain);
        }
        stmt.bindLong(3, entity.getCardType());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(4, extra);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());

        String tcardUrl = entity.getTcardUrl();
        if (tcardUrl != null) {
            stmt.bindString(8, tcardUrl);
        }

        String vcardUrl = entity.getVcardUrl();
        if (vcardUrl != null) {
            stmt.bindString(9, vcardUrl);
        }
        // toonType is a long and goes straight into its NOT NULL column.
        stmt.bindLong(10, entity.getToonType());
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; a change to one
     * must also go into the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ToonCard entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCardId());

        String userDomain = entity.getUserDomain();
        if (userDomain != null) {
            stmt.bindString(2, userDomain);
        }
        stmt.bindLong(3, entity.getCardType());

        String extra = entity.getExtra();
        if (extra != null) {
            stmt.bindString(4, extra);
        }
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());

        String tcardUrl = entity.getTcardUrl();
        if (tcardUrl != null) {
            stmt.bindString(8, tcardUrl);
        }

        String vcardUrl = entity.getVcardUrl();
        if (vcardUrl != null) {
            stmt.bindString(9, vcardUrl);
        }
        stmt.bindLong(10, entity.getToonType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ToonCard readEntity(Cursor cursor, int offset) {
        // Reads ten columns from offset onward, in constructor order. With offset 0, cardId is
        // column 0 and toonType is column 9. TEXT columns pass through isNull so that SQL NULL
        // becomes Java null, while the NOT NULL integer columns are read directly.
        ToonCard entity = new ToonCard( //
                cursor.getLong(offset + 0), // cardId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userDomain
                cursor.getInt(offset + 2), // cardType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // extra
                cursor.getInt(offset + 4), // status
                cursor.getLong(offset + 5), // createTime
                cursor.getLong(offset + 6), // updateTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tcardUrl
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // vcardUrl
                cursor.getLong(offset+9)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ToonCard entity, int offset) {
        // Fills an existing instance from the same layout, overwriting every field including
        // cardId.
        entity.setCardId(cursor.getLong(offset + 0));
        entity.setUserDomain(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCardType(cursor.getInt(offset + 2));
        entity.setExtra(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setTcardUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setVcardUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setToonType(cursor.getLong(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(ToonCard entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite returns is the _id value. An
        // insert that gives row id 7 leaves cardId at 7 and returns 7 as the key.
        entity.setCardId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ToonCard entity) {
        // The long from getCardId is boxed into the Long key; a null entity gives null.
        if (entity != null) {
            return entity.getCardId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToonCard entity) {
        // This always throws, so hasKey cannot be used on this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class treat ToonCard rows as updatable.
        return true;
    }
}
