/*
 * Lazily created singleton that reads and writes the Control_Config table through the DaoSession
 * current when it is built. Writes go through a DBAccess upsert; reads build raw SELECT strings
 * and copy the first two columns, config key and value, out of a Cursor. It registers itself in
 * DBManager's cache on creation, and DBManager.closeDB calls destroy, which drops the instance so
 * the next getInstance binds to the session open at that time.
 */
package com.syvero.tconfigcenter.model;

import android.database.Cursor;

import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.syvero.tconfigcenter.db.BaseDBMgr;
import com.syvero.tconfigcenter.db.DBAccess;
import com.syvero.tconfigcenter.db.DBManager;
import com.syvero.tconfigcenter.db.entity.ControlConfig;
import com.syvero.tconfigcenter.db.entity.ControlConfigDao;
import com.syvero.tconfigcenter.db.entity.DaoSession;
import com.syvero.tconfigcenter.db.utils.DBUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigCenterDBManager implements BaseDBMgr {
    /**
     * Captured when the instance is built; if it is null, resAcess stays null and
     * addOrUpdateConfigList does nothing.
     */
    DaoSession session = DBManager.getInstance().getSession();
    private DBAccess<ControlConfig, String> resAcess;
    private volatile static ConfigCenterDBManager instance = null;

    public static ConfigCenterDBManager getInstance() {
        // The outer check skips locking once built; the inner one stops two threads that both saw
        // null from creating two instances.
        if (instance == null) {
            synchronized (ConfigCenterDBManager.class) {
                if (instance == null) {
                    instance = new ConfigCenterDBManager();
                    DBManager.getInstance().addCache(ConfigCenterDBManager.class.getName(), instance);
                }
            }
        }
        return instance;
    }

    private ConfigCenterDBManager() {
        if (session != null) {
            resAcess = new DBAccess<>(session.getControlConfigDao());
        }
    }

    public void clearData() {
        // Deletes every row with raw SQL through the session's database; ConfigCenterNetworkModel
        // calls it when the app version changes.
        session.getDatabase().execSQL("delete from Control_Config");
    }

    public void addOrUpdateConfigList(List<ControlConfig> relationList) {

        if (resAcess != null)
            resAcess.insertOrReplaceInTx(relationList);
    }

    public boolean isConfigKeyExist(String configKey) {
        // The key is bound as the single ? argument rather than spliced into the SQL.
        String whereSql = " where " + ControlConfigDao.Properties.ConfigKey.columnName + "=?";
        Cursor cs = session.getDatabase().rawQuery(DBUtils.buildSelectSql("Control_Config", whereSql, ControlConfigDao.Properties.ConfigKey.columnName).toString(), new String[]{String.valueOf(configKey)});
        try {
            if (cs != null && cs.moveToFirst()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Only errors while reading the cursor land here; rawQuery runs outside the try, so
            // its exceptions reach the caller.
            return false;
        } finally {
            if (cs != null) {
                cs.close();
                cs = null;
            }
        }
    }

    public Map<String, String> getAllControlConfigValue(){
        Map<String, String> configCenterMap ;
        StringBuilder selectSql = getControlConfigValueSelSql();
        selectSql.append(" where ");
        // Example result: SELECT <key>,<value>,<status>,<ext> from Control_Config where
        // Control_Config.<status> = '1', so only rows with status 1 are returned.
        selectSql.append("Control_Config").append(".").append(ControlConfigDao.Properties.Status.columnName).append(" = '").append(
                "1").append("'");
        Cursor cs = null;
        try {
            cs = session.getDatabase().rawQuery(selectSql.toString(), null);
            if (cs != null) {
                configCenterMap = new HashMap<>();
                while (cs.moveToNext()) {
                    String configKey = cs.getString(0);
                    // A repeated key keeps the value from the later row.
                    String configValue = cs.getString(1);
                    configCenterMap.put(configKey, configValue);
                }
                return configCenterMap;
            }
        } catch (Exception e) {
            // Null signals a read failure or a null cursor; an empty map means no rows with status
            // 1.
            return null;
        } finally {
            if (cs != null) {
                cs.close();
                cs = null;
            }
        }
        return null;
    }

    public List<ConfigCenterBean> getControlConfigValue(List<String> configKeyList) {
        List<ConfigCenterBean> configCenterOutputs;
        StringBuilder selectSql = getControlConfigValueSelSql();
        selectSql.append(" where ");
        // A null or empty key list returns null without querying, so the trailing " where " is
        // never run.
        if (configKeyList != null && configKeyList.size() > 0) {
            String configkeyArr = DBUtils.buildStringWithStrArray(configKeyList.toArray(new String[configKeyList.size()]));
            // The key text from DBUtils is placed inside IN (...) directly; rawQuery gets no bind
            // arguments.
            selectSql.append("Control_Config").append(".").append(ControlConfigDao.Properties.ConfigKey.columnName).append(" in (").append(
                    configkeyArr).append(")");
            Cursor cs = null;
            try {
                cs = session.getDatabase().rawQuery(selectSql.toString(), null);
                if (cs != null) {
                    configCenterOutputs = new ArrayList<>();
                    // Status is not filtered here, unlike getAllControlConfigValue; keys with no
                    // row are simply missing from the list.
                    while (cs.moveToNext()) {
                        ConfigCenterBean centerOut = new ConfigCenterBean();
                        centerOut.setKey(cs.getString(0));
                        centerOut.setValue(cs.getString(1));
                        configCenterOutputs.add(centerOut);
                    }
                    return configCenterOutputs;
                }
            } catch (Exception e) {
                return null;
            } finally {
                if (cs != null) {
                    cs.close();
                    cs = null;
                }
            }
        }
        return null;
    }

    private StringBuilder getControlConfigValueSelSql() {
        // Column order fixes the cursor indexes the readers use: 0 is config key, 1 is config
        // value; status and ext are selected but not read.
        StringBuilder selectSql = new StringBuilder("SELECT ");
        selectSql.append(ControlConfigDao.Properties.ConfigKey.columnName).append(",")
                .append(ControlConfigDao.Properties.ConfigValue.columnName).append(",")
                .append(ControlConfigDao.Properties.Status.columnName).append(",")
                .append(ControlConfigDao.Properties.Ext.columnName).append(" from ").append("Control_Config");
        return selectSql;
    }

    @Override
    public void destroy() {
        instance = null;
        resAcess = null;
    }

}
