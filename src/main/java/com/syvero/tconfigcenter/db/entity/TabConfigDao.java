/*
 * Maps TabConfig objects to the "Tab_Config" table for greenDAO, keyed by a Long config id stored
 * in an INTEGER primary key, with value, status and ext as nullable text. AbstractDao binds
 * entities into prepared statements through bindValues and rebuilds them from cursors through
 * readEntity. Both follow the column order of the Properties ordinals and createTable. It differs
 * from ControlConfigDao only in the key type, which is bound with bindLong and read with getLong.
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
 * DAO for table "Tab_Config" (greenDAO generated form).
 */
public class TabConfigDao extends AbstractDao<TabConfig, Long> {

    public static final String TABLENAME = "Tab_Config";

    public static class Properties {
        /**
         * Ordinal n is read at cursor column offset + n and bound at index n + 1; for example,
         * ConfigValue is read at offset + 1 and bound at index 2.
         */
        public final static Property ConfigId = new Property(0, Long.class, "configId", true, "CONFIG_ID");
        public final static Property ConfigValue = new Property(1, String.class, "configValue", false, "CONFIG_VALUE");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property Ext = new Property(3, String.class, "ext", false, "EXT");
    }

    public TabConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CONFIG_ID is an INTEGER PRIMARY KEY, which SQLite treats as the row id of the table.
        db.execSQL("CREATE TABLE " + constraint + "\"Tab_Config\" (" +
                "\"CONFIG_ID\" INTEGER PRIMARY KEY NOT NULL," +
                "\"CONFIG_VALUE\" TEXT," +
                "\"STATUS\" TEXT," +
                "\"EXT\" TEXT" + ");");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Tab_Config\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabConfig entity) {
        // Clearing first means a null field stays NULL instead of keeping the value bound for the
        // previous entity in a reused statement.
        stmt.clearBindings();
        Long configId = entity.getConfigId();
        if (configId != null) {
            // The boxed id is unboxed to a long here; only a non-null id gets bound.
            stmt.bindLong(1, configId);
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
    protected final void bindValues(SQLiteStatement stmt, TabConfig entity) {
        // Repeats the DatabaseStatement overload for the platform statement; both must be changed
        // together.
        stmt.clearBindings();
        Long configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindLong(1, configId);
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
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column gives null, not 0, so a missing key can be told apart from id 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public TabConfig readEntity(Cursor cursor, int offset) {
        TabConfig entity = new TabConfig();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TabConfig entity, int offset) {
        entity.setConfigId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConfigValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(TabConfig entity, long rowId) {
        // The key stays the id the entity was given; the rowId from the insert is not copied back.
        return entity.getConfigId();
    }

    @Override
    public Long getKey(TabConfig entity) {
        return entity == null ? null : entity.getConfigId();
    }

    @Override
    public boolean hasKey(TabConfig entity) {
        return entity.getConfigId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
