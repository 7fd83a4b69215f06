/*
 * Persists address-book rows in an encrypted SQLCipher database through a greenDAO DAO wrapped in
 * DBAccess, held by a lazily built singleton registered with DBManager. Writers insert, replace,
 * soft-delete (status 0) or hard-delete rows, and the listing and search readers return only
 * status 1 rows. syncAddressBook and getNewAddressBook reconcile the stored table with a snapshot
 * of the system address book by contactId, deleting stored rows the snapshot lacks. A few methods
 * skip the DAO and run raw SQL on DBManager's database, and destory drops the singleton so the
 * next getInstance builds a new one.
 */
package com.syvero.tcontact.model;

import android.text.TextUtils;
import android.util.Log;

import com.syvero.tcontact.db.BaseDBMgr;
import com.syvero.tcontact.db.DBAccess;
import com.syvero.tcontact.db.DBManager;
import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontact.db.entity.AddressBookInfoDao;
import com.syvero.tcontact.db.entity.DaoSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.query.QueryBuilder;

public class AddressBookDBMgr implements BaseDBMgr {

    private static final String TAG = AddressBookDBMgr.class.getSimpleName();

    /**
     * Null when DBManager had no session at construction. Every method that checks it then does
     * nothing, while getAddressBook and getAllAddressBook hit a NullPointerException inside their
     * try and return null.
     */
    private DBAccess<AddressBookInfo, String> mAccess;
    private DaoSession mSession;
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed manager.
     */
    private static volatile AddressBookDBMgr mInstance = null;

    /**
     * The session is captured once; a later session is only picked up after destory clears the
     * singleton and getInstance builds a new manager.
     */
    private AddressBookDBMgr() {
        mSession = DBManager.getInstance().getSession();
        if (mSession != null) {
            mAccess = new DBAccess<>(mSession.getAddressBookInfoDao());
        }
    }

    public static AddressBookDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (AddressBookDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new AddressBookDBMgr();
                    // Registration happens under the lock right after creation, so each new
                    // instance is cached once, whether or not it got a session.
                    DBManager.getInstance().addCache(AddressBookDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    /**
     * Writes the whole list in one transaction and replaces rows whose key already exists. Any
     * failure is logged and swallowed, so the caller cannot tell whether anything was written.
     */
    public void addOrUpdateAddressBook(List<AddressBookInfo> addressBookInfos) {
        try {
            if (mAccess != null) {
                mAccess.insertOrReplaceInTx(addressBookInfos);
            }
        } catch (Exception e) {
            Log.e(TAG, "addOrUpdateAddressBook list is failed " + e);
        }
    }

    public void addOrUpdateAddressBook(AddressBookInfo addressBookInfo) {
        try {
            if (mAccess != null) {
                mAccess.insertOrReplace(addressBookInfo);
            }
        } catch (Exception e) {
            Log.e(TAG, "addOrUpdateAddressBook is failed " + e);
        }
    }

    /**
     * Reconciles the table with the given system snapshot by contactId and changes the caller's
     * list in place. Example: stored {A, B} and system {B, C}: B is dropped from both lists, A is
     * hard-deleted from the table and C is inserted. With an empty table, every system entry goes
     * straight to insertAddressBook.
     */
    public void syncAddressBook(List<AddressBookInfo> systemAddressBookInfos) {
        try {
            // A null or empty snapshot returns early, so an empty system list never wipes the
            // stored rows.
            if (mAccess == null || systemAddressBookInfos == null || systemAddressBookInfos.size() <= 0) {
                return;
            }

            List<AddressBookInfo> dbAddressBookInfos = mAccess.queryAll();
            if (dbAddressBookInfos != null && dbAddressBookInfos.size() > 0) {
                //drop entries whose contactId exists on both sides
                Iterator<AddressBookInfo> sysIt;
                for (Iterator<AddressBookInfo> dbIt = dbAddressBookInfos.iterator(); dbIt.hasNext(); ) {
                    AddressBookInfo dbAddressBook = dbIt.next();
                    if (dbAddressBook != null) {
                        for (sysIt = systemAddressBookInfos.iterator(); sysIt.hasNext(); ) {
                            AddressBookInfo sysAddressBook = sysIt.next();
                            // Null system entries are skipped, and TextUtils.equals treats two
                            // null contactIds as equal.
                            if (sysAddressBook != null && TextUtils.equals(dbAddressBook.getContactId(), sysAddressBook.getContactId())) {
                                dbIt.remove();
                                sysIt.remove();
                                dbAddressBookInfos.remove(dbAddressBook);
                                systemAddressBookInfos.remove(sysAddressBook);
                                break;
                            }
                        }
                    }
                }
                //db entries left over are no longer in the system address book, delete them
                removeAddressBook(dbAddressBookInfos);
            }
            //system entries left over are new
            insertAddressBook(systemAddressBookInfos);
        } catch (Exception e) {
            // Any exception ends the sync here with only a log line, and any delete or insert step
            // that had not yet run is skipped.
            Log.e(TAG, "syncAddressBook is failed " + e);
        }
    }

    /**
     * Same reconciliation as syncAddressBook, but on bare contactId strings. Stored rows whose id
     * is missing from the list are hard-deleted, and the list itself is trimmed to ids with no
     * stored row. Example: stored {A, B} and ids {B, C} returns {C} and deletes A.
     */
    public List<String> getNewAddressBook(List<String> systemContactIds) {
        try {
            if (mAccess != null && systemContactIds != null && systemContactIds.size() > 0) {
                List<AddressBookInfo> dbAddressBookInfos = mAccess.queryAll();
                if (dbAddressBookInfos != null && dbAddressBookInfos.size() > 0) {
                    //drop contactIds that exist on both sides
                    for (Iterator<AddressBookInfo> dbIt = dbAddressBookInfos.iterator(); dbIt.hasNext(); ) {
                        AddressBookInfo dbAddressBook = dbIt.next();
                        if (dbAddressBook != null) {
                            for (Iterator<String> sysIt = systemContactIds.iterator(); sysIt.hasNext(); ) {
                                String contactId = sysIt.next();
                                if (TextUtils.equals(dbAddressBook.getContactId(), contactId)) {
                                    dbIt.remove();
                                    sysIt.remove();
                                    dbAddressBookInfos.remove(dbAddressBook);
                                    systemContactIds.remove(contactId);
                                    break;
                                }
                            }
                        }
                    }
                    //db entries left over are no longer in the system address book, delete them
                    removeAddressBook(dbAddressBookInfos);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getNewAddressBook is failed " + e);
        }
        // Returns the caller's own list object. It is null when null was passed, unchanged when
        // the table is empty or mAccess is null, and possibly only partly filtered if an exception
        // was caught.
        return systemContactIds;
    }

    public void insertAddressBook(List<AddressBookInfo> addressBookInfos) {
        try {
            if (mAccess != null && addressBookInfos != null && addressBookInfos.size() > 0) {
                for (AddressBookInfo info : addressBookInfos) {
                    // Looks the row up with contactId as the DAO key and inserts only when it is
                    // absent. Existing rows, including soft-deleted ones, are left as they are
                    // rather than replaced.
                    if (mAccess.query(info.getContactId()) == null) {
                        mAccess.insert(info);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "insertAddressBook list is failed " + e);
        }
    }

    public void insertAddressBook(AddressBookInfo addressBookInfo) {
        try {
            if (mAccess != null && addressBookInfo != null && mAccess.query(addressBookInfo.getContactId()) == null) {
                mAccess.insert(addressBookInfo);
            }
        } catch (Exception e) {
            Log.e(TAG, "insertAddressBook is failed " + e);
        }
    }

    /**
     * Soft delete: the row stays with status 0 and drops out of getAllAddressBook and
     * searchAddressBook, which filter on status 1. The argument must be non-null, because no try
     * block guards this method.
     */
    public void deleteAddressBook(AddressBookInfo addressBookInfo) {
        if (mAccess != null) {
            addressBookInfo.setStatus(0);//rule:0-delete,1-exist
            mAccess.insertOrReplace(addressBookInfo);
        }
    }

    public void deleteAddressBook(String contactId) {
        if (mAccess != null) {
            AddressBookInfo addressBookInfo = mAccess.query(contactId);
            if (addressBookInfo != null) {
                addressBookInfo.setStatus(0);//rule:0-delete,1-exist
                mAccess.insertOrReplace(addressBookInfo);
            }
        }
    }

    /**
     * Hard-deletes the given rows in one transaction, unlike deleteAddressBook, which only changes
     * the status. Null or empty lists are ignored.
     */
    public void removeAddressBook(List<AddressBookInfo> addressBookInfos) {
        if (mAccess != null && addressBookInfos != null && addressBookInfos.size() > 0) {
            mAccess.deleteInTx(addressBookInfos);
        }
    }

    /**
     * Reports whether any row has a null contactId column by counting the results of an IS NULL
     * query. Once obtained, the cursor is closed on every path.
     */
    public boolean isRedundant() {
        SQLiteDatabase database = DBManager.getInstance().getDatabase();
        Cursor cs = database.query("address_book_info", new String[]{AddressBookInfoDao.Properties.ContactId.columnName},
                AddressBookInfoDao.Properties.ContactId.columnName + " IS NULL", null, null, null, null);
        boolean isRedundant = false;
        if (cs != null) {
            try {
                if (cs.getCount() > 0) {
                    isRedundant = true;
                }
            } finally {
                cs.close();
            }
        }
        return isRedundant;
    }

    /**
     * Deletes every row with raw SQL and bypasses the DAO, the status flag and the mAccess check.
     */
    public void clear() {
        DBManager.getInstance().getDatabase().execSQL("DELETE FROM address_book_info");
    }

    /**
     * Returns null when no row matches or on failure. unique() also fails when more than one row
     * has this contactId; that failure is logged and yields null.
     */
    public AddressBookInfo getAddressBook(String contactId) {
        AddressBookInfo info = null;
        try {
            info = mAccess.queryBuilder().where(AddressBookInfoDao.Properties.ContactId.eq(contactId)).build().unique();
        } catch (Exception e) {
            Log.e(TAG, "getAddressBook is failed " + e);
        }
        return info;
    }

    /**
     * Builds a map from contactId to version out of the stored table. Returns null when the table
     * is empty, the cursor is null or reading fails.
     */
    public Map<String, String> getPhoneContactVersions() {
        String contactTable = "address_book_info";
        String TEMP = "TEMP";
        StringBuilder sqlb = new StringBuilder("select ");
        // Produces "select TEMP.<contactId>,TEMP.<version> from (select
        // address_book_info.<contactId>, address_book_info.<version> from address_book_info GROUP
        // BY address_book_info.<contactId>) as TEMP", one row per contactId. For a duplicated id,
        // SQLite takes the version from one of the group's rows without a defined choice.
        sqlb.append(TEMP).append(".").append(AddressBookInfoDao.Properties.ContactId.columnName).append(",")
                .append(TEMP).append(".").append(AddressBookInfoDao.Properties.Version.columnName)
                .append(" from (").append("select ").append(contactTable).append(".").append(AddressBookInfoDao.Properties.ContactId.columnName).append(",")
                .append(contactTable).append(".").append(AddressBookInfoDao.Properties.Version.columnName).append(" from ").append(contactTable)
                .append(" GROUP BY ").append(contactTable).append(".").append(AddressBookInfoDao.Properties.ContactId.columnName)
                .append(" ) as ").append(TEMP);

        Cursor cs = DBManager.getInstance().getDatabase().rawQuery(sqlb.toString(), null);
        if (cs != null) {
            try {
                if (cs.getCount() > 0) {
                    Map<String, String> versionList = new HashMap<String, String>();
                    // Column 0 is the contactId and column 1 the version, following the select
                    // order.
                    while (cs.moveToNext()) {
                        String contactId = cs.getString(0);
                        String time = cs.getString(1);
                        versionList.put(contactId, time);
                    }
                    return versionList;
                }
            } catch (Exception e) {
                Log.e(TAG, "getPhoneContactVersions is failed " + e);
            } finally {
                cs.close();
            }
        }
        return null;
    }

    /**
     * Returns only status 1 rows, ordered by Initial then Name, and null if the query fails or
     * mAccess is null.
     */
    public List<AddressBookInfo> getAllAddressBook() {
        List<AddressBookInfo> addressBookInfos = null;
        try {
            addressBookInfos = mAccess.queryBuilder().where(AddressBookInfoDao.Properties.Status.eq(1))
                    .orderAsc(AddressBookInfoDao.Properties.Initial, AddressBookInfoDao.Properties.Name).list();
        } catch (Exception e) {
            Log.e(TAG, "getAllAddressBook is failed " + e);
        }
        return addressBookInfos;
    }

    public List<AddressBookInfo> searchAddressBook(String condition) {
        try {
            if (mAccess != null) {
                QueryBuilder<AddressBookInfo> queryBuilder = mAccess.queryBuilder();
                // Matches status 1 rows whose name contains the condition, or whose
                // comma-separated PhoneNumbers has a number starting with it. Example: condition
                // 138 matches PhoneNumbers 13800 through the first phone pattern and 010,13800
                // through the second.
                queryBuilder.where(AddressBookInfoDao.Properties.Status.eq(1),
                        queryBuilder.or(AddressBookInfoDao.Properties.Name.like("%" + condition + "%"),
                        /*first phoneNumber starts with condition*/
                                AddressBookInfoDao.Properties.PhoneNumbers.like(condition + "%"),
                        /*a later phoneNumber starts with condition*/
                                AddressBookInfoDao.Properties.PhoneNumbers.like("%," + condition + "%"))
                );
                // Sorts by PinYin then Name, whereas getAllAddressBook sorts by Initial.
                return queryBuilder.orderAsc(AddressBookInfoDao.Properties.PinYin, AddressBookInfoDao.Properties.Name).list();
            }
        } catch (Exception e) {
            Log.e(TAG, "searchAddressBook is failed " + e);
        }
        return null;
    }

    @Override
    public void destory() {
        // With the static field cleared, the next getInstance builds and registers a new manager;
        // callers still holding this object get no-ops because mAccess is null.
        mInstance = null;
        mAccess = null;
    }
}
