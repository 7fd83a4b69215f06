/*
 * Keeps the collected-card table behind a lazily built singleton that wraps the current database
 * session's DAO in a DBAccess helper. getInstance builds the manager once and registers it with
 * DBManager under its class name. destroy clears both the singleton and the helper, so the next
 * getInstance call rebuilds it against whatever session exists then. Every data method first
 * checks the helper. If the session was missing at construction, the method logs an error and
 * returns 0, null or nothing instead of touching the database.
 */
package com.syvero.tcardlibrary.model;

import com.syvero.tcardlibrary.db.DBAccess;
import com.syvero.tcardlibrary.db.DBManager;
import com.syvero.tcardlibrary.db.entity.DaoSession;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.db.entity.TCReaderCollectionDao;
import com.syvero.tlog.TLog;

import java.util.List;

public class TCReaderCollectionDBMgr implements BaseDBMgr {
    private static final String TAG="tcReaderCollectionDB";
    /**
     * Volatile so that the unsynchronized first check in getInstance sees a fully published
     * instance.
     */
    private static volatile TCReaderCollectionDBMgr mInstance = null;
    private DBAccess<TCReaderCollection, String> readerCollectionAccess;

    private TCReaderCollectionDBMgr() {
        DaoSession dbSession = DBManager.getInstance().getSession();
        // With no session yet the helper stays null, but the instance is still cached, so calls
        // keep failing softly until destroy is called and getInstance runs again.
        if (dbSession == null) {
            return;
        }
        TCReaderCollectionDao dao = dbSession.getTCReaderCollectionDao();
        readerCollectionAccess = new DBAccess<>(dao);
    }

    /**
     * 获取DBMgr单例
     */
    public static TCReaderCollectionDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (TCReaderCollectionDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new TCReaderCollectionDBMgr();
                    DBManager.getInstance().addCache(TCReaderCollectionDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        // Dropping the static reference is what lets a later getInstance build a fresh manager.
        mInstance = null;
        readerCollectionAccess = null;
    }

    /**
     * 数据库中收藏圈子的数量
     */
    public long getCollectionNum(){
        if (readerCollectionAccess == null) {
            TLog.logE(TAG,"database is not initialized");
            return 0;
        } else {
            return readerCollectionAccess.count();
        }
    }

    /**
     * 批量添加或更新
     */
    public void addOrUpdateTCReaderCollection(List<TCReaderCollection> tcReaderCollections) {
        if (readerCollectionAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            readerCollectionAccess.insertOrReplaceInTx(tcReaderCollections);
        }
    }

    /**
     * 添加或更新
     */
    public void addOrUpdateTCReaderCollection(TCReaderCollection tcReaderCollection) {
        if (readerCollectionAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            readerCollectionAccess.insertOrReplace(tcReaderCollection);
        }
    }

    /**
     * 根据cardId删除数据
     */
    public void deleteTCReaderCollection(String collectionCardId) {
        if (readerCollectionAccess == null) {
            TLog.logE(TAG,"database is not initialized");
        } else {
            readerCollectionAccess.deleteByKey(collectionCardId);
        }
    }

    /**
     * 根据cardId获取数据
     */
    public TCReaderCollection getTCReaderCollection(String cardId) {
        if (readerCollectionAccess == null) {
            TLog.logE(TAG,"database is not initialized");
            return null;
        } else {
            return readerCollectionAccess.query(cardId);
        }
    }

    /**
     * 查询所有收藏圈子数据的按更新时间逆序排列
     */
    public List<TCReaderCollection> getAllTCReaderCollection() {
        if (readerCollectionAccess == null) {
            TLog.logE(TAG,"database is not initialized");
            return null;
        } else {
            // Only rows whose CardStatus equals 1 are returned, newest UpdateTime first; rows with
            // other statuses stay stored but are not listed here.
            return readerCollectionAccess.queryBuilder().where(TCReaderCollectionDao.Properties.CardStatus.eq(1))
                    .orderDesc(TCReaderCollectionDao.Properties.UpdateTime)
                    .list();
        }
    }

}
