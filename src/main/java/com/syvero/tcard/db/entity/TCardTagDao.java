/*
 * Maps TCardTag rows to and from the "tcard_tag" table. Its columns run in one fixed order, from a
 * text id through to the creation time. That order is shared by the Properties ordinals, the
 * CREATE statement, the 1-based bind indexes and the cursor offsets, so adding or moving a column
 * means changing all four together.
 */
package com.syvero.tcard.db.entity;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tcard_tag" (greenDAO generated form), keyed by id.
 */
public class TCardTagDao extends AbstractDao<TCardTag, String> {

    /**
     * Table name shared by the CREATE and DROP statements below.
     */
    public static final String TABLENAME = "tcard_tag";

    /**
     * Each Property's first argument is its column ordinal. Bind index is ordinal + 1, and cursor
     * index is offset + ordinal; for example, Tmail at 5 binds at 6 and reads at offset + 5.
     */
    public static class Properties {
        /**
         * The fourth argument true marks id as the primary key. It is a String, so the key is
         * text, not SQLite's row id.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property CardId = new Property(1, long.class, "cardId", false, "CARD_ID");
        public final static Property UserDomain = new Property(2, String.class, "userDomain", false, "USER_DOMAIN");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Tmail = new Property(5, String.class, "tmail", false, "TMAIL");
        public final static Property TcardUrl = new Property(6, String.class, "tcardUrl", false, "TCARD_URL");
        public final static Property CardStatus = new Property(7, int.class, "cardStatus", false, "CARD_STATUS");
        public final static Property CardType = new Property(8, int.class, "cardType", false, "CARD_TYPE");
        public final static Property TitlePinyin = new Property(9, String.class, "titlePinyin", false, "TITLE_PINYIN");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
    }

    public TCardTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The four primitive columns (card id, status, type and creation time) are NOT NULL, since
        // their entity fields can never be null; the String columns allow NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"tcard_tag\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"CARD_ID\" INTEGER NOT NULL," + // 1: cardId
                "\"USER_DOMAIN\" TEXT," + // 2: userDomain
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"TITLE\" TEXT," + // 4: title
                "\"TMAIL\" TEXT," + // 5: tmail
                "\"TCARD_URL\" TEXT," + // 6: tcardUrl
                "\"CARD_STATUS\" INTEGER NOT NULL," + // 7: cardStatus
                "\"CARD_TYPE\" INTEGER NOT NULL," + // 8: cardType
                "\"TITLE_PINYIN\" TEXT," + // 9: titlePinyin
                "\"CREATE_TIME\" INTEGER NOT NULL);"); // 10: createTime
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tcard_tag\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TCardTag entity) {
        // Null Strings are skipped rather than bound, so clearing first makes any skipped slot
        // bind as NULL. Without it, a reused statement would keep the previous entity's value in
        // that slot.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Primitive fields are always bound, because they cannot be null.
        stmt.bindLong(2, entity.getCardId());
        String userDomain = entity.getUserDomain();
        if (userDomain != null) {
            stmt.bindString(3, userDomain);
        }
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String tmail = entity.getTmail();
        if (tmail != null) {
            stmt.bindString(6, tmail);
        }
        String tcardUrl = entity.getTcardUrl();
        if (tcardUrl != null) {
            stmt.bindString(7, tcardUrl);
        }
        stmt.bindLong(8, entity.getCardStatus());
        stmt.bindLong(9, entity.getCardType());
        String titlePinyin = entity.getTitlePinyin();
        if (titlePinyin != null) {
            stmt.bindString(10, titlePinyin);
        }
        stmt.bindLong(11, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, TCardTag entity) {
        // Wraps the platform statement so both statement kinds share the single binding path
        // above.
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TCardTag readEntity(Cursor cursor, int offset) {
        TCardTag entity = new TCardTag();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TCardTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Primitive columns are read without a null check, which relies on their NOT NULL
        // constraint.
        entity.setCardId(cursor.getLong(offset + 1));
        entity.setUserDomain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTcardUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCardStatus(cursor.getInt(offset + 7));
        entity.setCardType(cursor.getInt(offset + 8));
        entity.setTitlePinyin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(TCardTag entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(TCardTag entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TCardTag entity) {
        // false when the id is null, meaning the entity has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the base class run update calls for this entity.
        return true;
    }
}
