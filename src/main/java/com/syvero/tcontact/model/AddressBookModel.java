/*
 * Stateless facade that validates arguments and forwards address-book work to two singletons:
 * AddressBookDBMgr for the app's stored table and SystemAddressBookManager for the device's system
 * contacts. Null, empty or id-less input for local writes is dropped before it reaches the
 * database. The delete helpers return false without calling through when an argument is empty. The
 * Rx variants wrap the same calls in Observable.defer with subscribeOn io, so each subscription
 * runs the lookup off the caller's thread. When a system-side add or update fails, only a log line
 * records it, and the caller is never told.
 */
package com.syvero.tcontact.model;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class AddressBookModel {

    private static final String TAG = AddressBookModel.class.getSimpleName();
    private static final int ASCII_A_LOWERCASE = 97;
    private static final int ASCII_Z_LOWERCASE = 122;
    private static final int ASCII_A_UPPERCASE = 65;
    private static final int ASCII_Z_UPPERCASE = 90;
    private static final int MAXVALUE = 255;

    /**
     * sync address book
     */
    public void syncAddressBookList(List<AddressBookInfo> addressBookInfos) {
        // The DB manager removes matched entries from this list during sync, so afterwards it no
        // longer holds the caller's original contents. An empty list returns here and leaves the
        // table alone.
        if (addressBookInfos == null || addressBookInfos.size() == 0) {
            return;
        }
        AddressBookDBMgr.getInstance().syncAddressBook(addressBookInfos);
    }

    /**
     * add or update address book list
     */
    public void addOrUpdateAddressBookList(List<AddressBookInfo> addressBookInfos) {
        if (addressBookInfos == null || addressBookInfos.size() == 0) {
            return;
        }
        AddressBookDBMgr.getInstance().addOrUpdateAddressBook(addressBookInfos);
    }

    /**
     * add or update address book
     */
    public void addOrUpdateAddressBook(AddressBookInfo addressBookInfo) {
        // Stored rows are looked up and matched by contactId, so a record without one is dropped
        // instead of written.
        if (addressBookInfo == null || TextUtils.isEmpty(addressBookInfo.getContactId())) {
            return;
        }
        AddressBookDBMgr.getInstance().addOrUpdateAddressBook(addressBookInfo);
    }

    /**
     * delete address book
     */
    public void deleteAddressBook(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return;
        }
        // Only marks the row as deleted with status 0; it stays in the table but leaves listing
        // and search results.
        AddressBookDBMgr.getInstance().deleteAddressBook(contactId);
    }

    public AddressBookInfo getAddressBook(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            return null;
        }
        return AddressBookDBMgr.getInstance().getAddressBook(contactId);
    }

    public List<AddressBookInfo> getAllAddressBook() {
        // May be null when the query fails, so callers must check before iterating.
        List<AddressBookInfo> dataList = AddressBookDBMgr.getInstance().getAllAddressBook();
        return dataList;
    }

    public Observable<List<AddressBookInfo>> getAllAddressBookRx() {
        // The DB query is deferred until subscription and runs on the io scheduler.
        return Observable.defer(new Func0<Observable<List<AddressBookInfo>>>() {
            @Override
            public Observable<List<AddressBookInfo>> call() {
                return Observable.just(AddressBookDBMgr.getInstance().getAllAddressBook());
            }
        }).subscribeOn(Schedulers.io());
    }

    public Observable<List<AddressBookInfo>> searchAddressBookRx(final String condition) {
        // An empty condition emits null at once on the subscriber's thread without touching the
        // database. Otherwise the search is deferred until subscription and runs on the io
        // scheduler.
        return TextUtils.isEmpty(condition)
                ? Observable.just(null)
                : Observable.defer(new Func0<Observable<List<AddressBookInfo>>>() {
                    @Override
                    public Observable<List<AddressBookInfo>> call() {
                        // Single quotes are doubled before the query, so O'Neil is passed on as
                        // O''Neil.
                        return Observable.just(AddressBookDBMgr.getInstance().searchAddressBook(condition.replaceAll("'", "''")));
                    }
                }).subscribeOn(Schedulers.io());
    }

    public List<AddressBookInfo> searchAddressBook(String condition) {
        List<AddressBookInfo> addressBookInfos = null;
        if (!TextUtils.isEmpty(condition)) {
            // Uses the same quote doubling as searchAddressBookRx; an empty condition returns null
            // without a query.
            addressBookInfos = AddressBookDBMgr.getInstance().searchAddressBook(condition.replaceAll("'", "''"));
        }
        return addressBookInfos;
    }

    public void clear() {
        // The table is wiped only when some stored row has a null contactId; otherwise this does
        // nothing.
        if (AddressBookDBMgr.getInstance().isRedundant()) {
            AddressBookDBMgr.getInstance().clear();
        }
    }

    public Map<String, String> getSysPhoneContactVersions() {
        // Read from the system contacts, whereas getPhoneContactVersions below reads the app's
        // stored table.
        return SystemAddressBookManager.getInstance().getPhoneContactVersions();
    }

    public Map<String, String> getPhoneContactVersions() {
        // Null when the stored table is empty or the read fails.
        return AddressBookDBMgr.getInstance().getPhoneContactVersions();
    }

    public void addAndroidAddressBook(AddressBookInfo addressBookInfo) {
        // A null record is skipped silently, and a false result from the system insert only
        // produces a log line, so the caller gets no signal either way.
        if (addressBookInfo != null && !SystemAddressBookManager.getInstance().insertPhoneContact(addressBookInfo)) {
            Log.e(TAG, "addAndroidAddressBook is failed……");
        }
    }

    public void updateHead(AddressBookInfo addressBookInfo) {
        // This and the other update methods below pass null as the first argument and hand over
        // only the record. A false result only produces a log line.
        if (addressBookInfo != null && !SystemAddressBookManager.getInstance().updateHead(null, addressBookInfo)) {
            Log.e(TAG, "updateHead is failed……");
        }
    }

    public void updateBaseInfo(AddressBookInfo addressBookInfo) {
        if (addressBookInfo != null && !SystemAddressBookManager.getInstance().updateBaseInfo(null, addressBookInfo)) {
            Log.e(TAG, "updateBaseInfo is failed……");
        }
    }

    public void updateCompany(AddressBookInfo addressBookInfo) {
        if (addressBookInfo != null && !SystemAddressBookManager.getInstance().updateCompany(null, addressBookInfo)) {
            Log.e(TAG, "updateCompany is failed……");
        }
    }

    public void updateWebsite(AddressBookInfo addressBookInfo) {
        if (addressBookInfo != null && !SystemAddressBookManager.getInstance().updateWebsite(null, addressBookInfo)) {
            Log.e(TAG, "updateWebsite is failed……");
        }
    }

    public void updatePhone(AddressBookInfo addressBookInfo) {
        if (addressBookInfo != null && !SystemAddressBookManager.getInstance().updatePhone(null, addressBookInfo)) {
            Log.e(TAG, "updatePhone is failed……");
        }
    }

    public void updateEmail(AddressBookInfo addressBookInfo) {
        if (addressBookInfo != null && !SystemAddressBookManager.getInstance().updateEmail(null, addressBookInfo)) {
            Log.e(TAG, "updateEmail is failed……");
        }
    }

    public void updateAddress(AddressBookInfo addressBookInfo) {
        if (addressBookInfo != null && !SystemAddressBookManager.getInstance().updateAddress(null, addressBookInfo)) {
            Log.e(TAG, "updateAddress is failed……");
        }
    }

    public List<AddressBookInfo> getSystemAddressBook() {
        // Passes null to fetch the full system list.
        return SystemAddressBookManager.getInstance().getSystemAddressBookInfos(null);
    }

    public List<AddressBookInfo> getSystemAddressBook(String contactId) {
        // Uses the separate getSystemAddressBookInfos2 lookup for one contactId, and does not
        // check the id for emptiness.
        return SystemAddressBookManager.getInstance().getSystemAddressBookInfos2(contactId);
    }

    public List<String> getSystemContactIds() {
        return SystemAddressBookManager.getInstance().getSystemContactIds();
    }

    public boolean isExist() {
        // Runs synchronously on the caller's thread, while isExistRx runs the same check on io.
        return SystemAddressBookManager.getInstance().isExistAddressBook();
    }

    public Observable<Boolean> isExistRx() {
        // isExistAddressBook is evaluated on subscription on the io scheduler, as in
        // getAllAddressBookRx.
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(SystemAddressBookManager.getInstance().isExistAddressBook());
            }
        }).subscribeOn(Schedulers.io());
    }

    public List<String> getAllWebSite() {
        return SystemAddressBookManager.getInstance().getAllWebSite();
    }

    public boolean isWebSiteExist(String website) {
        // An empty website short-circuits to false without asking the system manager.
        return !TextUtils.isEmpty(website) && SystemAddressBookManager.getInstance().isWebSiteExist(website);
    }

    public String getNickname(String contactId) {
        // No emptiness check here or in the nickname and note methods below: the contactId reaches
        // the system manager as given.
        return SystemAddressBookManager.getInstance().getNicknameById(contactId);
    }

    public void deleteNickname(String contactId) {
        SystemAddressBookManager.getInstance().deleteNickname(contactId);
    }

    public String getNote(String contactId) {
        return SystemAddressBookManager.getInstance().getNoteById(contactId);
    }

    public void deleteNote(String contactId) {
        SystemAddressBookManager.getInstance().deleteNote(contactId);
    }

    public Bitmap getPhoto(String contactId) {
        // An empty contactId yields null without a lookup.
        return TextUtils.isEmpty(contactId) ? null : SystemAddressBookManager.getInstance().getPhotoById(contactId);
    }

    public void setPhotoToImage(String contactId, ImageView image, ToonDisplayImageConfig options) {
        // Nothing is drawn when the id is empty or the view is null, so the ImageView keeps
        // whatever it showed before.
        if (TextUtils.isEmpty(contactId) || image == null) {
            return;
        }
        SystemAddressBookManager.getInstance().setPhotoToImage(contactId, image, options);
    }

    private String getNameById(String contactId) {
        return TextUtils.isEmpty(contactId) ? null : SystemAddressBookManager.getInstance().getNameById(contactId);
    }

    public boolean deleteWebsite(String contactId, String website) {
        // Both arguments must be non-empty; otherwise false is returned and the system contact is
        // not touched. deletePhone, deleteEmail and deleteAddress follow the same rule.
        return !TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(website)
                && SystemAddressBookManager.getInstance().deleteWebsite(contactId, website);
    }

    public boolean deletePhone(String contactId, String phone) {
        return !TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(phone)
                && SystemAddressBookManager.getInstance().deletePhone(contactId, phone);
    }

    public boolean deleteEmail(String contactId, String email) {
        return !TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(email)
                && SystemAddressBookManager.getInstance().deleteEmail(contactId, email);
    }

    public boolean deleteAddress(String contactId, String address) {
        return !TextUtils.isEmpty(contactId) && !TextUtils.isEmpty(address)
                && SystemAddressBookManager.getInstance().deleteAddress(contactId, address);
    }

    private ContactPersonBean convertContactPerson(AddressBookInfo addressBookInfo) {
        if (addressBookInfo == null) {
            return null;
        }
        ContactPersonBean contactPersonEntity = new ContactPersonBean();
        contactPersonEntity.setTitle(addressBookInfo.getName());
        contactPersonEntity.setPhoto(addressBookInfo.getPhoto());
        if (!TextUtils.isEmpty(addressBookInfo.getPhoneNumbers())) {
            contactPersonEntity.setPhoneNumbers(Arrays.asList(addressBookInfo.getPhoneNumbers().split(",")));
        }
        if (!TextUtils.isEmpty(addressBookInfo.getEmails())) {
            contactPersonEntity.setEmails(Arrays.asList(addressBookInfo.getEmails().split(",")));
        }
        contactPersonEntity.setTitleFirstPinYin(addressBookInfo.getInitial());
        return contactPersonEntity;
    }
}
