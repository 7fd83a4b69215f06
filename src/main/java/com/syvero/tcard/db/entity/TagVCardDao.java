/*
 * Maps TagVCard objects to the two-column table tag_vcard, using the tag text itself as the
 * primary key. createTable and dropTable manage the schema. bindValues writes tag and createTimer
 * as parameters 1 and 2, and readEntity and readKey read them back from the cursor at offset and
 * offset plus one.
 */
package com.syvero.tcard.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TagVCardDao extends AbstractDao<TagVCard, String> {

    public static final String TABLENAME = "tag_vcard";

    public static class Properties {
        public final static Property Tag = new Property(0, String.class, "tag", true, "TAG");
        public final static Property CreateTimer = new Property(1, long.class, "createTimer", false, "CREATE_TIMER");
    }


    public TagVCardDao(DaoConfig config) {
        super(config);
    }
    
    public TagVCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"tag_vcard\" (" + //
                "\"TAG\" TEXT PRIMARY KEY NOT NULL ," + // 0: tag
                "\"CREATE_TIMER\" INTEGER NOT NULL );"); // 1: createTimer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"tag_vcard\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagVCard entity) {
        // Clearing first means a null tag leaves parameter 1 as NULL, which the NOT NULL key
        // column rejects on insert.
        stmt.clearBindings();

        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }
        // createTimer is a primitive, so it is always bound, as 0 if never set.
        stmt.bindLong(2, entity.getCreateTimer());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagVCard entity) {
        stmt.clearBindings();
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(1, tag);
        }
        stmt.bindLong(2, entity.getCreateTimer());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TagVCard readEntity(Cursor cursor, int offset) {
        TagVCard entity = new TagVCard( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // tag
            cursor.getLong(offset + 1) // createTimer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TagVCard entity, int offset) {
        entity.setTag(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTimer(cursor.getLong(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(TagVCard entity, long rowId) {
        // Ignores rowId and returns the tag already on the entity, since the row id is not this
        // table's key.
        return entity.getTag();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TagVCard entity) {
        if(entity != null) {
            return entity.getTag();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TagVCard entity) {
        // A non-null tag counts as having a key. The entity itself must be non-null, because
        // getTag is called on it directly.
        return entity.getTag() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
