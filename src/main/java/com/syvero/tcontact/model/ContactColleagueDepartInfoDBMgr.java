/*
 * Stores colleague department records through a greenDAO DAO. It finds which department a
 * colleague node belongs to with raw SQL over the department and tree tables. The manager is a
 * lazily built singleton that registers itself with DBManager only when a session exists, and
 * destory drops it so the next getInstance rebuilds it.
 */
package com.syvero.tcontact.model;

import android.database.Cursor;

import com.syvero.tcontact.bean.ContactColleagueDepartBean;
import com.syvero.tcontact.db.BaseDBMgr;
import com.syvero.tcontact.db.DBAccess;
import com.syvero.tcontact.db.DBManager;
import com.syvero.tcontact.db.entity.ContactColleagueDepartInfo;
import com.syvero.tcontact.db.entity.DaoSession;

import java.util.List;

public class ContactColleagueDepartInfoDBMgr implements BaseDBMgr {

    /**
     * Null when no session existed at construction, which turns both add methods into no-ops.
     */
    private DBAccess<ContactColleagueDepartInfo, Long> mAccess;
    private DaoSession mSession;
    private static volatile ContactColleagueDepartInfoDBMgr mInstance = null;

    private ContactColleagueDepartInfoDBMgr() {
        mSession = DBManager.getInstance().getSession();
        if (mSession != null) {
            mAccess = new DBAccess<>(mSession.getContactColleagueDepartInfoDao());
            DBManager.getInstance().addCache(ContactColleagueDepartInfoDBMgr.class.getName(), this);
        }
    }

    public static ContactColleagueDepartInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (ContactColleagueDepartInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ContactColleagueDepartInfoDBMgr();
                }
            }
        }
        return mInstance;
    }

    public void addColleagueDepartInfo(ContactColleagueDepartInfo departInfo) {
        if (mAccess != null) {
            mAccess.insertOrReplace(departInfo);
        }
    }

    public void addColleagueDepartInfoList(List<ContactColleagueDepartInfo> departInfos) {
        if (mAccess != null) {
            mAccess.insertOrReplaceInTx(departInfos);
        }
    }

    /**
     * 根据同事的nodeId查询所属部门信息
     *
     * @return 部门信息
     */
    public ContactColleagueDepartBean getDepartInfo(String nodeId) {
        ContactColleagueDepartBean bean = null;
        Cursor cursor = null;
        if (mSession != null) {
            bean = new ContactColleagueDepartBean();
            try {
                // The subquery takes the PARENT_ID of the tree node with this NODE_ID and STATUS
                // '1'. The outer query then returns the department with that SOURCE_DEPART_ID and
                // status 1.
                String querySql = " select d.SOURCE_DEPART_ID,d.NAME from contact_colleague_depart_info d where d.SOURCE_DEPART_ID= (select t.PARENT_ID from contact_colleague_tree_info t " +
                        "where t.NODE_ID = ? and t.STATUS = '1') and d.STATUS = ? ";
                cursor = mSession.getDatabase().rawQuery(querySql, new String[]{nodeId, String.valueOf("1")});
                if (cursor.moveToFirst()) {
                    // When several rows match, each one overwrites the previous, so the bean holds
                    // the final row.
                    do {
                        bean.setDepartId(cursor.getString(0));
                        bean.setDepartName(cursor.getString(1));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Returns an empty bean, not null, when nothing matches or the query throws; null comes
        // back only when there is no session.
        return bean;
    }

    @Override
    public void destory() {
        mInstance = null;
        mAccess = null;
    }
}
