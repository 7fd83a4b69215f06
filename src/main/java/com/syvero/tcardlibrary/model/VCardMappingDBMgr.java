/*
 * Stores vCard mappings keyed by a numeric card id, through a singleton wrapping the session's
 * VCardMappingDao in a DBAccess helper. The first getInstance call builds it from DBManager's
 * current session and registers it under the class name. destroy clears both the instance and the
 * helper so a later call starts over. Every method checks the helper first, logging and skipping
 * the database, or returning null, when no session existed at construction.
 */
package com.syvero.tcardlibrary.model;

import com.syvero.tcardlibrary.db.DBAccess;
import com.syvero.tcardlibrary.db.DBManager;
import com.syvero.tcardlibrary.db.entity.DaoSession;
import com.syvero.tcardlibrary.db.entity.VCardMapping;
import com.syvero.tcardlibrary.db.entity.VCardMappingDao;
import com.syvero.tlog.TLog;

import java.util.List;

public class VCardMappingDBMgr implements BaseDBMgr {
    private static final String TAG="vCardMappingDB";
    private static volatile VCardMappingDBMgr mInstance = null;
    /**
     * Keyed by Long, so the primitive ids taken by deleteVCardMapping and getVCardMapping are
     * boxed on the way in.
     */
    private DBAccess<VCardMapping, Long> vCardMappingDBAccess;

    private VCardMappingDBMgr() {
        DaoSession dbSession = DBManager.getInstance().getSession();
        if (dbSession == null) {
            return;
        }
        VCardMappingDao dao = dbSession.getVCardMappingDao();
        vCardMappingDBAccess = new DBAccess<>(dao);
    }

    /**
     * 获取DBMgr单例
     */
    public static VCardMappingDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (VCardMappingDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new VCardMappingDBMgr();
                    DBManager.getInstance().addCache(VCardMappingDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        // Both fields must be cleared, because clearing only the helper would leave a cached
        // manager that can never reconnect.
        mInstance = null;
        vCardMappingDBAccess = null;
    }

    public void addOrUpdateVCardMapping(List<VCardMapping> users) {
        if (vCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            vCardMappingDBAccess.insertOrReplaceInTx(users);
        }
    }

    public void addOrUpdateVCardMapping(VCardMapping vCardMapping) {
        if (vCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            vCardMappingDBAccess.insertOrReplace(vCardMapping);
        }
    }

    public void deleteVCardMapping(long cardId) {
        if (vCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            vCardMappingDBAccess.deleteByKey(cardId);
        }
    }

    public void deleteVCardMapping(VCardMapping vCardMapping) {
        if (vCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            vCardMappingDBAccess.delete(vCardMapping);
        }
    }
    /**
     * A null result can mean either no row for that id or an uninitialized database; only the log
     * line tells them apart.
     */
    public VCardMapping getVCardMapping(long cardId) {
        if (vCardMappingDBAccess == null) {
            TLog.logE(TAG,"database is not initialized");
            return null;
        } else {
            return vCardMappingDBAccess.query(cardId);
        }
    }
}
