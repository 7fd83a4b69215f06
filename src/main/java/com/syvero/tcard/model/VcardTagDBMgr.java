/*
 * Stores TagVCard rows, keyed by their tag string, through a DBAccess over the session's
 * TagVCardDao. It follows the same lifecycle as the other managers: one lazily built instance
 * registered with DBManager and cleared by destroy. Each method checks the access first. Errors
 * are logged under the same "vCardInfoDB" tag as TagVCardInfoDBMgr, so the two managers' log lines
 * cannot be told apart by tag alone.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.TagVCard;
import com.syvero.tcard.db.entity.TagVCardDao;
import com.syvero.tlog.TLog;

import java.util.List;

public class VcardTagDBMgr implements BaseDBMgr {
    private static final String TAG = "vCardInfoDB";
    private DBAccess<TagVCard, String> vCardInfoAccess;
    private static volatile VcardTagDBMgr mInstance = null;

    private VcardTagDBMgr() {
        DaoSession daoSession = DBManager.getInstance().getSession();
        if (daoSession != null) {
            vCardInfoAccess = new DBAccess<>(daoSession.getTagVCardDao());
        }
    }

    /**
     * Double-checked locking on the volatile field. Registration with DBManager happens once,
     * inside the lock.
     */
    public static VcardTagDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (VcardTagDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new VcardTagDBMgr();

                    DBManager.getInstance().addCache(VcardTagDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    public void getTagCount(){
        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return ;
        }
        vCardInfoAccess.count();
    }

    public void addOrUpdateTag(TagVCard tagVCard) {
        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        vCardInfoAccess.insertOrReplace(tagVCard);
    }

    /**
     * Writes the whole list through one insertOrReplaceInTx call, so a row whose tag is already
     * stored is replaced rather than added.
     */
    public void addOrUpdateTag(List<TagVCard> tagVCardList) {
        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        vCardInfoAccess.insertOrReplaceInTx(tagVCardList);
    }

    /**
     * The tag string is the primary key, so it is passed straight to deleteByKey.
     */
    public void deleteTag(String tag) {
        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        vCardInfoAccess.deleteByKey(tag);
    }

    public TagVCard getTagVCardInfo(String tag) {

        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        return vCardInfoAccess.query(tag);
    }

    public List<TagVCard> getVCardInfoByVcardUrl() {
        if (vCardInfoAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        // Returns every tag, ordered by its CreateTimer.
        return vCardInfoAccess.queryBuilder().orderAsc(TagVCardDao.Properties.CreateTimer).build().list();

    }


    @Override
    public void destroy() {
        mInstance = null;
        vCardInfoAccess = null;
    }
}
