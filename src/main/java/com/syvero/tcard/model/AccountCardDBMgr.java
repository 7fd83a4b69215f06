/*
 * Lazily created singleton giving access to the AccountCard table of the current user's database.
 * The constructor takes the DAO from DBManager's session. If no session exists yet, the access
 * object stays null, and most operations then log an error and do nothing or return null. The
 * instance registers itself with DBManager, and destroy() clears both the instance and the access
 * object. The next getInstance() therefore builds a fresh manager against whatever session is
 * current then.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.AccountCard;
import com.syvero.tcard.db.entity.AccountCardDao;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

public class AccountCardDBMgr implements BaseDBMgr{

    private static final String TAG = "accountCard";

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile AccountCardDBMgr mInstance = null;
    /**
     * Null when no session was available at construction, or after destroy().
     */
    private DBAccess<AccountCard, Long> accountCardAccess;

    private AccountCardDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        // A missing session is not retried later. Only destroy() followed by getInstance() creates
        // a new access object.
        if (session != null) {
            accountCardAccess = new DBAccess<>(session.getAccountCardDao());
        }
    }

    public static AccountCardDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (AccountCardDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new AccountCardDBMgr();
                    // Registration happens inside the lock, so it runs once for each instance
                    // created.
                    DBManager.getInstance().addCache(AccountCardDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        // Clearing the static reference makes the next getInstance() build a new manager. Code
        // still holding this old object sees a null access object and gets logged no-ops.
        mInstance = null;
        accountCardAccess = null;
    }

    public void addOrUpdateAccountCard(List<AccountCard> accountCards) {
        if (accountCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
        } else {
            // Upserts the whole list in one transaction: rows with an existing key are replaced
            // and the others are inserted.
            accountCardAccess.insertOrReplaceInTx(accountCards);
        }
    }

    /**
     * 先将已有数据的状态置为 0，然后添加新的数据
     * @param accountCards
     */
    public void addOrUpdateAllAccountCard(List<AccountCard> accountCards) {
        if (accountCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
        } else {
            // Every stored row is first set to status 0, and then the new list is upserted. Rows
            // in the new list end with the status they carry. Stored rows missing from it stay at
            // 0, so getAccountCardByTcardUrl, which matches only status 1, no longer finds them.
            List<AccountCard> oldDatas = accountCardAccess.queryAll();
            if (oldDatas != null && !oldDatas.isEmpty()) {
                for(AccountCard card:oldDatas){
                  card.setStatus(0);
                }
                accountCardAccess.update(oldDatas);
            }
            addOrUpdateAccountCard(accountCards);
        }
    }

    public void addOrUpdateAccountCard(AccountCard accountCard) {
        if (accountCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
        } else {
            accountCardAccess.insertOrReplace(accountCard);
        }
    }

    public void deleteAccountCard(long sessionID) {
        if (accountCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
        } else {
            // The key passed here is the row's primary key.
            accountCardAccess.deleteByKey(sessionID);
        }
    }

    public void deleteAccountCard(AccountCard accountCard) {
        if (accountCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
        } else {
            accountCardAccess.delete(accountCard);
        }
    }

    public AccountCard getAccountCard(long key) {
        AccountCard accountCard = null;
        if (accountCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
        } else {
            accountCard = accountCardAccess.query(key);
        }
        return accountCard;
    }

    public List<AccountCard> getAllAccountCard() {
        List<AccountCard> mAccountCardList = null;
        if (accountCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
        } else {
            mAccountCardList = accountCardAccess.queryAll();
        }

        return mAccountCardList;
    }


    public List<AccountCard> getAccountCardsByIds(List<Long> sessionIDs) {
        // Returns null, not an empty list, for null or empty input.
        if (sessionIDs == null || sessionIDs.size() == 0)
            return null;

        List<AccountCard> list = new ArrayList<>();
        // 分批查询，每批 200 个 id
        int COUNT = 200;
        int idSize = sessionIDs.size();
        // m counts the full batches of 200 ids. For example, 450 ids give m = 2 (indexes 0–199 and
        // 200–399), and the check below fetches 400–449.
        int m = idSize / COUNT;
        for (int j = 0; j < m; j++) {
            List<AccountCard> datas = getAccountCardByIds(sessionIDs.subList(j * COUNT, (j + 1) * COUNT));
            // A batch whose query failed comes back null and is skipped, so the other batches'
            // results are still returned.
            if (datas != null) {
                list.addAll(datas);
            }
        }

        // This only runs when idSize is not a multiple of COUNT. For example, exactly 400 ids
        // produce two queries and no empty third one.
        if (m * COUNT < idSize) {
            List<AccountCard> datas = getAccountCardByIds(sessionIDs.subList(m * COUNT, sessionIDs.size()));
            if (datas != null) {
                list.addAll(datas);
            }
        }

        return list;
    }


    private List<AccountCard> getAccountCardByIds(final List<Long> cardIdList) {
        List<AccountCard> accountCardList = null;
        if (cardIdList != null && cardIdList.size() != 0) {
            try {
                // Any exception from the query is caught and logged, and null is returned.
                accountCardList = accountCardAccess.queryBuilder()
                        .where(AccountCardDao.Properties.CardId.in(cardIdList))
                        .build().list();
            } catch (Exception e) {
                TLog.logE("database", "getFeedsByIds is failed:" + e.getMessage());
            }
        }
        return accountCardList;
    }

    /**
     * 根据 cardId 获取状态为 1 的账号名片
     * @param cardId
     * @return
     */
    public AccountCard getAccountCardByTcardUrl(long cardId) {
        AccountCard accountCard = null;
        if (accountCardAccess == null) {
            TLog.logE(TAG, "database is not initialized");
        } else {
            // The rows are filtered on CardId and on status 1, which addOrUpdateAllAccountCard
            // resets for cards left out of a full update. unique() expects at most one such row
            // and returns null when none matches.
            accountCard = accountCardAccess
                    .queryBuilder()
                    .where(AccountCardDao.Properties.CardId.eq(cardId))
                    .where(AccountCardDao.Properties.Status.eq(1))
                    .build()
                    .unique();
        }
        return accountCard;
    }


}
