/*
 * Stores and searches colleague staff rows through a lazily created, process-wide manager that
 * wraps a DBAccess for the staff entity. The constructor takes the session from DBManager once. If
 * that session is null, mAccess stays null, so the add methods do nothing and both searches return
 * null. getInstance registers the new manager in DBManager's cache under the class name. destory
 * clears both the singleton and mAccess, so the next getInstance builds and registers a fresh one.
 */
package com.syvero.tcontact.model;

import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.db.BaseDBMgr;
import com.syvero.tcontact.db.DBAccess;
import com.syvero.tcontact.db.DBManager;
import com.syvero.tcontact.db.entity.ContactColleagueStaffInfo;
import com.syvero.tcontact.db.entity.ContactColleagueStaffInfoDao;
import com.syvero.tcontact.db.entity.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class ContactColleagueStaffInfoDBMgr implements BaseDBMgr{

    private static volatile ContactColleagueStaffInfoDBMgr mInstance = null;

    private DaoSession mSession;
    private DBAccess<ContactColleagueStaffInfo, Long> mAccess;

    private ContactColleagueStaffInfoDBMgr() {
        mSession = DBManager.getInstance().getSession();
        if (mSession != null) {
            mAccess = new DBAccess<>(mSession.getContactColleagueStaffInfoDao());
        }
    }

    public static ContactColleagueStaffInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ContactColleagueStaffInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ContactColleagueStaffInfoDBMgr();
                    DBManager.getInstance().addCache(ContactColleagueStaffInfoDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    public void addColleagueStaffInfo(ContactColleagueStaffInfo contactColleagueStaffInfo){
        if (mAccess != null) {
            mAccess.insertOrReplace(contactColleagueStaffInfo);
        }
    }

    public void addColleagueStaffInfoList(List<ContactColleagueStaffInfo> contactColleagueStaffInfoList){
        if (mAccess != null) {
            mAccess.insertOrReplaceInTx(contactColleagueStaffInfoList);
        }
    }


    public List<ContactColleagueStaffInfo> searchStaffInfo(String name,String orgId){
        List<ContactColleagueStaffInfo> list = null;
        if (mAccess!=null){
            // Name is matched as a substring by wrapping it in % on both sides, so a % or _ inside
            // name also acts as a wildcard, and a null name becomes the text "null". greenDAO ANDs
            // the conditions given to where, so results are limited to the org and to rows whose
            // Status equals ContactConfig.CONTACT_STATUS.
            Query<ContactColleagueStaffInfo> contactColleagueStaffInfoQuery = mAccess.queryBuilder()
                    .where(ContactColleagueStaffInfoDao.Properties.Name.like("%"+name+"%"), ContactColleagueStaffInfoDao.Properties.OrgId.eq(orgId),ContactColleagueStaffInfoDao.Properties.Status.eq(ContactConfig.CONTACT_STATUS))
                    .build();
             list = contactColleagueStaffInfoQuery.list();
        }
        // Returns null, not an empty list, when no session was available, so callers must check
        // for null.
        return list;
    }

    public List<ContactColleagueStaffInfo> searchStaffInfo(String name){
        List<ContactColleagueStaffInfo> list =null;
        if (mAccess!=null){
            // Uses the same substring and status match as the two-argument search, but across
            // every org.
            Query<ContactColleagueStaffInfo> build = mAccess.queryBuilder().where(ContactColleagueStaffInfoDao.Properties.Name.like("%" + name + "%"),ContactColleagueStaffInfoDao.Properties.Status.eq(ContactConfig.CONTACT_STATUS)).build();
            list = build.list();
        }
        return list;
    }


    @Override
    public void destory() {
        // A caller still holding the old instance sees mAccess null afterwards, so its adds do
        // nothing and its searches return null.
        mInstance = null;
        mAccess = null;
    }
}
