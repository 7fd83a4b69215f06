/*
 * Keeps one lazily created access object for the card info table and offers insert, delete and
 * query helpers over it. The DAO is taken from the shared session when the manager is built. If
 * that session was null, each method logs an error and returns early with null or nothing. The
 * instance registers itself in DBManager's cache under its class name. destroy() clears both the
 * singleton and the access object, so the next getInstance() builds a new manager from the session
 * current at that time.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.db.entity.TCardInfoDao;
import com.syvero.tlog.TLog;

import java.util.List;

/**
 * tcard数据库管理类
 */
public class TCardInfoDBMgr implements BaseDBMgr {
    /**
     * volatile so the double-checked lock in getInstance shows other threads a fully built
     * instance.
     */
    private static volatile TCardInfoDBMgr mInstance = null;
    private static final String TAG = "tCardInfoDB";

    private DBAccess<TCardInfo, Long> tCardInfoAccess;

    /**
     * Private, so getInstance is the only way in. A null session leaves the access object null,
     * which every method checks.
     */
    private TCardInfoDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        if (session != null) {
            tCardInfoAccess = new DBAccess<>(session.getTCardInfoDao());
        }
    }

    public static TCardInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (TCardInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new TCardInfoDBMgr();
                    // Registration sits inside the lock, so each created instance is added to the
                    // cache once.
                    DBManager.getInstance().addCache(TCardInfoDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    /**
     * Writes the whole list in one transaction, replacing rows whose key already exists.
     */
    public void addOrUpdateTCardInfo(List<TCardInfo> tCardInfos) {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        tCardInfoAccess.insertOrReplaceInTx(tCardInfos);
    }

    public void addOrUpdateTCardInfo(TCardInfo tCardInfo) {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        tCardInfoAccess.insertOrReplace(tCardInfo);
    }

    public void deleteTCardInfo(long cardId, String domain) {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        // Deletes by card ID as the primary key.
        tCardInfoAccess.deleteByKey(cardId);
    }

    public void deleteTCardInfo(TCardInfo tCardInfo) {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        tCardInfoAccess.delete(tCardInfo);
    }

    /**
     * Primary-key lookup with no status filter, unlike the tmail, URL and account queries.
     */
    public TCardInfo getTCardInfo(long cardId) {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        return tCardInfoAccess.query(cardId);
    }

    /**
     * Returns rows for the tmail whose status is 1, oldest creation time first.
     */
    public List<TCardInfo> getTCardInfo(String tmail) {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        return tCardInfoAccess.queryBuilder().where(TCardInfoDao.Properties.Tmail.eq(tmail))
                .where(TCardInfoDao.Properties.Status.eq(1)).orderAsc(TCardInfoDao.Properties.CreateTime)
                .build().list();
    }


    public TCardInfo getTCardInfoByTcardUrl(long cardId) {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        TCardInfo rtnTCardInfo;

        // Matches on card ID plus status 1. greenDAO's unique() returns null when nothing matches
        // and throws if several rows do.
        rtnTCardInfo = tCardInfoAccess.queryBuilder()
                .where(TCardInfoDao.Properties.CardId.eq(cardId))
                .where(TCardInfoDao.Properties.Status.eq(1))
                .build().unique();
        return rtnTCardInfo;

    }

    public TCardInfo getTCardInfoByTcardUrl(String tcardUrl) {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        // Same unique() rule: null for no match, an exception if two status-1 rows share the URL.
        return tCardInfoAccess.queryBuilder().where(TCardInfoDao.Properties.TcardUrl.eq(tcardUrl))
                .where(TCardInfoDao.Properties.Status.eq(1)).build().unique();
    }

    public TCardInfo getDefaultCard(String tMail) {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        TCardInfo rtnTCardInfo;

        // No status filter, so a flagged row is returned whatever its status. unique() throws if
        // two rows for the tmail carry the flag.
        rtnTCardInfo = tCardInfoAccess.queryBuilder()
                .where(TCardInfoDao.Properties.DefaultCardFlag.eq(1))
                .where(TCardInfoDao.Properties.Tmail.eq(tMail))
                .build().unique();
        return rtnTCardInfo;

    }

    public List<TCardInfo> getAccountCards() {
        if (null == tCardInfoAccess) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        List<TCardInfo> rtnTCardInfos;

        // Returns cards of type 2 with status 1, in no set order.
        rtnTCardInfos = tCardInfoAccess.queryBuilder()
                .where(TCardInfoDao.Properties.CardType.eq(2))
                .where(TCardInfoDao.Properties.Status.eq(1))
                .build().list();
        return rtnTCardInfos;

    }

    @Override
    public void destroy() {
        // After this, any reference still held elsewhere logs an error and returns early on every
        // call.
        mInstance = null;
        tCardInfoAccess = null;
    }
}
