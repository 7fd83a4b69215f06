/*
 * Stores and reads the current user's real-name audit status and audit info through
 * CSTAuthModuleSPUtil, keyed by a fixed prefix plus the user id read at call time. A value saved
 * under one user is not seen after the user id changes. Writing null under a key is how both the
 * save methods and removeAuthInfoAndStatus clear data. Reads wrap the stored object in a list of
 * at most one element, then return its first entry or null.
 */
package com.syvero.toonauth.authentication.utils;

import base.utils.CSTAuthModuleSPUtil;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;

import java.util.ArrayList;
import java.util.List;

public class RealNameAuthUtil {
    /**
     * These prefixes are public and mutable; with a user id of "42" the status key becomes
     * "beijingRealNameAuthStatus42". Changing a prefix leaves any data saved under the old key
     * unreachable.
     */
    public static String BEIJING_USER_REAL_NAME_AUTH_STATUS = "beijingRealNameAuthStatus";
    public static String BEIJING_USER_REAL_NAME_AUTH_INFO = "beijingRealNameAuthInfo";
    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static RealNameAuthUtil historyUtil = new RealNameAuthUtil();

    public static RealNameAuthUtil getInstance(){
        return historyUtil;
    }
    private RealNameAuthUtil(){

    }

    /**
     * A null status is written as null under the same key, which clears the stored status instead
     * of being skipped.
     */
    public void saveRealNameStatus(TNPUserNewAuditStatus status){
        if(status != null){
            setObject(BEIJING_USER_REAL_NAME_AUTH_STATUS + CSTAuthModuleSPUtil.getInstance().getUserId(), status);
        }else {
            setObject(BEIJING_USER_REAL_NAME_AUTH_STATUS + CSTAuthModuleSPUtil.getInstance().getUserId(), null);
        }
    }

    /**
     * getObjectStatus never returns null and holds at most one element, so this returns the stored
     * status or null when nothing is stored.
     */
    public TNPUserNewAuditStatus readRealNameStatus(){
        List<TNPUserNewAuditStatus> list = getObjectStatus();
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    /**
     * As with status, passing null clears the stored info for the current user.
     */
    public void saveRealNameInfo(TNPUserNewAuditInfo info){
        if(info != null){
            setObject(BEIJING_USER_REAL_NAME_AUTH_INFO + CSTAuthModuleSPUtil.getInstance().getUserId(), info);
        }else {
            setObject(BEIJING_USER_REAL_NAME_AUTH_INFO + CSTAuthModuleSPUtil.getInstance().getUserId(), null);
        }
    }

    public TNPUserNewAuditInfo readRealNameInfo(){
        System.currentTimeMillis();
        List<TNPUserNewAuditInfo> list = getObjectInfo();
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

    /**
     * The boolean from the preference store is passed back, but none of the methods here check it.
     */
    private boolean setObject(String key, Object object) {
        return CSTAuthModuleSPUtil.getInstance().setObject(key, object);
    }

    private List<TNPUserNewAuditInfo> getObjectInfo() {
        List<TNPUserNewAuditInfo> list = new ArrayList<>();
        // The class argument tells the store which type to rebuild from the saved value; a missing
        // entry leaves the list empty.
        TNPUserNewAuditInfo object = CSTAuthModuleSPUtil.getInstance().getObject(BEIJING_USER_REAL_NAME_AUTH_INFO + CSTAuthModuleSPUtil.getInstance().getUserId(), TNPUserNewAuditInfo.class);
        if(object != null){
            list.add(object);
        }
        return list;
    }
    private List<TNPUserNewAuditStatus> getObjectStatus() {
        List<TNPUserNewAuditStatus> list = new ArrayList<>();
        TNPUserNewAuditStatus object = CSTAuthModuleSPUtil.getInstance().getObject(BEIJING_USER_REAL_NAME_AUTH_STATUS + CSTAuthModuleSPUtil.getInstance().getUserId(), TNPUserNewAuditStatus.class);
        if(object != null){
            list.add(object);
        }
        return list;
    }

    /**
     * Clears both keys for whichever user is current when this runs; data kept under other user
     * ids is untouched.
     */
    public void removeAuthInfoAndStatus() {
        if(CSTAuthModuleSPUtil.getInstance() != null){
            CSTAuthModuleSPUtil.getInstance().setObject(BEIJING_USER_REAL_NAME_AUTH_STATUS + CSTAuthModuleSPUtil.getInstance().getUserId(), null);
            CSTAuthModuleSPUtil.getInstance().setObject(BEIJING_USER_REAL_NAME_AUTH_INFO + CSTAuthModuleSPUtil.getInstance().getUserId(), null);
        }
    }
}
