/*
 * Maps TCardMapping objects to the tcard_mapping table for greenDAO. Static methods create and
 * drop the table; the bindValues overloads write an entity's fields into an insert or update
 * statement, and readKey and readEntity turn a cursor row back into a key or an entity. The text
 * column TCARD_URL is the primary key, so the key is taken from the entity rather than from the
 * SQLite row id.
 */
package com.syvero.tcardlibrary.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TCardMappingDao extends AbstractDao<TCardMapping, String> {

    public static final String TABLENAME = "tcard_mapping";

    /**
     * Properties of entity TCardMapping.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal is the column's position in the table and in the cursor. The
         * statement index used when binding is that ordinal plus one, because SQL parameters start
         * at 1.
         */
        public final static Property TcardUrl = new Property(0, String.class, "tcardUrl", true, "TCARD_URL");
        public final static Property LocalXmlPath = new Property(1, String.class, "localXmlPath", false, "LOCAL_XML_PATH");
        public final static Property LocalHtmlPath = new Property(2, String.class, "localHtmlPath", false, "LOCAL_HTML_PATH");
        public final static Property PortalUrl = new Property(3, String.class, "portalUrl", false, "PORTAL_URL");
        public final static Property Encrypted = new Property(4, boolean.class, "encrypted", false, "ENCRYPTED");
        public final static Property Zipped = new Property(5, boolean.class, "zipped", false, "ZIPPED");
        public final static Property Version = new Property(6, String.class, "version", false, "VERSION");
    }


    public TCardMappingDao(DaoConfig config) {
        super(config);
    }
    
    public TCardMappingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tcard_mapping\" (" +
                "\"TCARD_URL\" TEXT PRIMARY KEY NOT NULL ," + // 0: tcardUrl
                "\"LOCAL_XML_PATH\" TEXT," + // 1: localXmlPath
                "\"LOCAL_HTML_PATH\" TEXT," + // 2: localHtmlPath
                "\"PORTAL_URL\" TEXT," + // 3: portalUrl
                "\"ENCRYPTED\" INTEGER NOT NULL ," + // 4: encrypted
                "\"ZIPPED\" INTEGER NOT NULL ," + // 5: zipped
                "\"VERSION\" TEXT);"); // 6: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tcard_mapping\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TCardMapping entity) {
        // Clearing first matters because null strings are skipped below. Without it, a value bound
        // for an earlier entity would stay on the reused statement and be written again; after
        // clearing, a skipped index is written as NULL. A null tcardUrl therefore reaches the NOT
        // NULL primary key column as NULL, and the write fails.
        stmt.clearBindings();
 
        String tcardUrl = entity.getTcardUrl();
        if (tcardUrl != null) {
            stmt.bindString(1, tcardUrl);
        }
 
        String localXmlPath = entity.getLocalXmlPath();
        if (localXmlPath != null) {
            stmt.bindString(2, localXmlPath);
        }
 
        String localHtmlPath = entity.getLocalHtmlPath();
        if (localHtmlPath != null) {
            stmt.bindString(3, localHtmlPath);
        }
 
        String portalUrl = entity.getPortalUrl();
        if (portalUrl != null) {
            stmt.bindString(4, portalUrl);
        }
        // Booleans become 1 or 0; for example, encrypted true and zipped false bind 1 at index 5
        // and 0 at index 6.
        stmt.bindLong(5, entity.getEncrypted() ? 1L: 0L);
        stmt.bindLong(6, entity.getZipped() ? 1L: 0L);
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement. The two must be changed together, or the two statement paths will store
     * different values.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TCardMapping entity) {
        stmt.clearBindings();
 
        String tcardUrl = entity.getTcardUrl();
        if (tcardUrl != null) {
            stmt.bindString(1, tcardUrl);
        }
 
        String localXmlPath = entity.getLocalXmlPath();
        if (localXmlPath != null) {
            stmt.bindString(2, localXmlPath);
        }
 
        String localHtmlPath = entity.getLocalHtmlPath();
        if (localHtmlPath != null) {
            stmt.bindString(3, localHtmlPath);
        }
 
        String portalUrl = entity.getPortalUrl();
        if (portalUrl != null) {
            stmt.bindString(4, portalUrl);
        }
        stmt.bindLong(5, entity.getEncrypted() ? 1L: 0L);
        stmt.bindLong(6, entity.getZipped() ? 1L: 0L);
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(7, version);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; it is not 0 when the row
        // also holds other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public TCardMapping readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, so a change in column order needs
        // both the Properties ordinals and these offsets updated.
        TCardMapping entity = new TCardMapping(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tcardUrl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localXmlPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localHtmlPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // portalUrl
            cursor.getShort(offset + 4) != 0, // encrypted
            cursor.getShort(offset + 5) != 0, // zipped
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TCardMapping entity, int offset) {
        entity.setTcardUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLocalXmlPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalHtmlPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortalUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEncrypted(cursor.getShort(offset + 4) != 0);
        entity.setZipped(cursor.getShort(offset + 5) != 0);
        entity.setVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(TCardMapping entity, long rowId) {
        return entity.getTcardUrl();
    }
    
    @Override
    public String getKey(TCardMapping entity) {
        // Returns null for a null entity, whereas hasKey below calls getTcardUrl directly and so
        // needs a non-null entity.
        if(entity != null) {
            return entity.getTcardUrl();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TCardMapping entity) {
        return entity.getTcardUrl() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }    

}
