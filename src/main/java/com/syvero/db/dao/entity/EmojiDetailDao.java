/*
 * Maps EmojiDetail to emoji_detail for greenDAO, keyed by the caller-supplied text EMOJI_ID rather
 * than a generated number. Property ordinals, CREATE TABLE column order, bind indexes (ordinal +
 * 1) and cursor columns (offset + ordinal) must stay aligned, and both bindValues overloads must
 * change together.
 */
package com.syvero.db.dao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "emoji_detail" (greenDAO generated form).
 */
public class EmojiDetailDao extends AbstractDao<EmojiDetail, String> {

    public static final String TABLENAME = "emoji_detail";

    public static class Properties {
        public final static Property EmojiId = new Property(0, String.class, "emojiId", true, "EMOJI_ID");
        public final static Property PackId = new Property(1, String.class, "packId", false, "PACK_ID");
        public final static Property EmojiName = new Property(2, String.class, "emojiName", false, "EMOJI_NAME");
        public final static Property EmojiFileName = new Property(3, String.class, "emojiFileName", false, "EMOJI_FILE_NAME");
        public final static Property EmojiUrl = new Property(4, String.class, "emojiUrl", false, "EMOJI_URL");
    }

    public EmojiDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement is CREATE TABLE IF NOT EXISTS, which leaves an existing table
        // alone; with false SQLite fails when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT PRIMARY KEY NOT NULL rejects a row without an emoji id, and it also rejects a
        // second row with the same id.
        db.execSQL("CREATE TABLE " + constraint + "\"emoji_detail\" (" +
                "\"EMOJI_ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"PACK_ID\" TEXT," +
                "\"EMOJI_NAME\" TEXT," +
                "\"EMOJI_FILE_NAME\" TEXT," +
                "\"EMOJI_URL\" TEXT" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"emoji_detail\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiDetail entity) {
        // Resets all parameters to NULL first, so a null field left unbound does not keep a value
        // from the statement's last use.
        stmt.clearBindings();
        String emojiId = entity.getEmojiId();
        // A null emojiId stays NULL and then fails the NOT NULL key column, so the key must be set
        // before insert.
        if (emojiId != null) {
            stmt.bindString(1, emojiId);
        }
        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(2, packId);
        }
        String emojiName = entity.getEmojiName();
        if (emojiName != null) {
            stmt.bindString(3, emojiName);
        }
        String emojiFileName = entity.getEmojiFileName();
        if (emojiFileName != null) {
            stmt.bindString(4, emojiFileName);
        }
        String emojiUrl = entity.getEmojiUrl();
        if (emojiUrl != null) {
            stmt.bindString(5, emojiUrl);
        }
    }

    /**
     * Binds the same fields on Android's SQLiteStatement; keep it identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiDetail entity) {
        stmt.clearBindings();
        String emojiId = entity.getEmojiId();
        if (emojiId != null) {
            stmt.bindString(1, emojiId);
        }
        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(2, packId);
        }
        String emojiName = entity.getEmojiName();
        if (emojiName != null) {
            stmt.bindString(3, emojiName);
        }
        String emojiFileName = entity.getEmojiFileName();
        if (emojiFileName != null) {
            stmt.bindString(4, emojiFileName);
        }
        String emojiUrl = entity.getEmojiUrl();
        if (emojiUrl != null) {
            stmt.bindString(5, emojiUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the TEXT key as a String; a NULL column gives null.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public EmojiDetail readEntity(Cursor cursor, int offset) {
        EmojiDetail entity = new EmojiDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiDetail entity, int offset) {
        // Reads columns offset to offset + 4, so offset 2 means columns 2 to 6; NULL columns
        // become null.
        entity.setEmojiId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPackId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmojiName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmojiFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmojiUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final String updateKeyAfterInsert(EmojiDetail entity, long rowId) {
        // Ignores the row id SQLite returns, because the key is the text emojiId the entity
        // already carries, so nothing is written back.
        return entity.getEmojiId();
    }

    @Override
    public String getKey(EmojiDetail entity) {
        // Returns null for a null entity.
        return entity == null ? null : entity.getEmojiId();
    }

    @Override
    public boolean hasKey(EmojiDetail entity) {
        return entity.getEmojiId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
