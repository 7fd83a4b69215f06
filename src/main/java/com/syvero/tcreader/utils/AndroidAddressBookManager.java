/*
 * Reads and writes the device address book through the platform contacts provider, and maps its
 * rows into AddressBookBean objects. Read methods query the Contacts, RawContacts and Data tables
 * by contact id and copy one column per row into lists or bean fields. Each read closes its cursor
 * in a finally block and logs failures through TLog. Write methods take a raw contact id, or look
 * up the first raw contact of a contact, and then insert, update or delete Data rows selected by
 * that raw id and a MIME type. Creating a contact inserts a raw contact first, then adds name,
 * organization, photo, phones, emails, addresses and websites in that order, stopping at the first
 * step that reports failure. Every call goes through one ContentResolver held by a lazily created
 * singleton.
 */
package com.syvero.tcreader.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcreader.bean.AddressBookBean;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AndroidAddressBookManager {

    /**
     * Taken once in the constructor and never replaced; every query, insert, update and delete in
     * the class goes through this resolver.
     */
    private final ContentResolver mResolver;
    /**
     * Literal text compared against contact ids in getPhoneContactVersions, so a row whose id
     * reads "null" is skipped just like an empty one.
     */
    private String NULL = "null";
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile AndroidAddressBookManager mInstance;

    /**
     * Private so that getInstance is the only way to get the manager; the resolver comes from the
     * context returned by AppContextUtils.getAppContext().
     */
    private AndroidAddressBookManager() {
        mResolver = AppContextUtils.getAppContext().getContentResolver();
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check, inside the lock,
     * stops two threads that both saw null from each building an instance.
     */
    public static AndroidAddressBookManager getInstance() {
        if (mInstance == null) {
            synchronized (AndroidAddressBookManager.class) {
                if (mInstance == null) {
                    mInstance = new AndroidAddressBookManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * 获取手机通讯录contactId 和信息版本号
     */
    public Map<String, String> getPhoneContactVersions() {
        // Reads every raw contact and keys the map by its contact id, with the version as the
        // value. When several raw contacts share one contact id, the row read last overwrites the
        // earlier ones. Returns null when the cursor is null or an exception is thrown, so callers
        // must tell null apart from an empty map.
        Cursor cursor = mResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{"contact_id", "version"}, null, null, null);
        try {
            if (cursor != null) {
                Map<String, String> contacts = new HashMap<>();
                while (cursor.moveToNext()) {
                    String contactId = cursor.getString(0);//获取联系人ID（contactId）
                    // Ids that are empty or equal to the text "null" are left out, so they never
                    // become map keys.
                    if (TextUtils.equals(NULL, contactId) || TextUtils.isEmpty(contactId)) {
                        continue;
                    }
                    String version = cursor.getString(1);//获取联系人版本号
                    contacts.put(cursor.getString(0), version);
                }
                // The map is returned only after the whole cursor is read; an exception part way
                // through loses it and the method falls through to null.
                return contacts;

            }
        } catch (Exception e) {
            TLog.logE("database", "getPhoneContactVersions is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取手机通讯录联系人列表信息：contactId、姓名、是否有手机号码
     */
    public List<AddressBookBean> getPhoneContactsFromContactTable() {
        // Returns one bean per row of the aggregated contacts table, holding the id, the name and
        // whether a phone number exists. On an exception the beans read so far are still returned,
        // never null.
        List<AddressBookBean> phoneContacts = new ArrayList<>();

        Cursor phoneCursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID}, null, null, null);
        try {
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    AddressBookBean bean = new AddressBookBean();
                    String contactId = phoneCursor.getString(0);//获取联系人ID
                    int hasPhoneNum = phoneCursor.getInt(2);
                    String name = phoneCursor.getString(1);//获取联系人姓名
                    bean.setContactId(contactId);
                    if (!TextUtils.isEmpty(name)) {
                        // The pattern removes every run of whitespace, so a display name "Li Lei"
                        // is stored as "LiLei"; an empty or null name leaves the bean's name
                        // unset.
                        bean.setName(name.replaceAll("\\s*", ""));
                    }
                    // HAS_PHONE_NUMBER is read as an int, and only the value 1 counts as having a
                    // number.
                    if (hasPhoneNum == 1) {
                        bean.setHasMobile(true);
                    } else {
                        bean.setHasMobile(false);
                    }
                    phoneContacts.add(bean);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getContacts is failed " + e);
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return phoneContacts;
    }

    /**
     * Returns one bean per Data row that is either a phone number or a website, so a contact with
     * two numbers and one website yields three beans with the same id. DATA1 holds the number or
     * the URL, and the stored MIME type lets the caller tell the two kinds apart.
     */
    public List<AddressBookBean> getPhoneContactsFromDataTable() {
        List<AddressBookBean> phoneContacts = new ArrayList<>();

        Cursor phoneCursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.DATA1,
                        ContactsContract.Data.MIMETYPE}, "mimetype=" + "'" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" + " or mimetype=" + "'vnd.android.cursor.item/website'", null, null);
        try {
            if (phoneCursor != null) {
                while (phoneCursor.moveToNext()) {
                    AddressBookBean bean = new AddressBookBean();
                    String contactId1 = phoneCursor.getString(0);//获取联系人ID
                    String phoneNumber = phoneCursor.getString(1);
                    String mimeType = phoneCursor.getString(2);
                    bean.setContactId(contactId1);
                    bean.setData(phoneNumber);
                    bean.setMimeType(mimeType);
                    phoneContacts.add(bean);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getData is failed " + e);
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }
        }
        return phoneContacts;
    }

    /**
     * 判断通讯录中是否有联系人
     */
    public boolean isExistAddressBook() {
        // Only the id column is requested because only existence matters: moveToFirst succeeds as
        // soon as the table holds at least one contact.
        Cursor phoneCursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        try {
            if (phoneCursor != null) {
                if (phoneCursor.moveToFirst()) {
                    // Returning from inside the try still runs the finally block, so the cursor is
                    // closed on this path as well.
                    return true;
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getContactBasic is failed " + e);
        } finally {

            if (phoneCursor != null) {
                phoneCursor.close();
                phoneCursor = null;
            }

        }
        return false;
    }

    /**
     * 根据contactId获单个联系人信息
     */
    public AddressBookBean getPhoneContactById(String contactId) {
        // The bean stays null only when the query returns no cursor; an id with no matching row
        // gives a bean with no fields set.
        AddressBookBean bean = null;
        Cursor phoneCursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.PHOTO_ID},
                ContactsContract.Contacts._ID + " = ?", new String[]{contactId}, null);
        try {
            if (phoneCursor != null) {
                bean = new AddressBookBean();
                if (phoneCursor.moveToFirst()) {
                    String _id = phoneCursor.getString(0);//获取联系人ID
                    String displayName = phoneCursor.getString(1);//获取联系人姓名
                    int hasPhoneNum = phoneCursor.getInt(2);
                    String avatarId = phoneCursor.getString(3);
                    bean.setContactId(_id);
                    if (!TextUtils.isEmpty(displayName)) {
                        bean.setName(displayName.replaceAll("\\s*", ""));
                    }
                    //从Data表获取该联系人的详细信息
                    bean.setAvatarImg(getPhotoById(_id));
                    // The raw PHOTO_ID value is kept; addHead later inserts a photo only when this
                    // field is null.
                    bean.setAvatarId(avatarId);

                    // getCompanyById is called twice: the first call tests that an organization
                    // row exists, the second fetches its fields. The array order is company,
                    // title, department.
                    if (getCompanyById(_id) != null) {
                        String[] company = getCompanyById(_id);
                        bean.setCompany(company == null ? "" : company[0]);
                        bean.setPosition(company == null ? "" : company[1]);
                        bean.setDepartment(company == null ? "" : company[2]);
                    }
                    bean.setAddressList(getAddressById(_id));
                    bean.setEmailList(getEmailById(_id));
                    // Phone rows are queried only when the contact reports a number, so otherwise
                    // the phone list stays unset rather than empty.
                    if (hasPhoneNum == 1) {
                        bean.setPhoneList(getPhoneById(_id));
                    }
                    bean.setWebsiteList(getWebSiteById(_id));
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getAndroidAddressBook is failed " + e);
        } finally {
            if (phoneCursor != null) {
                phoneCursor.close();
            }

        }
        return bean;
    }

    /**
     * Returns the numbers from DATA1 of the contact's phone rows, skipping empty ones. Gives an
     * empty list when the contact has no numbers, and null on a null cursor or an exception.
     */
    private List<String> getPhoneById(String contactId) {
        Cursor cursor = mResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DATA1},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'", new String[]{contactId}, null);
        try {
            if (cursor != null) {
                List<String> phones = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String phone = cursor.getString(0);
                    if (TextUtils.isEmpty(phone)) {
                        continue;
                    }
                    phones.add(phone);
                }
                // Returning inside the try still closes the cursor through the finally block.
                return phones;
            }
        } catch (Exception e) {
            TLog.logE("database", "getPhoneById is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Works like getPhoneById but on email rows: empty addresses are skipped, the list may be
     * empty, and null means the query failed or gave no cursor.
     */
    private List<String> getEmailById(String contactId) {
        Cursor cursor = mResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.DATA1},
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Email.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'", new String[]{contactId}, null);
        try {
            if (cursor != null) {
                List<String> emails = new ArrayList<>();
                while (cursor.moveToNext()) {
                    if (TextUtils.isEmpty(cursor.getString(0))) {
                        continue;
                    }
                    emails.add(cursor.getString(0));
                }
                return emails;
            }
        } catch (Exception e) {
            TLog.logE("database", "getEmailById is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The id must be numeric or empty, and an empty id becomes 0. The parse runs before the try,
     * so a non-numeric id throws NumberFormatException to the caller. Returns null when decoding
     * fails or throws, and updateHead uses a non-null result as the sign that the contact already
     * has a photo.
     */
    public Bitmap getPhotoById(String contactId) {
        Bitmap contactPhoto = null;
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(TextUtils.isEmpty(contactId) ? "0" : contactId));
        try {
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mResolver, contactUri);
            contactPhoto = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            TLog.logE("database", "getPhoto is failed " + e);
        }
        return contactPhoto;
    }

    /**
     * Passes the contact's content URI to ToonImageLoader as a string instead of decoding the
     * photo here. The id rules match getPhotoById, and null options selects the overload without a
     * display config.
     */
    public void setPhotoToImage(String contactId, ImageView imageView, ToonDisplayImageConfig options) {
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(TextUtils.isEmpty(contactId) ? "0" : contactId));
        if (options != null) {
            ToonImageLoader.getInstance().displayImage(contactUri.toString(), imageView, options);
        } else {
            ToonImageLoader.getInstance().displayImage(contactUri.toString(), imageView);
        }
    }

    /**
     * Returns the first display name found for the id with all whitespace removed, or null when no
     * row matches or the query fails.
     */
    public String getNameById(String contactId) {
        Cursor cursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts._ID + " = ? AND " + ContactsContract.Contacts.Data.MIMETYPE + "='" + ContactsContract.Contacts.CONTENT_ITEM_TYPE + "'", new String[]{contactId}, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0);//获取联系人姓名
                if (!TextUtils.isEmpty(name)) {
                    name = name.replaceAll("\\s*", "");
                }
                return name;
            }
        } catch (Exception e) {
            TLog.logE("database", "getNameById is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the version of the first raw contact found for the contact id, or null when there is
     * none or the query fails.
     */
    private String getVersionById(String contactId) {
        String version = null;
        Cursor cursor = mResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts.VERSION}, ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{contactId}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read, so for a contact built from several raw contacts the
                // other versions are ignored.
                version = cursor.getString(0);
                return version;
            }
        } catch (Exception e) {
            TLog.logE("database", "getVersionById is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return version;
    }

    /**
     * Returns every website URL of the contact in row order. Unlike the phone, email and address
     * readers, it keeps empty or null URLs.
     */
    private List<String> getWebSiteById(String contactId) {
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Website.DATA1},
                ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.CommonDataKinds.Website.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'", new String[]{contactId}, null);
        try {
            if (cursor != null) {
                List<String> webs = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String url = cursor.getString(0);
                    webs.add(url);
                }
                return webs;
            }
        } catch (Exception e) {
            TLog.logE("database", "getWebSiteById is failed " + e);
        } finally {

            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return null;
    }

    /**
     * Searches websites across all contacts for an exact match of the given text; a count above
     * zero means at least one Data row holds it.
     */
    public boolean isWebSiteExist(String webSite) {
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Website.DATA1},
                ContactsContract.Data.DATA1 + "=? AND " + ContactsContract.CommonDataKinds.Website.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'", new String[]{webSite}, null);
        try {
            if (cursor != null && cursor.getCount()>0) {
                return true;
            }
        } catch (Exception e) {
            TLog.logE("database", "isWebSiteExist is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return false;
    }

    /**
     * Lists the website URLs of every contact, with duplicates and empty values included; returns
     * null on a null cursor or an exception.
     */
    public List<String> getAllWebSite() {
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Website.DATA1},
                ContactsContract.CommonDataKinds.Website.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'", null, null);
        try {
            if (cursor != null) {
                List<String> webs = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String url = cursor.getString(0);
                    webs.add(url);
                }
                return webs;
            }
        } catch (Exception e) {
            TLog.logE("database", "getAllWebSite is failed " + e);
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the _ID of the first raw contact that belongs to the contact id, or null when none
     * is found. Every write method given an empty raw id relies on this lookup, so for a contact
     * made of several raw contacts only that first one is changed.
     */
    private String getRawContactIdById(String contactId) {
        String rawContactId = null;
        Cursor cursor = mResolver.query(ContactsContract.RawContacts.CONTENT_URI, new String[]{ContactsContract.RawContacts._ID}, ContactsContract.RawContacts.CONTACT_ID + "=?", new String[]{contactId}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Text form of the id, which the write methods pass straight into selection
                // arguments.
                rawContactId = cursor.getString(0);
                return rawContactId;
            }
        } catch (Exception e) {
            TLog.logE("database", "getRawContactIdById is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return rawContactId;
    }

    /**
     * Returns the formatted address strings, taken from DATA1 of the postal rows, for the contact,
     * skipping empty ones.
     */
    private List<String> getAddressById(String contactId) {
        Cursor cursor = mResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredPostal.DATA1},
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE + "='" + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'", new String[]{contactId}, null);
        try {
            if (cursor != null) {
                List<String> addresses = new ArrayList<>();
                while (cursor.moveToNext()) {
                    if (TextUtils.isEmpty(cursor.getString(0))) {
                        continue;
                    }
                    addresses.add(cursor.getString(0));
                }
                return addresses;
            }
        } catch (Exception e) {
            TLog.logE("database", "getAddressById is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
        return null;
    }

    /**
     * The array is filled as company, title, department, which differs from the projection order
     * of title, company, department, so indexes 0 and 1 are swapped on read. Only the first
     * organization row is used, and null means there is none.
     */
    private String[] getCompanyById(String contactId) {
        String[] quarters = new String[3];
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Organization.TITLE,
                        ContactsContract.CommonDataKinds.Organization.DATA,
                        ContactsContract.CommonDataKinds.Organization.DEPARTMENT
                },
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'", new String[]{contactId}, null);
        try {
            // A single row is read, so a second organization on the same contact is not reported.
            if (cursor != null && cursor.moveToNext()) {
                quarters[0] = cursor.getString(1);
                quarters[1] = cursor.getString(0);
                quarters[2] = cursor.getString(2);

                return quarters;
            }
        } catch (Exception e) {
            TLog.logE("database", "getCompanyById is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the text of the first nickname row of the contact, or null when there is none or the
     * query fails.
     */
    public String getNicknameById(String contactId) {
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Nickname.DATA1
                },
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE + "'", new String[]{contactId}, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                String nickname = cursor.getString(0);
                return nickname;
            }
        } catch (Exception e) {
            TLog.logE("database", "getNicknameById is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Deletes every nickname row of the contact's first raw contact; nothing happens when no raw
     * contact is found.
     */
    public void deleteNickname(String contactId) {
        String rawContactId = getRawContactIdById(contactId);
        // The raw id is already a String, so String.valueOf leaves it unchanged.
        if (!TextUtils.isEmpty(rawContactId)) {
            mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? ", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE});
        }
    }

    /**
     * Same shape as getNicknameById but for note rows: only the first note is returned, and null
     * means none was found.
     */
    public String getNoteById(String contactId) {
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{
                        ContactsContract.CommonDataKinds.Note.DATA1
                },
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE + "'", new String[]{contactId}, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                String nickname = cursor.getString(0);
                return nickname;
            }
        } catch (Exception e) {
            TLog.logE("database", "getNicknameById is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Deletes every note row of the contact's first raw contact; nothing happens when no raw
     * contact is found.
     */
    public void deleteNote(String contactId) {
        String rawContactId = getRawContactIdById(contactId);
        if (!TextUtils.isEmpty(rawContactId)) {
            mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? ", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE});
        }
    }

    /**
     * 向手机通讯录添加一条联系人
     */
    public boolean insertPhoneContact(AddressBookBean bean) {
        // The bean must be non-null, because getName is called before any try. A null name becomes
        // "" for the raw contact's display name.
        ContentValues values = new ContentValues();
        //向RawContacts.CONTENT_URI插入一条记录
        //目的是获取新建的RawContacts的地址
        String name = TextUtils.isEmpty(bean.getName()) ? "" : bean.getName();
        // A null account name creates the raw contact without tying it to a sync account.
        values.putNull(ContactsContract.RawContacts.ACCOUNT_NAME);
        values.put(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, name);
        // When insert returns null, the method returns false and writes nothing more.
        Uri rawContactUri = mResolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);

        //获取RawContacts的id
        if (rawContactUri != null) {
            // ContentUris.parseId takes the last path segment: a URI ending in /raw_contacts/42
            // gives "42", and every add step below uses it as RAW_CONTACT_ID.
            String rawContactId = String.valueOf(ContentUris.parseId(rawContactUri));
            try {
                // Each step runs only when the one before it returned true, so the result is true
                // only when all seven succeed. The add methods also return true when their list or
                // fields are empty, so missing data does not stop the chain.
                boolean baseInfo = addBaseInfo(rawContactId, bean);
                boolean company = false;
                if (baseInfo) {
                    company = addCompany(rawContactId, bean);
                }
                boolean head = false;
                if (company) {
                    // addHead also returns true when it writes nothing, for example when the bean
                    // has no image or already carries an avatar id.
                    head = addHead(rawContactId, bean);
                }
                boolean phone = false;
                if (head) {
                    phone = addPhone(rawContactId, bean);
                }

                boolean email = false;
                if (phone) {
                    email = addEmail(rawContactId, bean);
                }

                boolean address = false;
                if (email) {
                    address = addAddress(rawContactId, bean);
                }

                boolean website = false;
                if (address) {
                    website = addWebsite(rawContactId, bean);
                }
                return website;
            } catch (Exception e) {
                TLog.logE("database", "insertPhoneContact is failed " + e);
            }
        }
        return false;
    }

    /**
     * 删除设备通讯录联系人
     */
    public void deletePhoneContact(String contactId) {
        // Integer.parseInt runs outside the try, so a null or non-numeric id throws. Deleting the
        // aggregated contact URI removes the raw contacts under it too.
        Uri delUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Integer.parseInt(contactId));
        try {
            mResolver.delete(delUri, null, null);
        } catch (Exception e) {
            TLog.logE("database", "deletePhoneContact is failed " + e);
        }
    }

    /**
     * 增加联系人姓名信息
     */
    private boolean addBaseInfo(String toonRawContactId, AddressBookBean bean) {
        // Inserts one structured-name row for the raw contact, and an empty raw id falls back to
        // the first raw contact of the bean's contact id. Returns false only when the insert
        // throws.
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        try {
            String name = bean.getName();
            values.put(StructuredName.RAW_CONTACT_ID, toonRawContactId);
            values.put(StructuredName.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
            // buildValuesWithStr adds the name columns to values that already hold the raw id and
            // the MIME type.
            mResolver.insert(ContactsContract.Data.CONTENT_URI, buildValuesWithStr(values, name));
        } catch (Exception e) {
            TLog.logE("database", "addBaseInfo is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Overwrites the name columns of the existing structured-name row and does not create one.
     * Returns false when no row matched or the update throws.
     */
    public boolean updateBaseInfo(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        try {
            String name = bean.getName();
            int count = mResolver.update(ContactsContract.Data.CONTENT_URI, buildValuesWithStr(values, name),
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(toonRawContactId), StructuredName.CONTENT_ITEM_TYPE});
            if (count <= 0) {
                return false;
            }
        } catch (Exception e) {
            TLog.logE("database", "updateBaseInfo is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Uses getPhotoById to see whether a photo already decodes. If one does, it rewrites the bytes
     * of the existing photo row; if not, it hands off to addHead. Returns true only after an
     * update changes at least one row, while the addHead branch and a bean without an image both
     * end in false.
     */
    public boolean updateHead(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        Bitmap bmp = getPhotoById(bean.getContactId());
        ContentValues values = new ContentValues();
        try {
            Bitmap photo = bean.getAvatarImg();
            byte[] image = bitmapToByteArray(photo);
            // A bean without an image writes nothing here; the current photo is left as it is.
            if (photo != null && image != null) {
                if (bmp != null) {
                    // DATA15 is the column where the photo kind stores its bytes, the same one
                    // addHead fills through Photo.PHOTO.
                    values.put(ContactsContract.Data.DATA15, image);
                    int count = mResolver.update(ContactsContract.Data.CONTENT_URI, values,
                            ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                            new String[]{String.valueOf(toonRawContactId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE});
                    if (count <= 0) {
                        return false;
                    }
                    return true;
                } else {
                    addHead(toonRawContactId, bean);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "updateHead is failed " + e);
            return false;
        }
        return false;
    }

    /**
     * Inserts a photo row only when the bean has an image that converts to bytes and its avatar id
     * is null. Otherwise it writes nothing and still returns true.
     */
    private boolean addHead(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        try {
            Bitmap photo = bean.getAvatarImg();
            byte[] image = bitmapToByteArray(photo);
            if (photo != null && image != null && bean.getAvatarId() == null) {
                values.put(Photo.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
                values.put(Photo.PHOTO, image);
                values.put(ContactsContract.Data.RAW_CONTACT_ID, toonRawContactId);
                mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
            TLog.logE("database", "addHead is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Updates the company, title and department of the organization row, turning null or empty
     * values into "". When all three are null nothing is written and the result is true; when no
     * organization row matched, the result is false.
     */
    public boolean updateCompany(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        try {
            // An empty string counts as present here, so a bean with only department "" still
            // triggers the write.
            if (bean.getPosition() != null || bean.getCompany() != null || bean.getDepartment() != null) {
                // DATA5, DATA4 and DATA1 are the department, title and company columns of the
                // organization kind.
                values.put(Organization.DATA5, TextUtils.isEmpty(bean.getDepartment()) ? "" : bean.getDepartment());
                values.put(Organization.DATA4, TextUtils.isEmpty(bean.getPosition()) ? "" : bean.getPosition());
                values.put(Organization.DATA1, TextUtils.isEmpty(bean.getCompany()) ? "" : bean.getCompany());
                int count = mResolver.update(ContactsContract.Data.CONTENT_URI, values,
                        ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                        new String[]{String.valueOf(toonRawContactId), ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE});
                if (count <= 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "updateCompany is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Inserts an organization row of type work when any of the three fields is non-null. Company
     * "" with the other two null still gives a row whose three columns are all blank.
     */
    private boolean addCompany(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        try {
            if (bean.getPosition() != null || bean.getCompany() != null || bean.getDepartment() != null) {
                values.put(ContactsContract.Data.RAW_CONTACT_ID, toonRawContactId);

                values.put(Organization.MIMETYPE, Organization.CONTENT_ITEM_TYPE);
                values.put(Organization.DATA5, TextUtils.isEmpty(bean.getDepartment()) ? "" : bean.getDepartment());
                values.put(Organization.DATA4, TextUtils.isEmpty(bean.getPosition()) ? "" : bean.getPosition());
                values.put(Organization.DATA1, TextUtils.isEmpty(bean.getCompany()) ? "" : bean.getCompany());
                values.put(Organization.TYPE, Organization.TYPE_WORK);

                mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
            TLog.logE("database", "addCompany is failed " + e);
            return false;
        }

        return true;
    }

    /**
     * Inserts one website row per list entry; a null or empty list writes nothing and returns
     * true.
     */
    private boolean addWebsite(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> webs = bean.getWebsiteList();

        try {
            if (webs != null && webs.size() > 0) {
                int size = webs.size();
                for (int i = 0; i < size; i++) {
                    // The same ContentValues is reused for each entry, so it is cleared first to
                    // carry nothing over from the previous one.
                    values.clear();
                    values.put(CommonDataKinds.Website.RAW_CONTACT_ID, toonRawContactId);
                    values.put(Website.MIMETYPE, Website.CONTENT_ITEM_TYPE);
                    values.put(Website.DATA1, webs.get(i));
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "addWebsite is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Replaces the whole website set: all website rows of the raw contact are deleted, then the
     * list is inserted. A null or empty list leaves the contact with no websites.
     */
    public boolean updateWebsite(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> webs = bean.getWebsiteList();
        try {
            // The delete comes first, so an exception during the inserts leaves only some of the
            // new websites in place and returns false.
            mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(toonRawContactId), Website.CONTENT_ITEM_TYPE});
            if (webs != null && webs.size() > 0) {
                int size = webs.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(CommonDataKinds.Website.RAW_CONTACT_ID, toonRawContactId);
                    values.put(Website.MIMETYPE, Website.CONTENT_ITEM_TYPE);
                    values.put(Website.DATA1, webs.get(i));
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "updateWebsite is failed " + e);
            return false;
        }

        return true;
    }

    /**
     * Deletes the website rows whose URL equals the given text exactly. Returns true when at least
     * one row was removed, false when nothing matched or no raw contact was found.
     */
    public boolean deleteWebsite(String contactId, String website) {
        String rawContactId = getRawContactIdById(contactId);
        if (!TextUtils.isEmpty(rawContactId)) {
            int delCount = mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND " + ContactsContract.Data.DATA1 + "=?",
                    new String[]{String.valueOf(rawContactId), Website.CONTENT_ITEM_TYPE, website});
            return delCount > 0;
        }
        return false;
    }

    /**
     * Inserts one phone row per number, each typed as mobile whatever kind it had before; an empty
     * list writes nothing and returns true.
     */
    private boolean addPhone(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> phones = bean.getPhoneList();
        try {
            if (phones != null && phones.size() > 0) {
                int size = phones.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(CommonDataKinds.Phone.RAW_CONTACT_ID, toonRawContactId);
                    values.put(CommonDataKinds.Phone.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(CommonDataKinds.Phone.NUMBER, phones.get(i));
                    values.put(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "addPhone is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Replaces all phone rows of the raw contact with the bean's list, deleting first; a null or
     * empty list removes every number.
     */
    public boolean updatePhone(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> phones = bean.getPhoneList();
        try {

            // The delete matches on the raw id and MIME type only, so phones held by the contact's
            // other raw contacts stay.
            mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(toonRawContactId), CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
            if (phones != null && phones.size() > 0) {
                int size = phones.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(CommonDataKinds.Phone.RAW_CONTACT_ID, toonRawContactId);
                    values.put(CommonDataKinds.Phone.MIMETYPE, CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    values.put(CommonDataKinds.Phone.NUMBER, phones.get(i));
                    values.put(CommonDataKinds.Phone.TYPE, CommonDataKinds.Phone.TYPE_MOBILE);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "updatePhone is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Matches NUMBER exactly, so "138 0000" and "1380000" count as different numbers. Returns true
     * only when a row was removed.
     */
    public boolean deletePhone(String contactId, String phone) {
        String rawContactId = getRawContactIdById(contactId);
        if (!TextUtils.isEmpty(rawContactId)) {
            int delCount = mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND " + CommonDataKinds.Phone.NUMBER + "=?",
                    new String[]{String.valueOf(rawContactId), CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone});
            return delCount > 0;

        }
        return false;
    }

    /**
     * Inserts one email row per entry, each typed as work; an empty list writes nothing and
     * returns true.
     */
    private boolean addEmail(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> emails = bean.getEmailList();
        try {
            if (emails != null && emails.size() > 0) {
                int size = emails.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(CommonDataKinds.Email.RAW_CONTACT_ID, toonRawContactId);
                    values.put(CommonDataKinds.Email.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    values.put(CommonDataKinds.Email.DATA1, emails.get(i));
                    values.put(CommonDataKinds.Email.TYPE, CommonDataKinds.Email.TYPE_WORK);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "addEmail is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Replaces all email rows of the raw contact with the bean's list; a null or empty list
     * removes every email.
     */
    public boolean updateEmail(String toonRawContactId, AddressBookBean bean) {
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> emails = bean.getEmailList();
        try {

            mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(toonRawContactId), CommonDataKinds.Email.CONTENT_ITEM_TYPE});
            if (emails != null && emails.size() > 0) {
                int size = emails.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(CommonDataKinds.Email.RAW_CONTACT_ID, toonRawContactId);
                    values.put(CommonDataKinds.Email.MIMETYPE, CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    values.put(CommonDataKinds.Email.DATA1, emails.get(i));
                    values.put(CommonDataKinds.Email.TYPE, CommonDataKinds.Email.TYPE_WORK);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "updateEmail is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Deletes the email rows whose address equals the given text exactly, and reports whether any
     * row was removed.
     */
    public boolean deleteEmail(String contactId, String email) {
        String rawContactId = getRawContactIdById(contactId);
        if (!TextUtils.isEmpty(rawContactId)) {
            int delCount = mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND " + CommonDataKinds.Email.DATA1 + "=?",
                    new String[]{String.valueOf(rawContactId), CommonDataKinds.Email.CONTENT_ITEM_TYPE, email});
            return delCount > 0;

        }
        return false;
    }

    /**
     * Inserts each address as the formatted postal text in DATA1, typed as work; an empty list
     * writes nothing and returns true.
     */
    private boolean addAddress(String toonRawContactId, AddressBookBean bean) {
        String contactId = bean.getContactId();
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(contactId);
        }
        ContentValues values = new ContentValues();
        List<String> address = bean.getAddressList();
        try {
            if (address != null && address.size() > 0) {
                int size = address.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(StructuredPostal.RAW_CONTACT_ID, toonRawContactId);
                    values.put(StructuredPostal.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
                    values.put(StructuredPostal.DATA1, address.get(i));
                    values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "addAddress is failed " + e);
            return false;
        }
        return true;
    }

    /**
     * Replaces all postal rows of the raw contact with the bean's list; a null or empty list
     * removes every address.
     */
    public boolean updateAddress(String toonRawContactId, AddressBookBean bean) {
        String contactId = bean.getContactId();
        if (TextUtils.isEmpty(toonRawContactId)) {
            toonRawContactId = getRawContactIdById(contactId);
        }
        ContentValues values = new ContentValues();
        List<String> address = bean.getAddressList();
        try {

            mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(toonRawContactId), StructuredPostal.CONTENT_ITEM_TYPE});
            if (address != null && address.size() > 0) {
                int size = address.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(StructuredPostal.RAW_CONTACT_ID, toonRawContactId);
                    values.put(StructuredPostal.MIMETYPE, StructuredPostal.CONTENT_ITEM_TYPE);
                    values.put(StructuredPostal.DATA1, address.get(i));
                    values.put(StructuredPostal.TYPE, StructuredPostal.TYPE_WORK);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }

        } catch (Exception e) {
            TLog.logE("database", "updateAddress is failed " + e);
            return false;
        }

        return true;
    }

    /**
     * Deletes the postal rows whose formatted text matches exactly; StructuredPostal.DATA is the
     * same DATA1 column the add methods write.
     */
    public boolean deleteAddress(String contactId, String address) {
        String rawContactId = getRawContactIdById(contactId);
        if (!TextUtils.isEmpty(rawContactId)) {
            int delCount = mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND " + CommonDataKinds.StructuredPostal.DATA + "=?",
                    new String[]{String.valueOf(rawContactId), StructuredPostal.CONTENT_ITEM_TYPE, address});
            return delCount > 0;
        }
        return false;
    }

    /**
     * Encodes the bitmap as PNG in memory, and PNG is lossless, so the quality value of 100 has no
     * effect. A null bitmap gives null, which the photo methods treat as having no image.
     */
    private byte[] bitmapToByteArray(Bitmap bmp) {
        if (bmp == null) {
            return null;
        }
        byte[] bytes = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // The stream holds only memory, so its bytes are taken directly without any flush.
        bytes = output.toByteArray();
        return bytes;
    }

    /**
     * Keeps the name as given in DISPLAY_NAME and splits its whitespace-free text into family,
     * middle and given names by character count. The flag isChinese is set when the UTF-8 byte
     * count equals the character count, which holds only when every character takes one byte, as
     * in plain ASCII. A name made only of whitespace is not empty but strips to length 0, so no
     * branch runs and no name column is added.
     */
    private ContentValues buildValuesWithStr(ContentValues values, String name) {
        if (!TextUtils.isEmpty(name)) {
            boolean isChinese = false;
            try {
                // UTF-8 is a charset every Java platform must support, so the catch below is not
                // expected to run.
                int length = name.getBytes("UTF-8").length;
                if (length == name.length()) {
                    isChinese = true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // nameLen is measured without whitespace, and the substrings below index the same
            // whitespace-free string, so inner spaces do not shift any part.
            String parts = name.replaceAll("\\s*", "");
            int nameLen = parts.length();
            // Example: "A" gives family "A", with middle and given set to "".
            if (nameLen == 1) {
                values.put(StructuredName.DISPLAY_NAME, name);
                values.put(StructuredName.FAMILY_NAME, parts);
                values.put(StructuredName.MIDDLE_NAME, "");
                values.put(StructuredName.GIVEN_NAME, "");
            }
            // Example: "Bo" is all single-byte, so the flag is true and it gives given "B" and
            // family "o". A two-character name of multibyte characters leaves the flag false, so
            // the first character goes to family and the second to given.
            if (nameLen == 2) {
                values.put(StructuredName.DISPLAY_NAME, name);
                values.put(StructuredName.MIDDLE_NAME, "");
                if (isChinese) {
                    values.put(StructuredName.GIVEN_NAME, parts.substring(0, 1));
                    values.put(StructuredName.FAMILY_NAME, parts.substring(1, 2));
                } else {
                    values.put(StructuredName.FAMILY_NAME, parts.substring(0, 1));
                    values.put(StructuredName.GIVEN_NAME, parts.substring(1, 2));
                }

            }
            // For three or more characters the second one is always the middle name. Example:
            // "Tom" sets the flag, giving given "T", middle "o" and family "m". A three-character
            // name of three-byte characters has 9 bytes against 3 characters, so the flag stays
            // false: the first character is family, the second is middle and the rest is given.
            if (nameLen > 2) {
                values.put(StructuredName.DISPLAY_NAME, name);
                values.put(StructuredName.MIDDLE_NAME, parts.substring(1, 2));
                if (isChinese) {
                    values.put(StructuredName.GIVEN_NAME, parts.substring(0, 1));
                    // Uses nameLen as the end index on the whitespace-free string, which is
                    // exactly its length.
                    values.put(StructuredName.FAMILY_NAME, parts.substring(2, nameLen));
                } else {
                    values.put(StructuredName.FAMILY_NAME, parts.substring(0, 1));
                    values.put(StructuredName.GIVEN_NAME, parts.substring(2, nameLen));
                }
            }
        } else {
            // A null or empty name blanks all four columns, so when updateBaseInfo passes these
            // values the old name parts are cleared.
            values.put(StructuredName.DISPLAY_NAME, "");
            values.put(StructuredName.FAMILY_NAME, "");
            values.put(StructuredName.MIDDLE_NAME, "");
            values.put(StructuredName.GIVEN_NAME, "");
        }
        return values;
    }
}
