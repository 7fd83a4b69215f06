/*
 * Lazily creates one shared manager that registers itself in DBManager's cache and works on the
 * Tab_Config table through the session DBManager returns at construction time. Inserts and
 * replacements go through a DBAccess wrapper around the tab config DAO and are skipped when no
 * session was available. clearData and the read query use the session's database directly. The
 * read selects four columns per row but returns only each row's config value.
 */
package com.syvero.tconfigcenter.model;

import android.database.Cursor;

import com.syvero.tconfigcenter.db.BaseDBMgr;
import com.syvero.tconfigcenter.db.DBAccess;
import com.syvero.tconfigcenter.db.DBManager;
import com.syvero.tconfigcenter.db.entity.ControlConfigDao;
import com.syvero.tconfigcenter.db.entity.DaoSession;
import com.syvero.tconfigcenter.db.entity.TabConfig;
import com.syvero.tconfigcenter.db.entity.TabConfigDao;

import java.util.ArrayList;
import java.util.List;

public class TabConfigDBManager implements BaseDBMgr {

    DaoSession session;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile TabConfigDBManager instance;

    private DBAccess<TabConfig, Long> resAcess;

    public static TabConfigDBManager getInstance() {
        if (instance == null) {
            synchronized (TabConfigDBManager.class) {
                if (instance == null) {
                    instance = new TabConfigDBManager();
                    // Runs inside the lock, so the manager is added to DBManager's cache only
                    // once, right after it is created.
                    DBManager.getInstance().addCache(TabConfigDBManager.class.getName(), instance);
                }
            }
        }
        return instance;
    }

    private TabConfigDBManager() {
        session = DBManager.getInstance().getSession();
        if (session != null) {
            // With no session, resAcess stays null, and both add methods then do nothing.
            resAcess = new DBAccess<>(session.getTabConfigDao());
        }
    }

    public void clearData() {
        session.getDatabase().execSQL("delete from Tab_Config");
    }

    /**
     * 插入或更新数据
     */
    public void addOrUpdateConfigList(List<TabConfig> relationList) {
        if (resAcess != null) {
            // The whole list is passed to DBAccess in one call, not row by row.
            resAcess.insertOrReplaceInTx(relationList);
        }
    }

    /**
     * 插入或更新数据
     */
    public void addOrUpdateConfig(TabConfig tabConfig) {
        if (resAcess != null) {
            resAcess.insertOrReplace(tabConfig);
        }
    }

    /**
     * 查询数据库中存储的控管数据
     */
    public List<String> getAllControlTabConfigData() {
        StringBuilder sql = getTabConfigValueSelSql();
        Cursor cs = null;
        try {
            cs = session.getDatabase().rawQuery(sql.toString(), null);
            if (cs != null) {
                List<String> data = new ArrayList<>();
                while (cs.moveToNext()) {
                    // Index 1 is ConfigValue, because getTabConfigValueSelSql selects ConfigId,
                    // ConfigValue, Status, Ext in that order; reordering those appends changes
                    // what is returned here.
                    data.add(cs.getString(1));
                }
                return data;
            }
            // Null means the query gave no cursor or threw, while an empty list means the table
            // simply has no rows.
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every return path, including the exception path, so the cursor is always
            // released.
            if (cs != null) {
                cs.close();
            }
        }
    }

    private StringBuilder getTabConfigValueSelSql() {
        String tabConfigTable = "Tab_Config";
        StringBuilder getTabConfigSql = new StringBuilder();
        //查询
        getTabConfigSql.append("SELECT ");
        getTabConfigSql.append(TabConfigDao.Properties.ConfigId.columnName).append(",");
        getTabConfigSql.append(TabConfigDao.Properties.ConfigValue.columnName).append(",");
        // The Status and Ext column names come from ControlConfigDao's properties, not
        // TabConfigDao's.
        getTabConfigSql.append(ControlConfigDao.Properties.Status.columnName).append(",");
        getTabConfigSql.append(ControlConfigDao.Properties.Ext.columnName).append(" from ");
        getTabConfigSql.append(tabConfigTable);
        // Gives a string of the form "SELECT <id>,<value>,<status>,<ext> from Tab_Config", with no
        // WHERE clause, so every row is read.
        return getTabConfigSql;
    }

    @Override
    public void destroy() {

    }
}
