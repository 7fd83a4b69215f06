/*
 * Stores org contact group rows and looks them up by org id or by user. It uses the same lazily
 * created singleton as the other managers: a DBAccess built from DBManager's session, registration
 * in DBManager's cache, and a destory that clears both fields. Both lookups return null instead of
 * an empty list when no session exists or nothing matches.
 */
package com.syvero.tcontact.model;

import com.syvero.tcontact.db.BaseDBMgr;
import com.syvero.tcontact.db.DBAccess;
import com.syvero.tcontact.db.DBManager;
import com.syvero.tcontact.db.entity.DaoSession;
import com.syvero.tcontact.db.entity.OrgContactGroupInfo;
import com.syvero.tcontact.db.entity.OrgContactGroupInfoDao;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class ContactOrgContactGroupInfoDBMgr implements BaseDBMgr{

    private static volatile ContactOrgContactGroupInfoDBMgr mInstance = null;

    private DaoSession mSession;
    private DBAccess<OrgContactGroupInfo, Long> mAccess;

    private ContactOrgContactGroupInfoDBMgr() {
        mSession = DBManager.getInstance().getSession();
        if (mSession != null) {
            mAccess = new DBAccess<>(mSession.getOrgContactGroupInfoDao());
        }
    }

    public static ContactOrgContactGroupInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ContactOrgContactGroupInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ContactOrgContactGroupInfoDBMgr();
                    DBManager.getInstance().addCache(ContactOrgContactGroupInfoDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }


    public void addOrgContactGroupInfo(OrgContactGroupInfo orgContactGroupInfo){
        if (mAccess != null) {
            mAccess.insertOrReplace(orgContactGroupInfo);
        }
    }

    public void addOrgContactGroupList(List<OrgContactGroupInfo> orgContactGroupInfoList){
        if (mAccess != null) {
            mAccess.insertOrReplaceInTx(orgContactGroupInfoList);
        }
    }

    public List<OrgContactGroupInfo> getOrgContactGroupInfoByTreeId(String orgId){
        if (mAccess!=null){
            // Filters on OrgId only, so rows with any Status are included. list() runs the query
            // again on each of its up to three calls.
            Query<OrgContactGroupInfo> info = mAccess.queryBuilder().where(OrgContactGroupInfoDao.Properties.OrgId.eq(orgId)).build();
            if (info!=null&&info.list()!=null&&info.list().size()>0){
                return info.list();
            }
        }
        return null;
    }

    public List<OrgContactGroupInfo> getOrgContactGroupInfoAll(String userId){
        // A null userId returns null before any query runs, while the OrgId lookup above queries
        // even with a null id. Only rows whose Status is the literal "1" match.
        if (mAccess!=null &&userId !=null){
            Query<OrgContactGroupInfo> info = mAccess.queryBuilder().where(OrgContactGroupInfoDao.Properties.UserId.eq(userId),OrgContactGroupInfoDao.Properties.Status.eq("1")).build();
            if (info!=null&&info.list()!=null&&info.list().size()>0){
                return info.list();
            }
        }
        return null;
    }


    @Override
    public void destory() {
        mInstance = null;
        mAccess = null;
    }
}
