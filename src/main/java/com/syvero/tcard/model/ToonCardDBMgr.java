/*
 * Reads and writes ToonCard rows, keyed by a long card id, through a DBAccess over the session's
 * ToonCardDao. It follows the same lifecycle as the other managers: one lazily built instance
 * registered with DBManager, and destroy clears it so the next getInstance rebuilds the access.
 * Writes go straight to insert-or-replace. Lookups build greenDAO queries whose where clauses
 * combine with AND, filtering on card type and status as the caller supplies them. When the access
 * is null, each method logs and returns null, 0, false or nothing.
 */
package com.syvero.tcard.model;

import android.text.TextUtils;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.ToonCard;
import com.syvero.tcard.db.entity.ToonCardDao;
import com.syvero.tlog.TLog;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ToonCardDBMgr implements BaseDBMgr {

    private static final String TAG = "toonCardDB";

    private DBAccess<ToonCard, Long> toonCardAccess;

    private static volatile ToonCardDBMgr mInstance = null;

    private ToonCardDBMgr() {
        DaoSession daoSession = DBManager.getInstance().getSession();
        if (daoSession != null) {
            toonCardAccess = new DBAccess<ToonCard, Long>(daoSession.getToonCardDao());
        }
    }

    public static ToonCardDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ToonCardDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ToonCardDBMgr();

                    DBManager.getInstance().addCache(ToonCardDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        mInstance = null;
        toonCardAccess = null;
    }

    public void addOrUpdateToonCard(List<ToonCard> toonCards) {
        if (toonCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }

        toonCardAccess.insertOrReplaceInTx(toonCards);
    }

    public void addOrUpdateToonCard(ToonCard toonCard) {
        if (toonCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        toonCardAccess.insertOrReplace(toonCard);
    }
    /**
     * Each filter is added only when its string is non-empty, so passing null or "" for both
     * returns every stored card. For example, type "2" with an empty useStatus lists all type-2
     * cards in any status.
     */
    public List<ToonCard> getCardByType(String type, String useStatus) {
        if (toonCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        QueryBuilder<ToonCard> builder = toonCardAccess.queryBuilder();

        if (!TextUtils.isEmpty(type)) {
            builder.where(ToonCardDao.Properties.CardType.eq(type));
        }

        if (!TextUtils.isEmpty(useStatus)) {
            builder.where(ToonCardDao.Properties.Status.eq(useStatus));
        }
        return builder.build().list();
    }

    /**
     * Looks up by CardId with status 1 only, so a stored card with any other status yields null.
     * limit(1) keeps unique() to at most one row.
     */
    public ToonCard getToonCard(long cardId, String userDomain) {
        if (toonCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return null;
        }
        QueryBuilder<ToonCard> queryBuilder = toonCardAccess.queryBuilder();
        queryBuilder.where(ToonCardDao.Properties.CardId.eq(cardId));
        queryBuilder.where(ToonCardDao.Properties.Status.eq(1));
        queryBuilder.limit(1);
        return queryBuilder.build().unique();
    }

    public void deleteCard(long cardId, String userDomain) {
        if (toonCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return;
        }
        toonCardAccess.deleteByKey(cardId);
    }

    /**
     * Unlike getCardByType, a filter is skipped only for a null Integer, so 0 is a real filter
     * value. The count runs in the database without loading rows.
     */
    public long getCardCount(Integer cardType, Integer useStatus) {
        if (toonCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return 0;
        }
        QueryBuilder<ToonCard> queryBuilder = toonCardAccess.queryBuilder();
        if (cardType != null)
            queryBuilder.where(ToonCardDao.Properties.CardType.eq(cardType));
        if (useStatus != null)
            queryBuilder.where(ToonCardDao.Properties.Status.eq(useStatus));
        return queryBuilder.buildCount().count();
    }

    /**
     * With no types the type filter is dropped, and the method only asks whether any card with the
     * given status exists. For example, isCardExistByTypes("1", "a", "b") checks for a status-1
     * card of type a or b.
     */
    public boolean isCardExistByTypes(String useStatus, String... types) {
        if (toonCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return false;
        }
        QueryBuilder<ToonCard> queryBuilder = toonCardAccess.queryBuilder();
        if (types != null && types.length > 0) {
            queryBuilder.where(ToonCardDao.Properties.CardType.in(Arrays.asList(types)));
        }
        if (!TextUtils.isEmpty(useStatus))
            queryBuilder.where(ToonCardDao.Properties.Status.eq(useStatus));
        return queryBuilder.buildCount().count() > 0;
    }

    /**
     * True only when a card with this id exists with status 1.
     */
    public boolean isMyCard(long cardId, String domain) {
        if (toonCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
            return false;
        }

        QueryBuilder<ToonCard> queryBuilder = toonCardAccess.queryBuilder();
        queryBuilder.where(ToonCardDao.Properties.Status.eq(1));
        queryBuilder.where(ToonCardDao.Properties.CardId.eq(cardId));
        return queryBuilder.buildCount().count() > 0;
    }
}
