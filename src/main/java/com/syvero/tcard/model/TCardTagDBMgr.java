/*
 * Singleton manager for the card tag table, set up like the card info manager. Its access object
 * comes from the shared session, and a null session makes each method return quietly without
 * logging. Keys are strings built from a card ID and a domain by TCardDBUtil.convertPrimaryKey.
 * Deletes and lookups by ID therefore depend on that key form, while entity-based calls use the
 * tags' own keys.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.TCardTag;
import com.syvero.tcard.db.entity.TCardTagDao;
import com.syvero.tcard.utils.TCardDBUtil;

import java.util.List;

/**
 * 名片标签本地数据库维护
 */
public class TCardTagDBMgr implements BaseDBMgr {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile TCardTagDBMgr mInstance;
    private DBAccess<TCardTag, String> vcardConfigAccess;

    private TCardTagDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        if (session != null) {
            vcardConfigAccess = new DBAccess<>(session.getTCardTagDao());
        }
    }

    public static TCardTagDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (TCardTagDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new TCardTagDBMgr();
                    // The cache entry lets DBManager reach this manager; destroy() then clears
                    // both fields.
                    DBManager.getInstance().addCache(TCardTagDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        // Clears the singleton and the access object. Held references then return null or do
        // nothing.
        mInstance = null;
        vcardConfigAccess = null;
    }

    /**
     * 批量写入或更新名片标签
     */
    public void addOrUpdateTCardTag(List<TCardTag> vcardConfigList) {
        if (null == vcardConfigAccess) {
            return;
        }
        // Null or empty lists are ignored, so no empty transaction is opened.
        if(null != vcardConfigList && !vcardConfigList.isEmpty()){
            vcardConfigAccess.insertOrReplaceInTx(vcardConfigList);
        }
    }

    /**
     * 写入或更新名片标签
     */
    public void addOrUpdateTCardTag(TCardTag tCardTag) {
        if (null == vcardConfigAccess || null == tCardTag) {
            return;
        }
        vcardConfigAccess.insertOrReplace(tCardTag);
    }

    /**
     * 根据名片ID和域删除名片标签
     */
    public void deleteTCardTag(long cardId, String userDomain) {
        if (null == vcardConfigAccess) {
            return;
        }
        // The string key is derived from both arguments, so a different domain targets a different
        // row.
        vcardConfigAccess.deleteByKey(TCardDBUtil.convertPrimaryKey(cardId, userDomain));
    }

    /**
     * 批量删除名片标签
     */
    public void deleteTCardTag(List<TCardTag> tCardTags) {
        if (null == vcardConfigAccess || null == tCardTags) {
            return;
        }
        // Deletes the given tags in one transaction, matched by their own keys.
        vcardConfigAccess.deleteInTx(tCardTags);
    }


    /**
     * 获取状态为有效的名片标签，按创建时间倒序
     */
    public List<TCardTag> getTCardTagList() {
        if (null == vcardConfigAccess) {
            return null;
        }
        // Status is compared to the string "1", unlike the numeric status in the card info table.
        // Newest tags come first.
        return vcardConfigAccess.queryBuilder().where(TCardTagDao.Properties.CardStatus.eq("1"))
                .orderDesc(TCardTagDao.Properties.CreateTime).build().list();
    }

    /**
     * 根据名片ID获取名片标签
     */
    public TCardTag getTCardTag(long cardId) {
        if (null == vcardConfigAccess) {
            return null;
        }
        // Builds the key the same way as deleteTCardTag, with no status filter.
        return vcardConfigAccess.query(TCardDBUtil.convertPrimaryKey(cardId, ""));
    }
}
