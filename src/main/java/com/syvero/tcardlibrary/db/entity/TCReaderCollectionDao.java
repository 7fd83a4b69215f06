/*
 * Maps TCReaderCollection to the tcreader_collection table: bindValues writes an entity's thirteen
 * fields into an insert or update statement, and readEntity fills one back from a cursor. Column
 * order is a single contract shared by Properties, the CREATE statement, the bind indexes and the
 * cursor offsets: property ordinal n binds at index n + 1 and reads at offset + n. The card id
 * string is the primary key, so keys never come from the SQLite row id.
 */
package com.syvero.tcardlibrary.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "tcreader_collection" (greenDAO generated form): the cards the user collected,
 * keyed by card id.
 */
public class TCReaderCollectionDao extends AbstractDao<TCReaderCollection, String> {

    public static final String TABLENAME = "tcreader_collection";

    public static class Properties {
        /**
         * The true flag marks the primary key. Changing an ordinal means changing the bind index
         * and cursor offset that go with it.
         */
        public final static Property CardId = new Property(0, String.class, "cardId", true, "CARD_ID");
        public final static Property VcardUrl = new Property(1, String.class, "vcardUrl", false, "VCARD_URL");
        public final static Property CardDomain = new Property(2, String.class, "cardDomain", false, "CARD_DOMAIN");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Avatar = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property Tmail = new Property(5, String.class, "tmail", false, "TMAIL");
        public final static Property TitlePinyin = new Property(6, String.class, "titlePinyin", false, "TITLE_PINYIN");
        /**
         * A boxed Integer, so the INITIAL column can hold NULL.
         */
        public final static Property Initial = new Property(7, Integer.class, "initial", false, "INITIAL");
        public final static Property STitlePinYin = new Property(8, String.class, "sTitlePinYin", false, "S_TITLE_PIN_YIN");
        public final static Property TitleShortPY = new Property(9, String.class, "titleShortPY", false, "TITLE_SHORT_PY");
        /**
         * Primitive types that match the NOT NULL columns; these fields are always bound.
         */
        public final static Property CardStatus = new Property(10, int.class, "cardStatus", false, "CARD_STATUS");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(12, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public TCReaderCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept as it is, columns included.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CARD_ID is the primary key, so a second row with the same card id violates the
        // constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"tcreader_collection\" (" +
                "\"CARD_ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"VCARD_URL\" TEXT," +
                "\"CARD_DOMAIN\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"TMAIL\" TEXT," +
                "\"TITLE_PINYIN\" TEXT," +
                "\"INITIAL\" INTEGER," +
                "\"S_TITLE_PIN_YIN\" TEXT," +
                "\"TITLE_SHORT_PY\" TEXT," +
                "\"CARD_STATUS\" INTEGER NOT NULL," +
                "\"CREATE_TIME\" INTEGER NOT NULL," +
                "\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // The table's rows go with it; DaoMaster drops all four tables together.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tcreader_collection\"");
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        // A null value is left unbound, which SQLite stores as NULL.
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TCReaderCollection entity) {
        // Statements are reused, so without this a null field would keep the previous entity's
        // bound value.
        stmt.clearBindings();
        bindString(stmt, 1, entity.getCardId());
        bindString(stmt, 2, entity.getVcardUrl());
        bindString(stmt, 3, entity.getCardDomain());
        bindString(stmt, 4, entity.getTitle());
        bindString(stmt, 5, entity.getAvatar());
        bindString(stmt, 6, entity.getTmail());
        bindString(stmt, 7, entity.getTitlePinyin());
        // A null Initial leaves INITIAL as NULL; a value is widened to long for binding.
        if (entity.getInitial() != null) {
            stmt.bindLong(8, entity.getInitial());
        }
        bindString(stmt, 9, entity.getSTitlePinYin());
        bindString(stmt, 10, entity.getTitleShortPY());
        stmt.bindLong(11, entity.getCardStatus());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TCReaderCollection entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the CARD_ID column at the given offset, the same place readEntity starts.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public TCReaderCollection readEntity(Cursor cursor, int offset) {
        TCReaderCollection entity = new TCReaderCollection();
        readEntity(cursor, entity, offset);
        return entity;
    }

    private static String string(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public void readEntity(Cursor cursor, TCReaderCollection entity, int offset) {
        entity.setCardId(string(cursor, offset));
        entity.setVcardUrl(string(cursor, offset + 1));
        entity.setCardDomain(string(cursor, offset + 2));
        entity.setTitle(string(cursor, offset + 3));
        entity.setAvatar(string(cursor, offset + 4));
        entity.setTmail(string(cursor, offset + 5));
        entity.setTitlePinyin(string(cursor, offset + 6));
        // Checked for NULL first, since getInt cannot return null and would lose the difference.
        entity.setInitial(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setSTitlePinYin(string(cursor, offset + 8));
        entity.setTitleShortPY(string(cursor, offset + 9));
        // These three columns are NOT NULL, so they are read without a null check.
        entity.setCardStatus(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setUpdateTime(cursor.getLong(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(TCReaderCollection entity, long rowId) {
        // The row id SQLite returns is ignored, because the key is the card id already on the
        // entity.
        return entity.getCardId();
    }

    @Override
    public String getKey(TCReaderCollection entity) {
        // A null entity gives a null key rather than an exception.
        return entity == null ? null : entity.getCardId();
    }

    @Override
    public boolean hasKey(TCReaderCollection entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getCardId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the three-argument readEntity to set fields on an existing entity in place.
        return true;
    }
}
