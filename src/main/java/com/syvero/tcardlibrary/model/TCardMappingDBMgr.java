/*
 * Stores card mappings keyed by a URL string, through a singleton that wraps the session's
 * TCardMappingDao in a DBAccess helper. getInstance creates the manager once and registers it with
 * DBManager by class name. destroy clears the instance and helper so the next call rebuilds from
 * the session current at that time. Writes replace any row with the same key, and deletes work by
 * key or by entity. Every call logs and does nothing, or returns null, when the session was absent
 * at construction.
 */
package com.syvero.tcardlibrary.model;

import com.syvero.tcardlibrary.db.DBAccess;
import com.syvero.tcardlibrary.db.DBManager;
import com.syvero.tcardlibrary.db.entity.DaoSession;
import com.syvero.tcardlibrary.db.entity.TCardMapping;
import com.syvero.tcardlibrary.db.entity.TCardMappingDao;
import com.syvero.tlog.TLog;

import java.util.List;

public class TCardMappingDBMgr implements BaseDBMgr {
    private static final String TAG="tCardMappingDB";
    private static volatile TCardMappingDBMgr mInstance = null;
    private DBAccess<TCardMapping, String> tCardMappingDBAccess;

    private TCardMappingDBMgr() {
        DaoSession dbSession = DBManager.getInstance().getSession();
        // Leaves the helper null, and because the instance is still cached, this state lasts until
        // destroy.
        if (dbSession == null) {
            return;
        }
        TCardMappingDao dao = dbSession.getTCardMappingDao();
        tCardMappingDBAccess = new DBAccess<>(dao);
    }

    /**
     * 获取DBMgr单例
     */
    public static TCardMappingDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (TCardMappingDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new TCardMappingDBMgr();
                    DBManager.getInstance().addCache(TCardMappingDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        mInstance = null;
        tCardMappingDBAccess = null;
    }

    /**
     * Writes the whole list through one batch call; a row whose key already exists is replaced
     * rather than duplicated.
     */
    public void addOrUpdateTCardMapping(List<TCardMapping> users) {
        if (tCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            tCardMappingDBAccess.insertOrReplaceInTx(users);
        }
    }

    public void addOrUpdateTCardMapping(TCardMapping tCardMapping) {
        if (tCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            tCardMappingDBAccess.insertOrReplace(tCardMapping);
        }
    }

    public void deleteTCardMapping(String tcardUrl) {
        if (tCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            tCardMappingDBAccess.deleteByKey(tcardUrl);
        }
    }

    public void deleteTCardMapping(TCardMapping tCardMapping) {
        if (tCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            tCardMappingDBAccess.delete(tCardMapping);
        }
    }
    /**
     * Returns null both when no row matches and when the database is not ready.
     */
    public TCardMapping getTCardMapping(String tcardUrl) {
        if (tCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
            return null;
        } else {
            return tCardMappingDBAccess.query(tcardUrl);
        }
    }
}
