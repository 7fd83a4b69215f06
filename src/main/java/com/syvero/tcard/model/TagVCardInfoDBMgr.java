/*
 * Stores and reads TagVCardInfo rows, keyed by a long card id, through a DBAccess built from the
 * session's TagVCardInfoDao. A single lazily created instance is shared. getInstance registers it
 * with DBManager, and destroy clears both the instance and the access, so the next getInstance
 * builds a fresh one from whatever session DBManager then holds. Every data method checks the
 * access first; when it is null, the method logs an error and then writes nothing or returns null.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.TagVCardInfo;
import com.syvero.tcard.db.entity.TagVCardInfoDao;
import com.syvero.tlog.TLog;

import java.util.List;

public class TagVCardInfoDBMgr implements BaseDBMgr {
    private static final String TAG = "vCardInfoDB";
    private DBAccess<TagVCardInfo, Long> vCardInfoAccess;
    private static volatile TagVCardInfoDBMgr mInstance = null;

    /**
     * If DBManager has no session yet, the access stays null, and this instance fails every call
     * until destroy lets a later getInstance try again.
     */
    private TagVCardInfoDBMgr() {
        DaoSession daoSession = DBManager.getInstance().getSession();
        if (daoSession != null) {
            vCardInfoAccess = new DBAccess<TagVCardInfo, Long>(daoSession.getTagVCardInfoDao());
        }
    }

    /**
     * Double-checked locking on the volatile field means only one instance is built even when
     * threads race. The registration runs inside the lock, once per instance.
     */
    public static TagVCardInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (TagVCardInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new TagVCardInfoDBMgr();

                    DBManager.getInstance().addCache(TagVCardInfoDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    public void addOrUpdateTagVCardInfo(TagVCardInfo vCardInfo) {
        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        vCardInfoAccess.insertOrReplace(vCardInfo);
    }

    public void addOrUpdateTagVCardInfo(List<TagVCardInfo> vCardInfos) {
        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        vCardInfoAccess.insertOrReplaceInTx(vCardInfos);
    }

    public void deleteTagVCardInfo(long cardId) {
        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        vCardInfoAccess.deleteByKey(cardId);
    }

    public TagVCardInfo getTagVCardInfo(long cardId) {

        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        return vCardInfoAccess.query(cardId);
    }

    public List<TagVCardInfo> getVCardInfoByVcardUrl(String vCardUrl) {
        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        // Matches vCardUrl against the Tag column and orders results by CreateTime ascending, so
        // the oldest matching row comes first.
        return vCardInfoAccess.queryBuilder().where(TagVCardInfoDao.Properties.Tag.eq(vCardUrl)).orderAsc(TagVCardInfoDao.Properties.CreateTime).build().list();

    }


    @Override
    public void destroy() {
        mInstance = null;
        vCardInfoAccess = null;
    }
}
