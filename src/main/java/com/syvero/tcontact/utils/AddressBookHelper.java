/*
 * Reads the system contacts into the app's own address book store and asks for the contacts
 * permissions that this needs. Permission outcomes go to a PermissionListener. Sync outcomes go to
 * a SyncAddressBookListener, so both listeners must be set before calling checkPermissions or
 * syncAddressBook. syncAddressBook does a full import the first time and a merge of only the new
 * contact ids after that, using a shared-preference flag to tell which. Both paths run on
 * ThreadPool, pass their rows through fillAddressBookData to add pinyin sort keys, save the rows,
 * then report on that pool thread.
 */
package com.syvero.tcontact.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontact.model.AddressBookDBMgr;
import com.syvero.tcontact.model.AddressBookModel;
import com.syvero.tcontact.model.SystemAddressBookManager;
import com.syvero.tcontactcommon.utils.SearchResultUtil;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;

import java.util.ArrayList;
import java.util.List;

public class AddressBookHelper {

    /**
     * Shared-preference key for the flag that importAddressBook sets after a full import succeeds.
     * It stays false until then, so syncAddressBook keeps choosing the full import.
     */
    private static final String IMPORT_CONTACTS = "import_contacts";
    /**
     * Group initial given to names that are empty or do not start with a Latin letter once
     * converted to pinyin.
     */
    private static final String NUMBER_SIGN = "#";

    /**
     * The full set that hasPermission checks, and that checkPermissions requests on API 23 and
     * above.
     */
    private String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};

    private PermissionListener mPermissionListener;
    private SyncAddressBookListener mSyncAddressBookListener;

    /**
     * The Handler is created on the thread that builds this helper, so onChange is posted to that
     * thread's looper.
     */
    private ContentObserver mObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
        }
    };

    public void registerContentObserver(Context context) {
        // Passing true also reports changes to URIs below the contacts URI. Each register call
        // should be paired with unregisterContentObserver.
        context.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, mObserver);
    }

    public void unregisterContentObserver(Context context) {
        context.getContentResolver().unregisterContentObserver(mObserver);
    }

    /**
     * When any permission is missing, context must be an Activity because of the cast. onGranted
     * fires only if all permissions in the field are held afterwards, not just the ones passed in,
     * so a partial grant does not report success.
     */
    public void requestPermissions(final Context context, String... permissions) {
        if (!PermissionsMgr.getInstance().hasAllPermissions(context, permissions)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult((Activity) context, permissions, new PermissionsResultAction() {
                @Override
                public void onGranted(List<String> grantedPermissions) {//权限申请成功回调。
                    if (hasPermission(context)) {
                        if ((mPermissionListener != null)) {
                            mPermissionListener.onGranted();
                        }
                    } 
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    if ((mPermissionListener != null)) {
                        mPermissionListener.onDenied();
                    }
                }
            });
        } else {
            if (mPermissionListener != null) {
                mPermissionListener.onGranted();
            }
        }
    }


    public boolean hasPermission(Context context) {
        return PermissionsMgr.getInstance().hasAllPermissions(context, permissions);
    }

    /**
     * Below API 23 (M), permissions are granted at install time. The outcome there depends only on
     * whether SystemAddressBookManager finds a system address book.
     */
    public void checkPermissions(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (SystemAddressBookManager.getInstance().isExistAddressBook()) {
                if (mPermissionListener != null) {
                    mPermissionListener.onGranted();
                }
            } else {
                if (mPermissionListener != null) {
                    mPermissionListener.onDenied();
                }
            }
        } else {
            requestPermissions(context, permissions);
        }
    }

    public List<AddressBookInfo> getAddressBookData() {
        AddressBookModel addressBookModel = new AddressBookModel();
        return addressBookModel.getAllAddressBook();
    }

    /**
     * The flag is set only after the save succeeds. If any step throws, onError is called and the
     * flag stays false, so the next syncAddressBook retries the full import.
     */
    public void importAddressBook() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AddressBookModel addressBookModel = new AddressBookModel();
                    List<AddressBookInfo> beans = addressBookModel.getSystemAddressBook();
                    addressBookModel.addOrUpdateAddressBookList(fillAddressBookData(beans));
                    SharedPreferencesUtil.putSpBoolean(IMPORT_CONTACTS, true);
                    if (mSyncAddressBookListener != null) {
                        mSyncAddressBookListener.onComplete();
                    }
                } catch (Exception e) {
                    if (mSyncAddressBookListener != null) {
                        mSyncAddressBookListener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Gets the system contact ids and keeps those AddressBookDBMgr reports as new. It loads and
     * saves only those contacts. onComplete is still called when there are no new ids.
     */
    public void mergeAddressBook() {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AddressBookModel addressBookModel = new AddressBookModel();
                    List<String> list = addressBookModel.getSystemContactIds();
                    List<String> newList = AddressBookDBMgr.getInstance().getNewAddressBook(list);
                    if (newList!=null && newList.size()>0) {
                        // The ids are joined with commas and the trailing comma is cut off. For
                        // example, new ids "3" and "7" become "3,7," and then "3,7" for the query.
                        StringBuffer contactIds = new StringBuffer("");
                        for (String id : newList) {
                            contactIds.append(id + ",");
                        }
                        if (contactIds.length()>0) {
                            List<AddressBookInfo> beans = addressBookModel.getSystemAddressBook(contactIds.toString().substring(0,contactIds.length()-1));
                            addressBookModel.addOrUpdateAddressBookList(fillAddressBookData(beans));
                        }
                    }
                    if (mSyncAddressBookListener != null) {
                        mSyncAddressBookListener.onComplete();
                    }
                } catch (Exception e) {
                    if (mSyncAddressBookListener != null) {
                        mSyncAddressBookListener.onError(e);
                    }
                }
            }
        });
    }

    /**
     * Always returns at once. The import or merge runs in the background and ends in a
     * SyncAddressBookListener callback.
     */
    public void syncAddressBook() {
        if (!SharedPreferencesUtil.getSpBoolean(IMPORT_CONTACTS)){
            importAddressBook();
        }else {
            mergeAddressBook();
        }
    }

    /**
     * Changes the given beans in place and returns them in a new list, in the same order. For
     * example, the name "张三" gives pinyin "zhang san ", first letter "Z", initial "Z". The name
     * "1abc" gives "1 a b c ", whose first character is not a letter, so the initial is "#" and
     * the pinyin is not stored, but the short and first-spell forms still are. A name made only of
     * spaces gives empty pinyin and the initial "#". Every bean gets status 1.
     */
    private List<AddressBookInfo> fillAddressBookData(List<AddressBookInfo> phoneFriendBeans){
        List<AddressBookInfo> tempBookFriendList = new ArrayList<>();
        for (AddressBookInfo bean : phoneFriendBeans) {
            bean.setPhoneNumbers(bean.getPhoneNumbers());
            if (!TextUtils.isEmpty(bean.getName())) {
                String pinyin = AddressBookSearchResultUtil.getPinyin(bean.getName());
                if (!TextUtils.isEmpty(pinyin)) {
                    String sortString = pinyin.toUpperCase().substring(0, 1);
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("^[a-zA-Z]")) {
                        bean.setInitial(sortString);
                        bean.setPinYin(pinyin);
                    } else {
                        bean.setInitial(NUMBER_SIGN);
                    }
                    String[] sfPinyin = SearchResultUtil.getPinyinSubSetsAndFirstSpell(pinyin);
                    if (sfPinyin != null && sfPinyin.length == 2) {
                        bean.setShortPY(sfPinyin[0]);
                        bean.setSFPinYin(sfPinyin[1]);
                    }
                } else {
                    bean.setInitial(NUMBER_SIGN);
                }
            } else {
                bean.setInitial(NUMBER_SIGN);
            }
            bean.setStatus(1);
            tempBookFriendList.add(bean);
        }
        return tempBookFriendList;
    }

    /**
     * Receives the result of checkPermissions or requestPermissions. It may be called on the
     * permission library's callback thread.
     */
    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    public void setPermissionListener(PermissionListener listener) {
        mPermissionListener = listener;
    }

    /**
     * Receives the end of an import or merge. Both methods are called from the ThreadPool thread,
     * not the main thread.
     */
    public interface SyncAddressBookListener {
        void onComplete();

        void onError(Exception error);
    }

    public void setSyncAddressBookListener(SyncAddressBookListener listener) {
        mSyncAddressBookListener = listener;
    }
}
