/*
 * Keeps a version string for each pair of tree id and type, using the same lazily created
 * singleton as the other managers here: a DBAccess for the tree-version entity built from
 * DBManager's session, and registration in DBManager's cache. Writes go through insertOrReplace.
 * Reads query on tree id and type together and take the first match's version. Without a session
 * the adds do nothing and the read returns null.
 */
package com.syvero.tcontact.model;

import com.syvero.tcontact.db.BaseDBMgr;
import com.syvero.tcontact.db.DBAccess;
import com.syvero.tcontact.db.DBManager;
import com.syvero.tcontact.db.entity.ContactColleagueTreeIdVersion;
import com.syvero.tcontact.db.entity.ContactColleagueTreeIdVersionDao;
import com.syvero.tcontact.db.entity.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.Query;

public class ContactColleagueTreeIdVersionDBMgr implements BaseDBMgr{

    private static volatile ContactColleagueTreeIdVersionDBMgr mInstance = null;

    private DaoSession mSession;
    private DBAccess<ContactColleagueTreeIdVersion, Long> mAccess;

    private ContactColleagueTreeIdVersionDBMgr() {
        mSession = DBManager.getInstance().getSession();
        if (mSession != null) {
            mAccess = new DBAccess<>(mSession.getContactColleagueTreeIdVersionDao());
        }
    }

    public static ContactColleagueTreeIdVersionDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ContactColleagueTreeIdVersionDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ContactColleagueTreeIdVersionDBMgr();
                    DBManager.getInstance().addCache(ContactColleagueTreeIdVersionDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    public void addColleagueTreeVersionInfo(ContactColleagueTreeIdVersion contactColleagueTreeIdVersion){
        if (mAccess != null) {
            mAccess.insertOrReplace(contactColleagueTreeIdVersion);
        }
    }

    public void addColleagueTreeVersionList(List<ContactColleagueTreeIdVersion> contactColleagueTreeIdVersionList){
        if (mAccess != null) {
            mAccess.insertOrReplaceInTx(contactColleagueTreeIdVersionList);
        }
    }

    public String getVersionByTreeId(String treeId,String type){
        if (mAccess!=null){
            // list() is called up to three times here, and each call runs the query again. When
            // several rows share the tree id and type, only the first row's version is used.
            Query<ContactColleagueTreeIdVersion> unique = mAccess.queryBuilder().where(ContactColleagueTreeIdVersionDao.Properties.TreeId.eq(treeId),ContactColleagueTreeIdVersionDao.Properties.Type.eq(type)).build();
            if (unique!=null&&unique.list()!=null&&unique.list().size()>0){
               return unique.list().get(0).getVersion();
            }
        }
        // Null means no session or no matching row; it is never an empty string produced here.
        return null;
    }

    @Override
    public void destory() {
        mInstance = null;
        mAccess = null;
    }
}
