/*
 * Opens the "BJDB" SQLite database through greenDAO and runs queries and writes on AuthCardInfo
 * rows, with one shared manager instance. getInstance builds that instance by calling open(),
 * which creates the helper, database, DaoMaster and session, and then initAccess(), which wraps
 * the session's AuthCardInfoDao. Reads return only enabled (UseStatus "1") and non-deleted (IsDel
 * "0") cards in ascending CreateTime order. Cards are split into "mine" and "others" by the user
 * id held in CSTAuthModuleSPUtil, or by PanelType when no user id is stored. close() releases the
 * database and clears the static instance, helper and session, so the next getInstance call opens
 * everything again.
 */
package com.syvero.toonauth.authentication.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import base.utils.CSTAuthModuleAppContextUtils;
import base.utils.CSTAuthModuleSPUtil;
import base.utils.DLog;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class AuthCardInfoDBMgr {
    /**
     * Schema version given to the helper; onUpgradeDb steps through each version above the stored
     * one up to this value.
     */
    private static int version = 1;
    private static AuthCardInfoDBMgr mInstance;
    /**
     * Kept static and replaced on every open(); initAccess reads the session, so it only works
     * after open() has set it.
     */
    private static DaoMaster mDaoMaster;
    private static DaoSession session;
    public static final String CARD_USE_STATUS_ENABLE = "1";//1已启用

    private Database db;
    /**
     * Static so close() can release it without an instance; close() sets it back to null.
     */
    private static SQLiteOpenhelper helper;
    private GreenDaoAccess<AuthCardInfo, Long> mCardInfoTagAccess;
    private String userId;
    /**
     * Raw Android handle taken from the greenDAO database; clear() uses it to run a plain table
     * delete.
     */
    private SQLiteDatabase sdb;


    private AuthCardInfoDBMgr() {
    }

    /**
     * On the first call this builds the instance, opens the database and wraps the DAO. Any
     * exception is printed and logged rather than thrown, and the method then returns the current
     * mInstance, which is still null if the first build failed.
     */
    public static AuthCardInfoDBMgr getInstance() {
        try {
            if (mInstance == null) {
                synchronized (AuthCardInfoDBMgr.class) {
                    AuthCardInfoDBMgr instance = new AuthCardInfoDBMgr();
                    // open() has to run before initAccess(), because initAccess reads the session
                    // that open() creates.
                    instance.open();
                    instance.initAccess();
                    // Published only after open and initAccess have both returned, so a failed
                    // build never stores a half-built instance.
                    mInstance = instance;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e("database", e + "Database create Exception");
        }
        return mInstance;
    }

    public void initAccess() {
        mCardInfoTagAccess = new GreenDaoAccess<>(session.getAuthCardInfoDao());
    }

    public void addOrUpdateAuthCardInfo(List<AuthCardInfo> cardInfos) {
        if (cardInfos == null || cardInfos.isEmpty()) {
            return;
        }
        // The whole list is written in one transaction; a row whose key already exists is replaced
        // instead of duplicated.
        mCardInfoTagAccess.insertOrReplaceInTx(cardInfos);

    }

    public void addOrUpdateAuthCardInfo(AuthCardInfo cardInfo) {
        // Null input is ignored; otherwise the row is inserted or, if the key exists, replaced.
        if (cardInfo == null)
            return;
        mCardInfoTagAccess.insertOrReplace(cardInfo);
    }


    //获取所有实名卡包，根据创建时间升序排列(不区分账号)
    public List<AuthCardInfo> getAllAuthCardInfos() {
        // Reads rows for every account, limited to enabled and non-deleted cards.
        return mCardInfoTagAccess.queryBuilder()
                .where(AuthCardInfoDao.Properties.UseStatus.eq(CARD_USE_STATUS_ENABLE), AuthCardInfoDao.Properties.IsDel.eq("0"))
                .orderAsc(AuthCardInfoDao.Properties.CreateTime)
                .list();
    }

    //获取我的实名卡包，根据创建时间升序排列
    public List<AuthCardInfo> getMyAllAuthCardInfos() {
        // When a user id is stored, it returns the cards whose UserId equals it. When no user id
        // is stored, it returns the cards with PanelType "1". Both branches keep only enabled,
        // non-deleted cards sorted by CreateTime.
        return CSTAuthModuleSPUtil.getInstance().getUserId() != null ? mCardInfoTagAccess.queryBuilder()
                .where(AuthCardInfoDao.Properties.UserId.eq(CSTAuthModuleSPUtil.getInstance().getUserId()), AuthCardInfoDao.Properties.UseStatus.eq(CARD_USE_STATUS_ENABLE), AuthCardInfoDao.Properties.IsDel.eq("0"))
                .orderAsc(AuthCardInfoDao.Properties.CreateTime)
                .list() : mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.PanelType.eq("1"), AuthCardInfoDao.Properties.UseStatus.eq(CARD_USE_STATUS_ENABLE),
                AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime).list();
    }

    //获取第三方实名卡包，根据创建时间升序排列
    public List<AuthCardInfo> getOtherAllAuthCardInfos() {
        // Mirror of getMyAllAuthCardInfos: cards whose UserId differs from the stored id, or cards
        // whose PanelType is not "1" when no id is stored.
        return CSTAuthModuleSPUtil.getInstance().getUserId() != null ? mCardInfoTagAccess.queryBuilder()
                .where(AuthCardInfoDao.Properties.UserId.notEq(CSTAuthModuleSPUtil.getInstance().getUserId()), AuthCardInfoDao.Properties.UseStatus.eq(CARD_USE_STATUS_ENABLE),
                        AuthCardInfoDao.Properties.IsDel.eq("0"))
                .orderAsc(AuthCardInfoDao.Properties.CreateTime)
                .list() : mCardInfoTagAccess.queryBuilder().where(AuthCardInfoDao.Properties.PanelType.notEq("1"), AuthCardInfoDao.Properties.UseStatus.eq(CARD_USE_STATUS_ENABLE),
                AuthCardInfoDao.Properties.IsDel.eq("0")).orderAsc(AuthCardInfoDao.Properties.CreateTime).list();
    }


    //获取实名卡片
    public AuthCardInfo getAllAuthCardInfos(String feedId) {
        // A null or empty feedId returns null without running a query.
        if (!TextUtils.isEmpty(feedId)) {
            List<AuthCardInfo> list = mCardInfoTagAccess.queryBuilder()
                    .where(AuthCardInfoDao.Properties.UseStatus.eq(CARD_USE_STATUS_ENABLE), AuthCardInfoDao.Properties.IsDel.eq("0"), AuthCardInfoDao.Properties.FeedId.eq(feedId)).list();
            if (list != null && list.size() > 0) {
                // The query has no ordering, so if several enabled rows share a feedId, the first
                // one the database returns is used.
                return list.get(0);
            }
        }
        return null;
    }


    private void open() {
        String name = "BJDB";
        // The helper is created against the application context, so the database is not tied to
        // any single Activity.
        helper = new SQLiteOpenhelper(CSTAuthModuleAppContextUtils.getAppContext(), name);
        // The first call to getWritableDb on a new file runs the helper's onCreate, which creates
        // the tables.
        db = helper.getWritableDb();
        sdb = (SQLiteDatabase) db.getRawDatabase();
        mDaoMaster = new DaoMaster(db);
        session = mDaoMaster.newSession();
    }


    /**
     * Closes the instance's database, then the helper, and clears the static references, so the
     * next getInstance builds and opens a fresh manager.
     */
    public static void close() {
        if (mInstance != null) {
            if (null != mInstance.db)
                mInstance.db.close();
            if (!TextUtils.isEmpty(mInstance.userId)) {
                mInstance.userId = null;
            }
            mInstance = null;
        }
        if (helper != null) {
            helper.close();
        }
        helper = null;
        session = null;
    }

    public void clear() {
        //清除数据库
        sdb.delete("auth_card_info", null, null);
    }

    public boolean isMyAuthCard(String feedId) {
        boolean isMyAuth = false;
        if (!TextUtils.isEmpty(feedId)) {
            // Uses the same lookup as getAllAuthCardInfos(String), so disabled or deleted cards
            // never count as the user's.
            AuthCardInfo authCardInfo = getAllAuthCardInfos(feedId);
            if (authCardInfo == null) {
                return false;
            }
            // Appending "" turns the card's user id into text for comparison. For example, card
            // user 1001 becomes "1001", which matches a stored id of "1001" and returns true.
            String userId = authCardInfo.getUserId() + "";
            String myUserId = CSTAuthModuleSPUtil.getInstance().getUserId();
            if (TextUtils.equals(userId, myUserId)) {
                isMyAuth = true;
            }
        }
        return isMyAuth;
    }


    /**
     * Inner helper that passes the shared version to greenDAO's DatabaseOpenHelper.
     */
    private class SQLiteOpenhelper extends DatabaseOpenHelper {
        public SQLiteOpenhelper(Context context, String name) {
            super(context, name, version);
        }

        @Override
        public void onCreate(Database db) {
            // Passing true creates the tables only if they do not already exist.
            DaoMaster.createAllTables(db, true);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            try {
                // Migration errors are printed and logged, not rethrown, so opening the database
                // continues after a failed upgrade.
                onUpgradeDb(db, oldVersion, newVersion);
            } catch (Exception e) {
                e.printStackTrace();
                DLog.e("database", e + "----->Could not migrate from schema from schema: " + oldVersion + "to" + newVersion);
            }
        }
    }

    private void onUpgradeDb(Database db, int oldVersion, int newVersion) {
        // Applies each version step in turn. For example, going from 1 to 3 visits i = 2 and then
        // i = 3. Only the default case exists, so no step changes the schema.
        for (int i = oldVersion + 1; i <= newVersion; i++) {//逐个版本升级
            switch (i) {

                default:
                    break;
            }
        }
    }

}
