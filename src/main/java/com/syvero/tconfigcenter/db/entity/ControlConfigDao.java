/*
 * Maps ControlConfig objects to the "Control_Config" table for greenDAO, with the config key as
 * the text primary key and value, status and ext as nullable text. AbstractDao calls bindValues to
 * fill prepared insert and update statements, and readEntity to turn cursor rows back into
 * objects. Both depend on the column order set by the Properties ordinals and by createTable.
 * DaoMaster creates the table through createTable and registers this class, so a new column needs
 * changes in all of these places.
 */
package com.syvero.tconfigcenter.db.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Control_Config" (greenDAO generated form).
 */
public class ControlConfigDao extends AbstractDao<ControlConfig, String> {

    public static final String TABLENAME = "Control_Config";

    /**
     * Ordinal n is read at cursor column offset + n in readEntity and bound at index n + 1 in
     * bindValues; for example, Status is ordinal 2, read at offset + 2 and bound at index 3.
     */
    public static class Properties {
        public final static Property ConfigKey = new Property(0, String.class, "configKey", true, "CONFIG_KEY");
        public final static Property ConfigValue = new Property(1, String.class, "configValue", false, "CONFIG_VALUE");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property Ext = new Property(3, String.class, "ext", false, "EXT");
    }

    public ControlConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes "CREATE TABLE IF NOT EXISTS ...", so
        // calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"Control_Config\" (" +
                "\"CONFIG_KEY\" TEXT PRIMARY KEY NOT NULL," +
                "\"CONFIG_VALUE\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"EXT\" TEXT" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Control_Config\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ControlConfig entity) {
        // Clearing stops a reused statement from keeping an earlier entity's value where this
        // entity's field is null; such a field is then bound as NULL.
        stmt.clearBindings();
        String configKey = entity.getConfigKey();
        if (configKey != null) {
            stmt.bindString(1, configKey);
        }
        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(2, configValue);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ControlConfig entity) {
        // Does the same binding as the DatabaseStatement overload, written out for the platform
        // statement type; the two must be changed together.
        stmt.clearBindings();
        String configKey = entity.getConfigKey();
        if (configKey != null) {
            stmt.bindString(1, configKey);
        }
        String configValue = entity.getConfigValue();
        if (configValue != null) {
            stmt.bindString(2, configValue);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(4, ext);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public ControlConfig readEntity(Cursor cursor, int offset) {
        ControlConfig entity = new ControlConfig();
        // Builds an empty entity and lets the three-argument readEntity fill it, so the column
        // reading is written only once.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ControlConfig entity, int offset) {
        entity.setConfigKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setConfigValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(ControlConfig entity, long rowId) {
        // The key is the config key the entity already holds; the SQLite row id is ignored.
        return entity.getConfigKey();
    }

    @Override
    public String getKey(ControlConfig entity) {
        return entity == null ? null : entity.getConfigKey();
    }

    @Override
    public boolean hasKey(ControlConfig entity) {
        return entity.getConfigKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
