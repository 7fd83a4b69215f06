/*
 * Maps DesktopRes objects to rows of DESKTOP_RES and back for greenDAO. Columns are addressed by
 * position: Property ordinal n is bind slot n+1 in bindValues and cursor column offset+n in
 * readEntity, and createTable lists the columns in the same order, so all three must change
 * together. A null _id is left unbound so SQLite assigns one, and updateKeyAfterInsert then copies
 * the new row id back into the entity. AbstractDao drives all these callbacks; nothing here opens
 * or closes the database.
 */
package com.syvero.tskin.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DESKTOP_RES" (greenDAO generated form).
 */
public class DesktopResDao extends AbstractDao<DesktopRes, Long> {

    public static final String TABLENAME = "DESKTOP_RES";

    /**
     * Column descriptors used to build queries. The first argument is the ordinal that fixes each
     * column's position, the fourth marks the primary key, and the last is the SQL column name.
     */
    public static class Properties {
        /**
         * Id is the only key (true). It maps to the column _id, the row key name that Android's
         * CursorAdapter expects.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ResId = new Property(1, String.class, "resId", false, "RES_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property LocalPath = new Property(4, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property ContextURL = new Property(5, String.class, "contextURL", false, "CONTEXT_URL");
        public final static Property ThumbnailURL = new Property(6, String.class, "thumbnailURL", false, "THUMBNAIL_URL");
        public final static Property ResType = new Property(7, String.class, "resType", false, "RES_TYPE");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property IsCurrent = new Property(9, String.class, "isCurrent", false, "IS_CURRENT");
        public final static Property ColourScheme = new Property(10, String.class, "colourScheme", false, "COLOUR_SCHEME");
        public final static Property PreviewImage = new Property(11, String.class, "previewImage", false, "PREVIEW_IMAGE");
        public final static Property ShowType = new Property(12, String.class, "showType", false, "SHOW_TYPE");
        public final static Property IsDelete = new Property(13, String.class, "isDelete", false, "IS_DELETE");
    }

    public DesktopResDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Builds the table DDL. With ifNotExists true, as in DaoMaster.createAllTables(db, true),
     * running it on a database that already has the table does nothing instead of raising an SQL
     * error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, so an id once handed
        // out never names a different skin later. Every other column is nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"DESKTOP_RES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"RES_ID\" TEXT," +
                "\"NAME\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"LOCAL_PATH\" TEXT," +
                "\"CONTEXT_URL\" TEXT," +
                "\"THUMBNAIL_URL\" TEXT," +
                "\"RES_TYPE\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"IS_CURRENT\" TEXT," +
                "\"COLOUR_SCHEME\" TEXT," +
                "\"PREVIEW_IMAGE\" TEXT," +
                "\"SHOW_TYPE\" TEXT," +
                "\"IS_DELETE\" TEXT" + ");");
    }

    /**
     * Drops the table together with all its rows. With ifExists false, dropping a table that is
     * missing raises an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DESKTOP_RES\"");
    }

    /**
     * Fills an insert or update statement from the entity. clearBindings must run first because
     * greenDAO reuses compiled statements; without it, a null field would keep the previous
     * entity's value instead of becoming NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DesktopRes entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, that is NULL, so an insert gets the next autoincrement
        // id, while a set id writes exactly that row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The slot is the Property ordinal plus 1: ResId (ordinal 1) binds at slot 2, and IsDelete
        // (ordinal 13) binds at slot 14.
        String resId = entity.getResId();
        if (resId != null) {
            stmt.bindString(2, resId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(5, localPath);
        }
        String contextURL = entity.getContextURL();
        if (contextURL != null) {
            stmt.bindString(6, contextURL);
        }
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(7, thumbnailURL);
        }
        String resType = entity.getResType();
        if (resType != null) {
            stmt.bindString(8, resType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
        String isCurrent = entity.getIsCurrent();
        if (isCurrent != null) {
            stmt.bindString(10, isCurrent);
        }
        String colourScheme = entity.getColourScheme();
        if (colourScheme != null) {
            stmt.bindString(11, colourScheme);
        }
        String previewImage = entity.getPreviewImage();
        if (previewImage != null) {
            stmt.bindString(12, previewImage);
        }
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(13, showType);
        }
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(14, isDelete);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement type. greenDAO uses one overload or the other
     * depending on the statement type in play, so any column change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DesktopRes entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String resId = entity.getResId();
        if (resId != null) {
            stmt.bindString(2, resId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(5, localPath);
        }
        String contextURL = entity.getContextURL();
        if (contextURL != null) {
            stmt.bindString(6, contextURL);
        }
        String thumbnailURL = entity.getThumbnailURL();
        if (thumbnailURL != null) {
            stmt.bindString(7, thumbnailURL);
        }
        String resType = entity.getResType();
        if (resType != null) {
            stmt.bindString(8, resType);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
        String isCurrent = entity.getIsCurrent();
        if (isCurrent != null) {
            stmt.bindString(10, isCurrent);
        }
        String colourScheme = entity.getColourScheme();
        if (colourScheme != null) {
            stmt.bindString(11, colourScheme);
        }
        String previewImage = entity.getPreviewImage();
        if (previewImage != null) {
            stmt.bindString(12, previewImage);
        }
        String showType = entity.getShowType();
        if (showType != null) {
            stmt.bindString(13, showType);
        }
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(14, isDelete);
        }
    }

    /**
     * Reads the key from column offset, where _id sits, and checks isNull first so a NULL key
     * comes back as null and is never read through getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates a new entity and fills it through the three-argument readEntity, so the column
     * mapping lives in one place.
     */
    @Override
    public DesktopRes readEntity(Cursor cursor, int offset) {
        DesktopRes entity = new DesktopRes();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's columns start in the cursor row: 0 for a plain query, and with
     * offset 5, ResId is read from column 6. Every column is checked with isNull first so that
     * NULL stays null.
     */
    @Override
    public void readEntity(Cursor cursor, DesktopRes entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setResId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocalPath(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContextURL(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnailURL(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsCurrent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setColourScheme(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPreviewImage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShowType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsDelete(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    /**
     * Called after a successful insert with SQLite's row id, which for this INTEGER PRIMARY KEY is
     * the _id. Writing it back into the entity lets later updates and deletes find the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DesktopRes entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for an entity that has not been inserted yet.
     */
    @Override
    public Long getKey(DesktopRes entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public boolean hasKey(DesktopRes entity) {
        // Unlike getKey, this throws NullPointerException when the entity is null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
