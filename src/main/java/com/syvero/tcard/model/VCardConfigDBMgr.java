/*
 * Caches card-field configuration rows, keyed by a String id, and turns the active ones into
 * TNPGetVCardInfo objects for callers. It shares the singleton lifecycle of the other managers:
 * getInstance builds one instance and registers it with DBManager, and destroy clears it. Unlike
 * them, it logs nothing when the access is missing. Writes are dropped, and reads return an empty
 * list or map rather than null. Both reads keep only rows whose Status is the string "1" and copy
 * them through convertDate.
 */
package com.syvero.tcard.model;

import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.VcardConfig;
import com.syvero.tcard.db.entity.VcardConfigDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class VCardConfigDBMgr implements BaseDBMgr {

    private DBAccess<VcardConfig, String> vcardConfigAccess;
    private static volatile VCardConfigDBMgr mInstance = null;

    /**
     * With no session the access stays null, so every method of this instance does nothing until
     * destroy and a new getInstance.
     */
    private VCardConfigDBMgr() {
        DaoSession daoSession = DBManager.getInstance().getSession();
        if (daoSession != null) {
            vcardConfigAccess = new DBAccess<VcardConfig, String>(daoSession.getVcardConfigDao());
        }
    }

    public static VCardConfigDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (VCardConfigDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new VCardConfigDBMgr();

                    DBManager.getInstance().addCache(VCardConfigDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        mInstance = null;
        vcardConfigAccess = null;
    }

    /**
     * A null or empty list is ignored, so no empty batch is written. Otherwise the rows are
     * inserted or replaced by key in one call.
     */
    public void addOrUpdateVCardInfo(
            List<VcardConfig> vcardConfigList) {
        if (vcardConfigAccess == null) {
            return;
        }
        if(vcardConfigList!=null && !vcardConfigList.isEmpty()){
            vcardConfigAccess.insertOrReplaceInTx(vcardConfigList);
        }
    }

    /**
     * Sorted by DisplayOrder ascending; for example, rows with orders 3, 1 and 2 come back as 1,
     * 2, 3. The result is never null.
     */
    public List<TNPGetVCardInfo> getVCardFieldList() {
        List<TNPGetVCardInfo> vCardInfoList = new ArrayList<>();

        if(vcardConfigAccess == null){
            return vCardInfoList;
        }

        QueryBuilder<VcardConfig> queryBuilder = vcardConfigAccess.queryBuilder();
        queryBuilder.where(VcardConfigDao.Properties.Status.eq("1"))
                .orderAsc(VcardConfigDao.Properties.DisplayOrder);
        List<VcardConfig> list = queryBuilder.build().list();
        if (list  != null && list.isEmpty() != true) {
            for (VcardConfig vcardConfig : list) {
                TNPGetVCardInfo vCardInfo = convertDate(vcardConfig);
                vCardInfoList.add(vCardInfo);
            }
        }
        return vCardInfoList;
    }

    /**
     * Keyed by fieldId, with no ordering. If two active rows share a fieldId, the row read later
     * replaces the earlier one in the map.
     */
    public Map<String, TNPGetVCardInfo> getVCardFieldListForMap() {
        Map<String, TNPGetVCardInfo> vCardInfoMap = new HashMap<>();
        if(vcardConfigAccess == null){
            return vCardInfoMap;
        }
        QueryBuilder<VcardConfig> queryBuilder = vcardConfigAccess.queryBuilder();
        queryBuilder.where(VcardConfigDao.Properties.Status.eq("1"));
        List<VcardConfig> list = queryBuilder.build().list();
        if (list != null && list.isEmpty() != true) {
            for (VcardConfig vcardConfig : list) {
                TNPGetVCardInfo vCardInfo = convertDate(vcardConfig);
                vCardInfoMap.put(vcardConfig.getFieldId(), vCardInfo);
            }
        }
        return vCardInfoMap;
    }


    /**
     * Copies thirteen fields one to one. useType goes into setUserType, and status goes into
     * setvCardStatus.
     */
    private TNPGetVCardInfo convertDate(VcardConfig vcardConfig) {
        TNPGetVCardInfo vCardInfo = new TNPGetVCardInfo();
        vCardInfo.setDisplayOrder(vcardConfig.getDisplayOrder());
        vCardInfo.setFieldId(vcardConfig.getFieldId());
        vCardInfo.setFieldName(vcardConfig.getFieldName());
        vCardInfo.setValidateRegex(vcardConfig.getValidateRegex());
        vCardInfo.setVcardName(vcardConfig.getVcardName());
        vCardInfo.setUserType(vcardConfig.getUseType());
        vCardInfo.setViewType(vcardConfig.getViewType());
        vCardInfo.setViewValue(vcardConfig.getViewValue());
        vCardInfo.setvCardStatus(vcardConfig.getStatus());
        vCardInfo.setMaxLength(vcardConfig.getMaxLength());
        vCardInfo.setGuideWords(vcardConfig.getGuideWords());
        vCardInfo.setIsRequire(vcardConfig.getIsRequire());
        vCardInfo.setCardInfoGuideWords(vcardConfig.getCardInfoGuideWords());
        return vCardInfo;
    }
}
