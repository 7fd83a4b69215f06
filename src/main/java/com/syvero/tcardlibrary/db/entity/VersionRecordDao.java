/*
 * Maps VersionRecord objects to rows of the "version_record" table for greenDAO, with the name as
 * the text primary key and the version as a nullable text column. greenDAO's AbstractDao drives
 * the calls. It binds an entity's fields into prepared insert or update statements through
 * bindValues, and it builds entities from query cursors through readEntity. The Properties
 * ordinals fix the column positions for both. createTable and dropTable are static, so schema
 * setup can run before any DAO instance exists.
 */
package com.syvero.tcardlibrary.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syvero.tcontact.db.entity.VersionRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the card library's table "version_record" (greenDAO generated form), on the contacts'
 * VersionRecord entity: the last version of a list, by name.
 */
public class VersionRecordDao extends AbstractDao<VersionRecord, String> {

    public static final String TABLENAME = "version_record";

    /**
     * Ordinals 0 and 1 must match the column order in createTable and the cursor offsets in
     * readEntity; each ordinal plus one gives the bind index in bindValues.
     */
    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
    }

    public VersionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "")
                + "\"version_record\" (\"NAME\" TEXT PRIMARY KEY NOT NULL,\"VERSION\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"version_record\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionRecord entity) {
        // Clearing first matters because greenDAO reuses statements: a null field must end up as
        // NULL, not as the value bound for the previous entity.
        stmt.clearBindings();
        if (entity.getName() != null) {
            stmt.bindString(1, entity.getName());
        }
        if (entity.getVersion() != null) {
            stmt.bindString(2, entity.getVersion());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VersionRecord entity) {
        // Wraps the platform statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public VersionRecord readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: with offset 0, NAME is read
        // from column 0 and VERSION from column 1.
        return new VersionRecord(cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    public void readEntity(Cursor cursor, VersionRecord entity, int offset) {
        entity.setName(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(VersionRecord entity, long rowId) {
        // The key is the name itself, so the SQLite row id is not used and the entity keeps its
        // own key after insert.
        return entity.getName();
    }

    @Override
    public String getKey(VersionRecord entity) {
        return entity == null ? null : entity.getName();
    }

    @Override
    public boolean hasKey(VersionRecord entity) {
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
