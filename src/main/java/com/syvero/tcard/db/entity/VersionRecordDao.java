/*
 * Maps VersionRecord objects to the two-column version_record table through greenDAO, keyed by the
 * text column NAME. The Properties ordinals, the column order in createTable, the bind indexes in
 * bindValues (ordinal plus one) and the cursor offsets in readEntity all share one order. A change
 * to the columns must be made in all of them.
 */
package com.syvero.tcard.db.entity;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "version_record" (greenDAO generated form), keyed by name.
 */
public class VersionRecordDao extends AbstractDao<VersionRecord, String> {

    public static final String TABLENAME = "version_record";

    public static class Properties {
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Version = new Property(1, String.class, "version", false, "VERSION");
    }

    public VersionRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns creation into a no-op when the table is already there.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"version_record\" (" + //
                "\"NAME\" TEXT PRIMARY KEY NOT NULL," + // 0: name
                "\"VERSION\" TEXT);"); // 1: version
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"version_record\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VersionRecord entity) {
        // Clearing first keeps a reused statement from carrying a previous record's values into
        // unbound columns. Null fields are left unbound and are written as NULL.
        stmt.clearBindings();
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(1, name);
        }
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(2, version);
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, VersionRecord entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VersionRecord readEntity(Cursor cursor, int offset) {
        VersionRecord entity = new VersionRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VersionRecord entity, int offset) {
        // offset is the first column of this entity in the cursor, nonzero in joined queries; NULL
        // columns become null fields.
        entity.setName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(VersionRecord entity, long rowId) {
        // NAME is supplied by the caller, so the SQLite rowId is not used as the key.
        return entity.getName();
    }

    @Override
    public String getKey(VersionRecord entity) {
        return entity != null ? entity.getName() : null;
    }

    @Override
    public boolean hasKey(VersionRecord entity) {
        // True only when a name is set; no row lookup happens here.
        return entity.getName() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
