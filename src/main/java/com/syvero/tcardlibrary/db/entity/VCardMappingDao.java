/*
 * Maps VCardMapping objects to the vcard_mapping table for greenDAO, keyed by the long cardId
 * stored in the _id column. Static methods create and drop the table, bindValues writes an entity
 * into a statement, readKey and readEntity read a cursor row back, and updateKeyAfterInsert copies
 * the row id that SQLite reports into the entity after an insert.
 */
package com.syvero.tcardlibrary.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class VCardMappingDao extends AbstractDao<VCardMapping, Long> {

    public static final String TABLENAME = "vcard_mapping";

    /**
     * Properties of entity VCardMapping.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the table's row id, so the
         * key and the row id are the same number.
         */
        public final static Property CardId = new Property(0, long.class, "cardId", true, "_id");
        public final static Property LocalVcardPath = new Property(1, String.class, "localVcardPath", false, "LOCAL_VCARD_PATH");
        public final static Property SourceURl = new Property(2, String.class, "sourceURl", false, "SOURCE_URL");
        public final static Property VCardDownURl = new Property(3, String.class, "vCardDownURl", false, "V_CARD_DOWN_URL");
        public final static Property Version = new Property(4, long.class, "version", false, "VERSION");
    }


    public VCardMappingDao(DaoConfig config) {
        super(config);
    }
    
    public VCardMappingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"vcard_mapping\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: cardId
                "\"LOCAL_VCARD_PATH\" TEXT," + // 1: localVcardPath
                "\"SOURCE_URL\" TEXT," + // 2: sourceURl
                "\"V_CARD_DOWN_URL\" TEXT," + // 3: vCardDownURl
                "\"VERSION\" INTEGER NOT NULL );"); // 4: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vcard_mapping\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VCardMapping entity) {
        stmt.clearBindings();
        // cardId is a primitive long and is always bound, never left NULL. An entity whose id was
        // never set is therefore written with id 0 instead of getting a new row id, and a second
        // such plain insert hits the primary key constraint.
        stmt.bindLong(1, entity.getCardId());
 
        String localVcardPath = entity.getLocalVcardPath();
        if (localVcardPath != null) {
            stmt.bindString(2, localVcardPath);
        }
 
        String sourceURl = entity.getSourceURl();
        if (sourceURl != null) {
            stmt.bindString(3, sourceURl);
        }
 
        String vCardDownURl = entity.getVCardDownURl();
        if (vCardDownURl != null) {
            stmt.bindString(4, vCardDownURl);
        }
        // version is also primitive and always bound, which matches its NOT NULL column.
        stmt.bindLong(5, entity.getVersion());
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VCardMapping entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCardId());
 
        String localVcardPath = entity.getLocalVcardPath();
        if (localVcardPath != null) {
            stmt.bindString(2, localVcardPath);
        }
 
        String sourceURl = entity.getSourceURl();
        if (sourceURl != null) {
            stmt.bindString(3, sourceURl);
        }
 
        String vCardDownURl = entity.getVCardDownURl();
        if (vCardDownURl != null) {
            stmt.bindString(4, vCardDownURl);
        }
        stmt.bindLong(5, entity.getVersion());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check, because _id is NOT NULL and getLong returns a primitive long.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public VCardMapping readEntity(Cursor cursor, int offset) {
        // Arguments follow the VCardMapping constructor order and are read from offset, the first
        // column of this entity in the cursor.
        VCardMapping entity = new VCardMapping(
            cursor.getLong(offset + 0), // cardId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // localVcardPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sourceURl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vCardDownURl
            cursor.getLong(offset + 4) // version
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VCardMapping entity, int offset) {
        entity.setCardId(cursor.getLong(offset + 0));
        entity.setLocalVcardPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSourceURl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVCardDownURl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VCardMapping entity, long rowId) {
        // Because _id is the row id and cardId was bound explicitly, rowId here equals the cardId
        // just written; for example, an entity with cardId 42 gets rowId 42 back and keeps 42.
        entity.setCardId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VCardMapping entity) {
        if(entity != null) {
            // The primitive cardId is boxed, so an entity that was never given an id yields 0, not
            // null.
            return entity.getCardId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(VCardMapping entity) {
        // Any call throws UnsupportedOperationException, because a primitive long key always has a
        // value and cannot signal that it is absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }    

}
