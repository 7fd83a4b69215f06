/*
 * Maps EmojiGroup to emoji_group for greenDAO: it creates and drops the table, binds the twelve
 * fields into statements, rebuilds entities from cursor rows and uses the text PACK_ID as key.
 * Each Property ordinal equals the column's place in CREATE TABLE, the bind index is that ordinal
 * plus one, and the cursor column is offset plus the ordinal. Both bindValues overloads repeat the
 * same mapping and must change along with it.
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
 * DAO for table "emoji_group" (greenDAO generated form).
 */
public class EmojiGroupDao extends AbstractDao<EmojiGroup, String> {

    public static final String TABLENAME = "emoji_group";

    /**
     * Ordinals run 0 to 11; the Short properties map to INTEGER columns, and PackId, marked true,
     * is the primary key.
     */
    public static class Properties {
        public final static Property PackId = new Property(0, String.class, "packId", true, "PACK_ID");
        public final static Property PackName = new Property(1, String.class, "packName", false, "PACK_NAME");
        public final static Property PackDesc = new Property(2, String.class, "packDesc", false, "PACK_DESC");
        public final static Property PackSlogan = new Property(3, String.class, "packSlogan", false, "PACK_SLOGAN");
        public final static Property PackType = new Property(4, Short.class, "packType", false, "PACK_TYPE");
        public final static Property PackStatus = new Property(5, Short.class, "packStatus", false, "PACK_STATUS");
        public final static Property Sort = new Property(6, Short.class, "sort", false, "SORT");
        public final static Property IsShow = new Property(7, Short.class, "isShow", false, "IS_SHOW");
        public final static Property PackIconUrl = new Property(8, String.class, "packIconUrl", false, "PACK_ICON_URL");
        public final static Property IsRecommand = new Property(9, Short.class, "isRecommand", false, "IS_RECOMMAND");
        public final static Property ZipId = new Property(10, String.class, "zipId", false, "ZIP_ID");
        public final static Property ZipUrl = new Property(11, String.class, "zipUrl", false, "ZIP_URL");
    }

    public EmojiGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes CREATE TABLE IF NOT EXISTS and skips an existing table;
        // with false SQLite reports an error for one.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // PACK_ID is TEXT PRIMARY KEY NOT NULL, so every row needs a distinct, non-null pack id.
        db.execSQL("CREATE TABLE " + constraint + "\"emoji_group\" (" +
                "\"PACK_ID\" TEXT PRIMARY KEY NOT NULL," +
                "\"PACK_NAME\" TEXT," +
                "\"PACK_DESC\" TEXT," +
                "\"PACK_SLOGAN\" TEXT," +
                "\"PACK_TYPE\" INTEGER," +
                "\"PACK_STATUS\" INTEGER," +
                "\"SORT\" INTEGER," +
                "\"IS_SHOW\" INTEGER," +
                "\"PACK_ICON_URL\" TEXT," +
                "\"IS_RECOMMAND\" INTEGER," +
                "\"ZIP_ID\" TEXT," +
                "\"ZIP_URL\" TEXT" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS is added only when ifExists is true; otherwise dropping a missing table fails.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"emoji_group\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmojiGroup entity) {
        // Every parameter is reset to NULL first; without this, a null field skipped below would
        // keep the value bound for the previous entity.
        stmt.clearBindings();
        String packId = entity.getPackId();
        // A null packId stays unbound and then fails the NOT NULL key.
        if (packId != null) {
            stmt.bindString(1, packId);
        }
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(2, packName);
        }
        String packDesc = entity.getPackDesc();
        if (packDesc != null) {
            stmt.bindString(3, packDesc);
        }
        String packSlogan = entity.getPackSlogan();
        if (packSlogan != null) {
            stmt.bindString(4, packSlogan);
        }
        Short packType = entity.getPackType();
        if (packType != null) {
            // The Short is widened to long for bindLong; for example, a packType of 3 binds as 3L
            // at parameter 5, which is ordinal 4 plus one.
            stmt.bindLong(5, packType);
        }
        Short packStatus = entity.getPackStatus();
        if (packStatus != null) {
            stmt.bindLong(6, packStatus);
        }
        Short sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(7, sort);
        }
        Short isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(8, isShow);
        }
        String packIconUrl = entity.getPackIconUrl();
        if (packIconUrl != null) {
            stmt.bindString(9, packIconUrl);
        }
        Short isRecommand = entity.getIsRecommand();
        if (isRecommand != null) {
            stmt.bindLong(10, isRecommand);
        }
        String zipId = entity.getZipId();
        if (zipId != null) {
            stmt.bindString(11, zipId);
        }
        String zipUrl = entity.getZipUrl();
        if (zipUrl != null) {
            // zipUrl, at ordinal 11, is the last parameter, index 12.
            stmt.bindString(12, zipUrl);
        }
    }

    /**
     * Makes the same twelve bindings on Android's SQLiteStatement; keep it in step with the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EmojiGroup entity) {
        stmt.clearBindings();
        String packId = entity.getPackId();
        if (packId != null) {
            stmt.bindString(1, packId);
        }
        String packName = entity.getPackName();
        if (packName != null) {
            stmt.bindString(2, packName);
        }
        String packDesc = entity.getPackDesc();
        if (packDesc != null) {
            stmt.bindString(3, packDesc);
        }
        String packSlogan = entity.getPackSlogan();
        if (packSlogan != null) {
            stmt.bindString(4, packSlogan);
        }
        Short packType = entity.getPackType();
        if (packType != null) {
            stmt.bindLong(5, packType);
        }
        Short packStatus = entity.getPackStatus();
        if (packStatus != null) {
            stmt.bindLong(6, packStatus);
        }
        Short sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(7, sort);
        }
        Short isShow = entity.getIsShow();
        if (isShow != null) {
            stmt.bindLong(8, isShow);
        }
        String packIconUrl = entity.getPackIconUrl();
        if (packIconUrl != null) {
            stmt.bindString(9, packIconUrl);
        }
        Short isRecommand = entity.getIsRecommand();
        if (isRecommand != null) {
            stmt.bindLong(10, isRecommand);
        }
        String zipId = entity.getZipId();
        if (zipId != null) {
            stmt.bindString(11, zipId);
        }
        String zipUrl = entity.getZipUrl();
        if (zipUrl != null) {
            stmt.bindString(12, zipUrl);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text, so it is read with getString; a NULL column gives null.
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public EmojiGroup readEntity(Cursor cursor, int offset) {
        EmojiGroup entity = new EmojiGroup();
        // Shares its column mapping with the filling overload below.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmojiGroup entity, int offset) {
        // Field i is read from column offset + i, so offset 0 covers columns 0 to 11.
        entity.setPackId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPackName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPackSlogan(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Short columns come back through getShort to match the Short fields; a NULL column gives
        // null rather than 0.
        entity.setPackType(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4));
        entity.setPackStatus(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5));
        entity.setSort(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6));
        entity.setIsShow(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7));
        entity.setPackIconUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsRecommand(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9));
        entity.setZipId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setZipUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final String updateKeyAfterInsert(EmojiGroup entity, long rowId) {
        // The rowId from SQLite is not used; the entity keeps its own packId as the key.
        return entity.getPackId();
    }

    @Override
    public String getKey(EmojiGroup entity) {
        // Returns null for a null entity.
        return entity == null ? null : entity.getPackId();
    }

    @Override
    public boolean hasKey(EmojiGroup entity) {
        // True only when packId is set.
        return entity.getPackId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
