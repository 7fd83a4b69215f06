/*
 * Maps CommonDefaultEmoji to the common_default_emoji table for greenDAO: it creates and drops the
 * table, binds an entity's fields into statements, fills entities from cursor rows and manages the
 * generated long key. Column position ties all of this together, because each Property ordinal,
 * the column order in CREATE TABLE, the bind index minus one and the cursor step from offset all
 * agree. Adding or moving a column means changing all of them, plus both bindValues overloads.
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
 * DAO for table "common_default_emoji" (greenDAO generated form).
 */
public class CommonDefaultEmojiDao extends AbstractDao<CommonDefaultEmoji, Long> {

    public static final String TABLENAME = "common_default_emoji";

    /**
     * Ordinals 0 to 8 must match createTable's column order; the last argument is the SQL column
     * name, and true marks Id as the primary key stored in _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tag_pack_id = new Property(1, String.class, "tag_pack_id", false, "TAG_PACK_ID");
        public final static Property Emoji_id = new Property(2, String.class, "emoji_id", false, "EMOJI_ID");
        public final static Property Emoji_file_name = new Property(3, String.class, "emoji_file_name", false, "EMOJI_FILE_NAME");
        public final static Property Emoji_gif = new Property(4, String.class, "emoji_gif", false, "EMOJI_GIF");
        public final static Property Emoji_gif_id = new Property(5, String.class, "emoji_gif_id", false, "EMOJI_GIF_ID");
        public final static Property Emoji_desc = new Property(6, String.class, "emoji_desc", false, "EMOJI_DESC");
        public final static Property Emoji_pack_id = new Property(7, String.class, "emoji_pack_id", false, "EMOJI_PACK_ID");
        public final static Property Last_use_time = new Property(8, Long.class, "last_use_time", false, "LAST_USE_TIME");
    }

    public CommonDefaultEmojiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an existing table
        // alone; with false SQLite reports an error when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the id whenever none is
        // bound.
        db.execSQL("CREATE TABLE " + constraint + "\"common_default_emoji\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"TAG_PACK_ID\" TEXT," +
                "\"EMOJI_ID\" TEXT," +
                "\"EMOJI_FILE_NAME\" TEXT," +
                "\"EMOJI_GIF\" TEXT," +
                "\"EMOJI_GIF_ID\" TEXT," +
                "\"EMOJI_DESC\" TEXT," +
                "\"EMOJI_PACK_ID\" TEXT," +
                "\"LAST_USE_TIME\" INTEGER" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"common_default_emoji\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonDefaultEmoji entity) {
        // Clearing first sets every parameter to NULL, so a field skipped below because it is null
        // is stored as NULL rather than keeping a value bound for an earlier entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is left unbound so that SQLite picks the key; the new row id then reaches the
        // entity through updateKeyAfterInsert. Bind indexes are one-based, so ordinal n binds at n
        // + 1, and last_use_time at ordinal 8 binds at 9.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String tag_pack_id = entity.getTag_pack_id();
        if (tag_pack_id != null) {
            stmt.bindString(2, tag_pack_id);
        }
        String emoji_id = entity.getEmoji_id();
        if (emoji_id != null) {
            stmt.bindString(3, emoji_id);
        }
        String emoji_file_name = entity.getEmoji_file_name();
        if (emoji_file_name != null) {
            stmt.bindString(4, emoji_file_name);
        }
        String emoji_gif = entity.getEmoji_gif();
        if (emoji_gif != null) {
            stmt.bindString(5, emoji_gif);
        }
        String emoji_gif_id = entity.getEmoji_gif_id();
        if (emoji_gif_id != null) {
            stmt.bindString(6, emoji_gif_id);
        }
        String emoji_desc = entity.getEmoji_desc();
        if (emoji_desc != null) {
            stmt.bindString(7, emoji_desc);
        }
        String emoji_pack_id = entity.getEmoji_pack_id();
        if (emoji_pack_id != null) {
            stmt.bindString(8, emoji_pack_id);
        }
        Long last_use_time = entity.getLast_use_time();
        if (last_use_time != null) {
            stmt.bindLong(9, last_use_time);
        }
    }

    /**
     * Binds the same fields as the DatabaseStatement overload, on Android's SQLiteStatement; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonDefaultEmoji entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String tag_pack_id = entity.getTag_pack_id();
        if (tag_pack_id != null) {
            stmt.bindString(2, tag_pack_id);
        }
        String emoji_id = entity.getEmoji_id();
        if (emoji_id != null) {
            stmt.bindString(3, emoji_id);
        }
        String emoji_file_name = entity.getEmoji_file_name();
        if (emoji_file_name != null) {
            stmt.bindString(4, emoji_file_name);
        }
        String emoji_gif = entity.getEmoji_gif();
        if (emoji_gif != null) {
            stmt.bindString(5, emoji_gif);
        }
        String emoji_gif_id = entity.getEmoji_gif_id();
        if (emoji_gif_id != null) {
            stmt.bindString(6, emoji_gif_id);
        }
        String emoji_desc = entity.getEmoji_desc();
        if (emoji_desc != null) {
            stmt.bindString(7, emoji_desc);
        }
        String emoji_pack_id = entity.getEmoji_pack_id();
        if (emoji_pack_id != null) {
            stmt.bindString(8, emoji_pack_id);
        }
        Long last_use_time = entity.getLast_use_time();
        if (last_use_time != null) {
            stmt.bindLong(9, last_use_time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the key column's position in the cursor; a NULL there gives a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CommonDefaultEmoji readEntity(Cursor cursor, int offset) {
        CommonDefaultEmoji entity = new CommonDefaultEmoji();
        // Delegates to the filling overload so that both read paths share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonDefaultEmoji entity, int offset) {
        // Field i is read from column offset + i, so offset 0 uses columns 0 to 8 and offset 3
        // uses columns 3 to 11. A NULL column becomes null, not 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTag_pack_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEmoji_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmoji_file_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmoji_gif(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmoji_gif_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmoji_desc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmoji_pack_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLast_use_time(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommonDefaultEmoji entity, long rowId) {
        // Writes the SQLite row id back into the entity, because the id column is the row id, and
        // returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonDefaultEmoji entity) {
        // Returns null for a null entity instead of failing.
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(CommonDefaultEmoji entity) {
        // False for an entity whose id is still null, as before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
