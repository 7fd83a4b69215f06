/*
 * Reads and writes the device contacts database through one shared ContentResolver, held by a
 * lazily created singleton. Read methods query the aggregated contacts, raw contacts and data
 * tables and return plain strings, lists, a version map or AddressBookInfo objects. Write methods
 * act on data rows tagged by mimetype and keyed by a raw contact id; when the caller passes none,
 * they look one up from the bean's contact id. insertPhoneContact first creates a raw contact,
 * then chains the add helpers in a fixed order and stops at the first one that reports failure.
 * Most failures are logged or printed and turned into null, false, an empty array or a partial
 * list, not thrown.
 */
package com.syvero.tcontact.model;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 操作系统手机通讯录。
 */
public class SystemAddressBookManager {

    /**
     * Log tag for every Log.e call in the catch blocks below.
     */
    private static final String TAG = SystemAddressBookManager.class.getSimpleName();
    /**
     * Literal text "null" that getPhoneContactVersions treats like an empty contact id, so rows
     * whose id column reads as this text are left out of the map.
     */
    private static final String NULL = "null";

    /**
     * Single shared instance, created on first use. volatile makes the object built inside the
     * synchronized block visible to threads that read it in the unsynchronized first check of
     * getInstance.
     */
    private static volatile SystemAddressBookManager mInstance = null;
    /**
     * Resolver taken from the application context once in the constructor and used by every query,
     * insert, update and delete in this class.
     */
    private final ContentResolver mResolver;

    /**
     * Private so that only getInstance creates the object; AppContextUtils must already return a
     * context when the first getInstance call runs, because the resolver is fetched here.
     */
    private SystemAddressBookManager() {
        mResolver = AppContextUtils.getAppContext().getContentResolver();
    }

    /**
     * 获得SystemAddressBookManager实例
     *
     * @return mInstance
     */
    public static SystemAddressBookManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (SystemAddressBookManager.class) {
                if (mInstance == null) {
                    mInstance = new SystemAddressBookManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * 获取所有的Id和version值
     *
     * @return Id和version值
     */
    public Map<String, String> getPhoneContactVersions() {
        // Projection puts contact_id at column 0 and version at column 1, which the loop below
        // reads by index.
        Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.CONTACT_ID, RawContacts.VERSION}, null, null, null);
        Map<String, String> versions;
        if (cursor != null) {
            try {
                versions = new HashMap<>();
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    // Each raw contact row yields one entry keyed by its contact id; when a
                    // contact has several raw contacts, HashMap.put keeps the version of the last
                    // row read. For example, rows (5, "3") then (5, "7") leave 5 -> "7".
                    if (!TextUtils.equals(NULL, id) && !TextUtils.isEmpty(id))
                        versions.put(cursor.getString(0), cursor.getString(1));
                }
                // An empty map means the query ran but returned no usable rows.
                return versions;
            } catch (Exception e) {
                android.util.Log.e(TAG, "getPhoneContactVersions is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Reached when the resolver returns no cursor or reading throws, so callers must tell a
        // null result apart from an empty map.
        return null;
    }


    /**
     * 获取手机通讯录下联系人的信息
     *
     * @return 导入联系人集合
     */
    public List<AddressBookInfo> getSystemAddressBookInfos(String contactIds) {
        // Built up row by row; an exception leaves whatever was added so far and still returns it,
        // so a failure never gives null.
        List<AddressBookInfo> infos = new ArrayList<>();
        String where = null;
        String[] args = null;
        // With no ids every contact is read; otherwise the whole contactIds string is bound as the
        // single argument of the one placeholder.
        if (!TextUtils.isEmpty(contactIds)) {
            where = ContactsContract.Contacts._ID + " in (?)";
            args = new String[]{contactIds};
        }
        try {
            // A null projection returns all columns, so _ID and DISPLAY_NAME are looked up by name
            // with getColumnIndex.
            Cursor cursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI, null, where, args, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AddressBookInfo info = new AddressBookInfo();
                    // id
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    info.setContactId(contactId);
                    // 名字
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    info.setName(name);
                    //头像
                    byte[] photoByte = getContactPhoto2(contactId);
                    info.setPhoto(photoByte);
                    // 手机号
                    Cursor phones = mResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (phones != null) {
                        StringBuffer phoneNumbers = new StringBuffer("");
                        while (phones.moveToNext()) {
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            // Each number is followed by a comma; the last one is cut off below,
                            // so "138" and "139" become "138,139".
                            phoneNumbers.append(phoneNumber + ",");
                        }
                        // When the contact has no phone rows the buffer stays empty and
                        // setPhoneNumbers is not called, so the field keeps whatever
                        // AddressBookInfo starts with.
                        if (phoneNumbers.length() > 0) {
                            info.setPhoneNumbers(phoneNumbers.toString().substring(0, phoneNumbers.length() - 1));
                        }
                        phones.close();
                    }
                    // 邮箱
                    Cursor emails = mResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (emails != null) {
                        StringBuffer mails = new StringBuffer("");
                        while (emails.moveToNext()) {
                            String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            mails.append(email + ",");
                        }
                        if (mails.length() > 0) {
                            info.setEmails(mails.toString().substring(0, mails.length() - 1));
                        }
                        emails.close();
                    }
                    // The contact is added even when it has no name, photo, phones or emails.
                    infos.add(info);
                }
                cursor.close();
            }
        } catch (Exception e) {
            // Any failure, including one while reading a single contact, ends the whole loop;
            // contacts read before it are still returned.
            e.printStackTrace();
        }

        return infos;
    }


    /**
     * 获取手机通讯录下联系人的信息
     *
     * @return 导入联系人集合
     */
    public List<AddressBookInfo> getSystemAddressBookInfos2(String contactIds) {
        // Unlike the first variant, this one always queries every contact and filters them in
        // memory below.
        List<AddressBookInfo> infos = new ArrayList<>();
        String where = null;
        String[] args = null;

        try {
            Cursor cursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI, null, where, args, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // id
                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    // A null contactIds keeps every contact; otherwise a contact is kept only when
                    // its id text occurs within contactIds by String.contains. An empty contactIds
                    // string therefore keeps none, while the first variant reads all contacts in
                    // that case.
                    if (contactIds != null && !contactIds.contains(contactId)) continue;
                    AddressBookInfo info = new AddressBookInfo();
                    info.setContactId(contactId);
                    // 名字
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    info.setName(name);
                    //头像
                    byte[] photoByte = getContactPhoto2(contactId);
                    info.setPhoto(photoByte);
                    // 手机号
                    Cursor phones = mResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (phones != null) {
                        StringBuffer phoneNumbers = new StringBuffer("");
                        while (phones.moveToNext()) {
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            phoneNumbers.append(phoneNumber + ",");
                        }
                        if (phoneNumbers.length() > 0) {
                            info.setPhoneNumbers(phoneNumbers.toString().substring(0, phoneNumbers.length() - 1));
                        }
                        phones.close();
                    }
                    // 邮箱
                    Cursor emails = mResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{contactId}, null);
                    if (emails != null) {
                        StringBuffer mails = new StringBuffer("");
                        while (emails.moveToNext()) {
                            String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                            mails.append(email + ",");
                        }
                        if (mails.length() > 0) {
                            info.setEmails(mails.toString().substring(0, mails.length() - 1));
                        }
                        emails.close();
                    }
                    infos.add(info);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return infos;
    }


    /**
     * One-column projections, read back with getString(0) in the two id methods below.
     */
    private static final String[] PHONES_PROJECTION = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
    private static final String[] CONTACTS_PROJECTION = {ContactsContract.Contacts._ID};


    /**
     * 读取手机通讯录中电话号码所属联系人的id
     *
     * @return 通讯录id集合
     */
    public List<String> getPhoneContactIds() {
        // Stays null when the resolver returns no cursor. The query runs over phone rows, so a
        // contact with two numbers appears twice in the list.
        List<String> contactIds = null;
        Cursor cursor = null;
        try {
            cursor = mResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);
            if (cursor != null) {
                contactIds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String cid = cursor.getString(0);
                    contactIds.add(cid);
                }
            }
        } catch (Exception e) {
            // A failure partway through returns the ids read so far; the finally block closes the
            // cursor on both paths.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactIds;
    }


    /**
     * 获取联系人id
     *
     * @return 联系人id集合
     */
    public List<String> getSystemContactIds() {
        // One entry per aggregated contact, in contrast to the per-phone list of
        // getPhoneContactIds; null when the resolver returns no cursor.
        List<String> contactIds = null;
        Cursor cursor = null;
        try {
            cursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI, CONTACTS_PROJECTION, null, null, null);
            if (cursor != null) {
                contactIds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String cid = cursor.getString(0);
                    contactIds.add(cid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactIds;
    }

    /**
     * 得到手机通讯录联系人头像
     *
     * @param contactId 联系人id 不可为空
     * @return 头像字节
     */
    private byte[] getContactPhoto(String contactId) {
        // Starts as an empty array, so no matching row gives an empty result rather than null. The
        // contactId argument is matched against the raw_contact_id column, and data15 is read from
        // the first photo row found.
        byte[] photo = new byte[0];
        Uri uri = Uri.parse("content://com.android.contacts/data");
        String where = "raw_contact_id = ? AND mimetype ='vnd.android.cursor.item/photo'";
        Cursor cursor = null;
        try {
            cursor = mResolver.query(uri, null, where, new String[]{contactId}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                photo = cursor.getBlob(cursor.getColumnIndex("data15"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return photo;
    }

    /**
     * 得到手机通讯录联系人头像
     *
     * @param contactId 联系人id 可为空
     * @return 头像字节，联系人不存在时为null
     */
    public byte[] getContactPhoto2(String contactId) {
        // Works in two stages: the contact row gives its PHOTO_ID, then the data row with that id
        // gives the image bytes.
        byte[] photo = null;
        String photoId = null;

        Cursor cursor1 = null;
        try {
            cursor1 = mResolver.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts._ID + " = ?", new String[]{contactId}, null);
            // The only path that returns null: the contact row was not found, or the resolver
            // returned no cursor.
            if (cursor1 == null || cursor1.getCount() <= 0) {
                return photo;
            }
            cursor1.moveToFirst();
            // PHOTO_ID may be empty for a contact without a photo; the second stage then leaves
            // the result empty.
            photoId = cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.PHOTO_ID));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor1 != null) {
                cursor1.close();
            }
        }
        // From here on the result is never null: an empty array means no photo id, no matching
        // data row or a failed query. If the first query threw, photoId is still null and this
        // empty array is returned.
        photo = new byte[0];
        Cursor cursor2 = null;
        try {
            if (!TextUtils.isEmpty(photoId)) {
                // Looks up the data row whose own _ID equals the photo id, reading only its
                // Photo.PHOTO blob at column 0.
                cursor2 = mResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Photo.PHOTO}, ContactsContract.Data._ID + " = ?", new String[]{photoId}, null);
                if (cursor2 != null && cursor2.getCount() > 0) {
                    cursor2.moveToFirst();
                    photo = cursor2.getBlob(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        return photo;
    }

    /**
     * 检测手机通讯录是否存在联系人
     *
     * @return 是否存在
     */
    public boolean isExistAddressBook() {
        // Only the _ID column is asked for; true as soon as one row exists.
        Cursor cursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor != null) {
            try {
                // moveToFirst is false on an empty cursor, which falls through to the false at the
                // end.
                if (cursor.moveToFirst()) {
                    return true;
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "getContactBasic is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Also reached when the resolver returns no cursor or reading throws, so false does not
        // tell an empty address book apart from a failed query.
        return false;
    }

    /**
     * 根据联系人手机通讯录Id获取手机号码
     *
     * @param id 手机通讯录联系人Id
     * @return 手机号码
     */
    private List<String> getPhoneById(String id) {
        // Filters phone rows by contact id plus the phone mimetype; an empty list means the
        // contact has no numbers, and null means the query itself failed.
        Cursor cursor = mResolver.query(Phone.CONTENT_URI,
                new String[]{Phone.NUMBER}, Phone.CONTACT_ID
                        + " = ? AND " + RawContacts.Data.MIMETYPE + "='"
                        + Phone.CONTENT_ITEM_TYPE + "'",
                new String[]{id}, null);
        if (cursor != null) {
            try {
                List<String> phones = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    // Empty numbers are dropped, so the list only holds numbers with text.
                    if (!TextUtils.isEmpty(number)) {
                        phones.add(number);
                    }
                }
                return phones;
            } catch (Exception e) {
                android.util.Log.e(TAG, "getPhoneById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 根据联系人手机通讯录Id获取邮箱
     *
     * @param id 手机通讯录联系人Id
     * @return 邮箱号码集合
     */
    private List<String> getEmailById(String id) {
        // Phone.CONTACT_ID names the same contact_id column that email rows carry, so this selects
        // the contact's email rows; empty values are dropped as in getPhoneById.
        Cursor cursor = mResolver.query(Email.CONTENT_URI,
                new String[]{Email.DATA}, Phone.CONTACT_ID
                        + " = ? AND " + RawContacts.Data.MIMETYPE + "='"
                        + Email.CONTENT_ITEM_TYPE + "'",
                new String[]{id}, null);
        if (cursor != null) {
            try {
                List<String> emails = new ArrayList<>();
                while (cursor.moveToNext()) {
                    if (!TextUtils.isEmpty(cursor.getString(0))) {
                        emails.add(cursor.getString(0));
                    }
                }
                return emails;
            } catch (Exception e) {
                android.util.Log.e(TAG, "getEmailById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }


    /**
     * 根据联系人手机通讯录Id获取头像
     *
     * @param id 手机通讯录联系人Id
     * @return 头像
     */
    public Bitmap getPhotoById(String id) {

        Bitmap bitmap;
        // An empty id becomes 0; any other text must parse as a long, because Long.parseLong runs
        // before the try and a NumberFormatException reaches the caller.
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(TextUtils.isEmpty(id) ? "0" : id));
        try {
            // Opens the contact's photo stream through the contact URI and decodes it into a
            // Bitmap; any exception is logged and gives null.
            InputStream is = ContactsContract.Contacts.openContactPhotoInputStream(mResolver, contactUri);
            bitmap = BitmapFactory.decodeStream(is);
            return bitmap;
        } catch (Exception e) {
            android.util.Log.e(TAG, "getPhoto is failed " + e);
        }
        return null;
    }

    /**
     * 根据联系人手机通讯录Id将头像显示到ImageView
     *
     * @param id      手机通讯录联系人Id
     * @param image   显示头像的控件
     * @param options 图片显示配置，可为空
     */
    public void setPhotoToImage(String id, ImageView image, ToonDisplayImageConfig options) {

        // Builds the same contact URI as getPhotoById, with an empty id mapped to 0, and hands its
        // text to ToonImageLoader.
        Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(TextUtils.isEmpty(id) ? "0" : id));
        // A null options value picks the loader overload that takes no display config.
        if (options != null) {
            ToonImageLoader.getInstance().displayImage(contactUri.toString(), image, options);
        } else {
            ToonImageLoader.getInstance().displayImage(contactUri.toString(), image);
        }
    }


    /**
     * 根据联系人手机通讯录Id获取联系人名字
     *
     * @param id 手机通讯录联系人Id
     * @return 名字
     */
    public String getNameById(String id) {
        // Asks only for DISPLAY_NAME of the contact with this _ID; the extra mimetype clause is
        // part of the selection sent to the provider.
        Cursor cursor = mResolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME}, ContactsContract.Contacts._ID
                        + " = ? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "='"
                        + ContactsContract.Contacts.CONTENT_ITEM_TYPE + "'",
                new String[]{id}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    String name = cursor.getString(0);
                    if (!TextUtils.isEmpty(name)) {
                        // Removes every whitespace character, so "张 三" becomes "张三"; a null or
                        // empty name is returned unchanged.
                        name = name.replaceAll("\\s*", "");
                    }
                    return name;
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "getNameById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Null when no row matched, the resolver returned no cursor, or reading threw.
        return null;
    }

    /**
     * 根据联系人手机通讯录Id获取version
     *
     * @param id 联系人id
     * @return version
     */
    private String getVersionById(String id) {
        // Uses the version of the first raw contact row found for the contact; other raw contacts
        // of the same contact are ignored.
        String version = null;
        Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts.VERSION}, RawContacts.CONTACT_ID + "=?", new String[]{id}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    version = cursor.getString(0);
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "getVersionById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return version;
    }

    /**
     * 根据联系人手机通讯录Id获取网址集合
     *
     * @param id 联系人id
     * @return 网址集合
     */
    private List<String> getWebSiteById(String id) {
        // Unlike the phone, email and address readers, this one keeps null or empty website values
        // as list entries.
        Cursor cursor = mResolver.query(Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Website.DATA}, RawContacts.CONTACT_ID + "=? AND " + Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'", new String[]{id}, null);
        if (cursor != null) {
            try {
                List<String> webSites = new ArrayList<>();
                while (cursor.moveToNext()) {
                    webSites.add(cursor.getString(0));
                }
                return webSites;
            } catch (Exception e) {
                android.util.Log.e(TAG, "getWebSiteById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 查询通讯录中是否存在此网址
     *
     * @param webSite 网址对象
     * @return 存在或不存在
     */
    public boolean isWebSiteExist(String webSite) {
        // True only for an exact match of the website text in any contact's website row; a failed
        // query gives false.
        Cursor cursor = mResolver.query(Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Website.DATA}, ContactsContract.CommonDataKinds.Website.DATA + "=?" + " AND " + Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'", new String[]{webSite}, null);
        if (cursor != null) {
            try {
                return cursor.getCount() > 0;
            } catch (Exception e) {
                android.util.Log.e(TAG, "isWebSiteExist is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * 获取手机通讯录中所有网址
     *
     * @return 网址集合
     */
    public List<String> getAllWebSite() {
        // Collects every website row of every contact, with duplicates kept when several contacts
        // share a site.
        Cursor cursor = mResolver.query(Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Website.DATA}, Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'", null, null);
        if (cursor != null) {
            try {
                List<String> webSites = new ArrayList<>();
                while (cursor.moveToNext()) {
                    webSites.add(cursor.getString(0));
                }
                return webSites;
            } catch (Exception e) {
                android.util.Log.e(TAG, "getAllWebSite is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 根据id获取rawContact_id
     *
     * @param id 手机通讯录联系人id
     * @return rawContact_id
     */
    private String getRawContactIdById(String id) {
        // Returns the _ID of the first raw contact row for this contact, or null when there is
        // none or the query fails. The add, update and delete helpers use it when no raw contact
        // id is given, so they act on that first raw contact only.
        String rawId = null;
        Cursor cursor = mResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, RawContacts.CONTACT_ID + "=?", new String[]{id}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    rawId = cursor.getString(0);
                }
                return rawId;
            } catch (Exception e) {
                android.util.Log.e(TAG, "getRawContactIdById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return rawId;
    }

    /**
     * 根据id获取详细地址
     *
     * @param id 手机通讯录id
     * @return 详细地址
     */
    private List<String> getAddressById(String id) {
        // DATA1 holds the address as a single text value; rows whose value is empty are skipped.
        Cursor cursor = mResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredPostal.DATA1},
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "='"
                        + ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE + "'",
                new String[]{id}, null);
        if (cursor != null) {
            try {
                List<String> addresss = new ArrayList<>();
                while (cursor.moveToNext()) {
                    if (!TextUtils.isEmpty(cursor.getString(0))) {
                        addresss.add(cursor.getString(0));
                    }
                }
                return addresss;
            } catch (Exception e) {
                android.util.Log.e(TAG, "getAddressById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 根据id获取公司名、职位、部门
     *
     * @param id 手机通讯录id
     * @return 公司名、职位、部门
     */
    private String[] getCompanyById(String id) {
        // Three slots filled from the first organization row only; null is returned when the
        // contact has none.
        String[] strings = new String[3];
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Organization.TITLE, ContactsContract.CommonDataKinds.Organization.COMPANY, ContactsContract.CommonDataKinds.Organization.DEPARTMENT}, ContactsContract.CommonDataKinds.Organization.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE + "'", new String[]{id}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    // The projection order is title, company, department, but the result order is
                    // company, title, department, so index 1 of the cursor goes into slot 0.
                    strings[0] = cursor.getString(1);
                    strings[1] = cursor.getString(0);
                    strings[2] = cursor.getString(2);
                    return strings;
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "getCompanyById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 根据id获取昵称
     *
     * @param id 手机通讯录id
     * @return 昵称
     */
    public String getNicknameById(String id) {
        // Only the first nickname row is returned; null when there is none or the query fails.
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Nickname.NAME},
                ContactsContract.CommonDataKinds.Nickname.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + "='"
                        + ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE + "'",
                new String[]{id}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "getNicknameById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 根据id删除昵称
     *
     * @param id 手机通讯录id
     */
    public void deleteNickname(String id) {
        //根据Id 获得联系人RawContactId
        String rawContactId = getRawContactIdById(id);
        // Deletes every nickname row of the first raw contact; an empty raw contact id means
        // nothing is deleted and nothing is reported.
        if (!TextUtils.isEmpty(rawContactId)) {
            //删除昵称
            mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=? ",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE});
        }
    }

    /**
     * 根据id获取手机通讯录上的备注
     *
     * @param id 手机通讯录联系人id
     * @return 备注
     */
    public String getNoteById(String id) {
        // Reads the first note row of the contact by its mimetype; null when there is none or the
        // query fails.
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Note.NOTE},
                ContactsContract.CommonDataKinds.Note.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + "='"
                        + ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE + "'",
                new String[]{id}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "getNicknameById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * 根据id删除手机通讯录上的备注
     *
     * @param id 手机通讯录联系人
     */
    public void deleteNote(String id) {
        //根据Id 获得联系人RawContactId
        String rawContactId = getRawContactIdById(id);
        // Removes all note rows of the first raw contact, in the same way deleteNickname removes
        // nickname rows.
        if (!TextUtils.isEmpty(rawContactId)) {
            //删除备注
            mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=? ",
                    new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE});
        }
    }

    /**
     * 向系统插入联系人
     *
     * @return 判断插入是否成功
     */
    public boolean insertPhoneContact(AddressBookInfo bean) {
        // The raw contact row carries the bean's name in both ACCOUNT_NAME and
        // DISPLAY_NAME_PRIMARY, with an empty string when the name is null or empty.
        ContentValues values = new ContentValues();
        // 向RawContacts.CONTENT_URI插入，
        // 先获取Android系统返回的rawContactId
        // 后面要基于此id插入值
        values.put(ContactsContract.RawContacts.ACCOUNT_NAME, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        values.put(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, TextUtils.isEmpty(bean.getName()) ? "" : bean.getName());
        // The returned Uri ends in the new raw contact's id; a null Uri skips all data inserts and
        // gives false.
        Uri rawContactUri = mResolver.insert(RawContacts.CONTENT_URI, values);
        if (rawContactUri != null) {
            String rawContactId = String.valueOf(ContentUris.parseId(rawContactUri));

            try {
                // Steps run in a fixed order (name, company, photo, phones, emails, addresses,
                // websites) and each runs only if the previous one returned true. A failure stops
                // the chain but does not remove the raw contact or the rows already inserted.
                boolean success;
                // 往data表插入姓名数据
                success = addBaseInfo(rawContactId, bean);

                // 往data表插入公司信息
                if (success) {
                    success = addCompany(rawContactId, bean);
                }

                // 往data表插入头像信息
                if (success) {
                    success = addHead(rawContactId, bean);
                }

                // 往data表插入电话号码
                if (success) {
                    success = addPhone(rawContactId, bean);
                }

                // 往data表插入邮箱
                if (success) {
                    success = addEmail(rawContactId, bean);
                }

                // 往data表插入地址
                if (success) {
                    success = addAddress(rawContactId, bean);
                }

                // 往data表插入网址
                if (success) {
                    success = addWebsite(rawContactId, bean);
                }
                // Each helper returns true unless it catches an exception, so true here means no
                // step threw, not that rows were checked.
                return success;
            } catch (Exception e) {
                android.util.Log.e(TAG, "insertPhoneContact is failed " + e);
            }
        }
        return false;
    }


    /**
     * 删除系统联系人
     *
     * @param id 系统联系人id
     */
    public void deletePhoneContact(String id) {
        // The id must fit an int: Integer.parseInt runs before the try, so a non-numeric or empty
        // id throws to the caller and only a failing delete is caught.
        Uri delUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Integer.parseInt(id));
        try {
            // Deleting through the contact URI removes the contact itself, not one raw contact or
            // data row.
            mResolver.delete(delUri, null, null);
        } catch (Exception e) {
            android.util.Log.e(TAG, "deletePhoneContact is failed " + e);
        }
    }


    //--------------------------------- 增加系统联系人信息 ---------------------------------
    // 往data表插入姓名数据
    private boolean addBaseInfo(String rawContactId, AddressBookInfo bean) {
        // Falls back to the first raw contact of the bean's contact id when no raw contact id is
        // passed; the same fallback opens every add and update helper below.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        boolean success = true;
        try {
            String name = bean.getName();
            // RAW_CONTACT_ID and the structured-name mimetype tie the new data row to its raw
            // contact; buildValuesWithStr then adds the split name fields.
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            // 向data表插入数据
            mResolver.insert(ContactsContract.Data.CONTENT_URI, buildValuesWithStr(values, name));
        } catch (Exception e) {
            android.util.Log.e(TAG, "addBaseInfo is failed " + e);
            return false;
        }
        // The insert result is not checked, so this is true whenever no exception is thrown.
        return success;
    }

    // 更新系统联系人信息
    public boolean updateBaseInfo(String rawContactId, AddressBookInfo bean) {
        // Updates the existing structured-name row of the raw contact; it never inserts, so a
        // contact without such a row gives false.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        boolean success = true;
        try {
            String name = bean.getName();
            // The values carry only the name fields from buildValuesWithStr; RAW_CONTACT_ID and
            // MIMETYPE go in the selection instead.
            int result = mResolver.update(ContactsContract.Data.CONTENT_URI, buildValuesWithStr(values, name), ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=?", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE});
            if (result <= 0) success = false;
        } catch (Exception e) {
            android.util.Log.e(TAG, "updateBaseInfo is failed " + e);
            return false;
        }
        return success;
    }

    // 更新系统联系人头像，仅在更新已有头像成功时返回true
    public boolean updateHead(String rawContactId, AddressBookInfo bean) {
        // Decides between update and insert by asking getPhotoById whether the contact already has
        // a photo that decodes.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        boolean success = false;
        byte[] b;
        Bitmap head = getPhotoById(bean.getContactId());
        ContentValues values = new ContentValues();
        try {
            // 获取头像字节数组
            b = bean.getPhoto();
            // A null photo in the bean changes nothing and returns false.
            if (b != null) {
                if (head != null) {
                    values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, b);
                    int result = mResolver.update(ContactsContract.Data.CONTENT_URI, values, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=?", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE});
                    if (result > 0) success = true;
                } else {
                    // Inserting a photo for a contact without one leaves success false, so callers
                    // see false even when the insert worked.
                    addHead(rawContactId, bean);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "updateHead is failed " + e);
            return false;
        }
        return success;
    }

    // 往data表插入头像信息
    private boolean addHead(String rawContactId, AddressBookInfo bean) {
        // A null photo inserts nothing and still returns true, which lets insertPhoneContact go on
        // to the phones step.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        boolean success = true;
        byte[] b;
        try {
            // 获取头像字节数组
            b = bean.getPhoto();
            // The photo row is keyed by mimetype and raw contact id, with the bytes stored in
            // Photo.PHOTO.
            if (b != null) {
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Photo.PHOTO, b);
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "addHead is failed " + e);
            return false;
        }
        return success;
    }

    // 更新系统联系人公司信息
    public boolean updateCompany(String rawContactId, AddressBookInfo bean) {
        // Updates the existing organization row only; it never inserts, so a contact with no such
        // row gives false.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        boolean success = true;
        try {
            // When position, company and department are all null nothing is sent and the result
            // stays true; a field that is empty but not null is written as an empty string.
            if (bean.getPosition() != null || bean.getCompany() != null || bean.getDepartment() != null) {
                values.put(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, TextUtils.isEmpty(bean.getDepartment()) ? "" : bean.getDepartment());
                values.put(ContactsContract.CommonDataKinds.Organization.TITLE, TextUtils.isEmpty(bean.getPosition()) ? "" : bean.getPosition());
                values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, TextUtils.isEmpty(bean.getCompany()) ? "" : bean.getCompany());
                int result = mResolver.update(ContactsContract.Data.CONTENT_URI, values,
                        ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=?",
                        new String[]{String.valueOf(rawContactId),
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE});
                if (result <= 0) {
                    success = false;
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "updateCompany is failed " + e);
            return false;
        }
        return success;
    }

    // 往data表插入公司信息
    private boolean addCompany(String rawContactId, AddressBookInfo bean) {
        // Inserts one organization row only when at least one of the three fields is non-null;
        // absent or empty fields are stored as empty strings and TYPE is set to the fixed code 1.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        boolean success = true;
        try {
            if (bean.getPosition() != null || bean.getCompany() != null || bean.getDepartment() != null) {
                values.put(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, rawContactId);
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Organization.DEPARTMENT, TextUtils.isEmpty(bean.getDepartment()) ? "" : bean.getDepartment());
                values.put(ContactsContract.CommonDataKinds.Organization.TITLE, TextUtils.isEmpty(bean.getPosition()) ? "" : bean.getPosition());
                values.put(ContactsContract.CommonDataKinds.Organization.COMPANY, TextUtils.isEmpty(bean.getCompany()) ? "" : bean.getCompany());
                values.put(ContactsContract.CommonDataKinds.Organization.TYPE, 1);
                mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "addCompany is failed " + e);
            return false;
        }
        return success;
    }

    // 往data表插入网址信息
    private boolean addWebsite(String rawContactId, AddressBookInfo bean) {
        // Writes one website data row per entry in the bean's website array.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> webs = Arrays.asList(bean.getWebsites());
        try {
            if (null != webs && webs.size() > 0) {
                int size = webs.size();
                for (int i = 0; i < size; i++) {
                    // values is reused across passes, so it is cleared first; each row then gets
                    // its own raw contact id, mimetype and website.
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Website.DATA, webs.get(i));
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "addWebsite is failed " + e);
            return false;
        }
        // True whenever no exception is thrown; an empty array inserts nothing and still succeeds.
        return true;
    }

    // 更新系统联系人网址信息
    public boolean updateWebsite(String rawContactId, AddressBookInfo bean) {
        // Replaces all of the raw contact's websites: every existing website row is deleted, then
        // one row is inserted per entry.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> webs = Arrays.asList((bean.getWebsites()));
        boolean success = true;
        try {
            // The delete and the inserts run as separate calls, not as one batch; an exception
            // after the delete leaves the contact with fewer websites than before.
            mResolver.delete(ContactsContract.Data.CONTENT_URI,
                    ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=?",
                    new String[]{String.valueOf(rawContactId),
                            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE});
            // An empty website array leaves the contact with no website rows at all.
            if (null != webs && webs.size() > 0) {
                int size = webs.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Website.DATA, webs.get(i));
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "updateWebsite is failed " + e);
            return false;
        }
        return success;
    }

    // 删除网址信息
    public boolean deleteWebsite(String id, String website) {
        // Deletes only website rows of the first raw contact whose text equals website exactly;
        // false when the raw contact is not found or no row matched.
        String rawContactId = getRawContactIdById(id);
        if (TextUtils.isEmpty(rawContactId)) return false;
        int result = mResolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Website.DATA + "=?", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, website});
        return result > 0;
    }

    // 往data表插入电话号码
    private boolean addPhone(String rawContactId, AddressBookInfo bean) {
        // Writes one phone data row per number, each with the fixed TYPE code 2.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> phoneList = Arrays.asList(bean.getPhoneNumbers());
        try {
            if (phoneList != null && phoneList.size() > 0) {
                int psize = phoneList.size();
                for (int i = 0; i < psize; i++) {
                    values.clear();
                    // values is cleared and refilled each pass so that every number gets its own
                    // complete row.
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    // 电话号码
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneList.get(i));
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, 2);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "addPhone is failed " + e);
            return false;
        }
        // True whenever no exception is thrown, even if no number was inserted.
        return true;
    }

    // 更新系统联系人电话信息
    public boolean updatePhone(String rawContactId, AddressBookInfo bean) {
        // Replaces the raw contact's phone rows: deletes them all, then inserts one row per number
        // in the bean, each with TYPE code 2.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> phoneList = Arrays.asList(bean.getPhoneNumbers());
        boolean success = true;
        try {
            // 删除电话号码
            mResolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=?", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE});
            // An empty number array ends with the contact having no phone rows; an exception after
            // the delete leaves only the numbers inserted before it.
            if (phoneList != null && phoneList.size() > 0) {
                int psize = phoneList.size();
                for (int i = 0; i < psize; i++) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                    // 电话号码
                    values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneList.get(i));
                    values.put(ContactsContract.CommonDataKinds.Phone.TYPE, 2);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "updatePhone is failed " + e);
            return false;
        }
        return success;
    }

    // 删除电话信息
    public boolean deletePhone(String id, String phone) {
        // Removes a phone row only when its stored NUMBER text equals phone exactly, so "138 0000"
        // does not match "1380000".
        String rawContactId = getRawContactIdById(id);
        if (TextUtils.isEmpty(rawContactId)) return false;
        int result = mResolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Phone.NUMBER + "=?", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone});
        return result > 0;
    }

    // 往data表插入邮箱信息
    private boolean addEmail(String rawContactId, AddressBookInfo bean) {
        // Writes one email data row per address in the bean, each with the fixed TYPE code 2.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> emailList = Arrays.asList(bean.getEmails());
        try {
            if (emailList != null && emailList.size() > 0) {
                int size = emailList.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    // Email.DATA holds the address text, the same column the email readers above
                    // read back.
                    values.put(ContactsContract.CommonDataKinds.Email.DATA, emailList.get(i));
                    values.put(ContactsContract.CommonDataKinds.Email.TYPE, 2);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "addEmail is failed " + e);
            return false;
        }
        return true;
    }

    // 更新系统联系人邮箱信息
    public boolean updateEmail(String rawContactId, AddressBookInfo bean) {
        // Replaces every email row of the raw contact: delete first, then insert one row per
        // address in the bean.
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(bean.getContactId());
        }
        ContentValues values = new ContentValues();
        List<String> emailList = Arrays.asList(bean.getEmails());
        boolean success = true;
        try {
            // Separate delete and inserts; a failure between them leaves the raw contact with a
            // partial list.
            mResolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=?", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE});
            if (emailList != null && emailList.size() > 0) {
                int size = emailList.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.Email.DATA, emailList.get(i));
                    values.put(ContactsContract.CommonDataKinds.Email.TYPE, 2);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "updateEmail is failed " + e);
            return false;
        }
        return success;
    }

    // 删除邮箱信息
    public boolean deleteEmail(String id, String email) {
        // Deletes the email rows of the first raw contact whose address text equals email exactly;
        // false when none matched.
        String rawContactId = getRawContactIdById(id);
        if (TextUtils.isEmpty(rawContactId)) return false;
        int result = mResolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.Email.DATA + "=?", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, email});
        return result > 0;
    }

    // 往data表插入地址信息
    private boolean addAddress(String rawContactId, AddressBookInfo bean) {
        // The contact id is read once and used only if no raw contact id is passed.
        String id = bean.getContactId();
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(id);
        }
        ContentValues values = new ContentValues();
        List<String> addrList = Arrays.asList(bean.getAddress());
        try {
            if (addrList != null && addrList.size() > 0) {
                int size = addrList.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
                    // The whole address goes into DATA1 as one text value, with TYPE code 2;
                    // getAddressById reads the same column back.
                    values.put(ContactsContract.CommonDataKinds.StructuredPostal.DATA1, addrList.get(i));
                    values.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, 2);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "addAddress is failed " + e);
            return false;
        }
        return true;
    }

    // 更新系统联系人地址
    public boolean updateAddress(String rawContactId, AddressBookInfo bean) {
        // Replaces all postal address rows of the raw contact with the bean's addresses; an empty
        // array clears them.
        String id = bean.getContactId();
        if (TextUtils.isEmpty(rawContactId)) {
            rawContactId = getRawContactIdById(id);
        }
        ContentValues values = new ContentValues();
        List<String> addrList = Arrays.asList(bean.getAddress());
        boolean success = true;
        try {
            // The delete runs before the inserts; if an insert throws, the earlier addresses are
            // already gone.
            mResolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=?", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE});
            if (addrList != null && addrList.size() > 0) {
                int size = addrList.size();
                for (int i = 0; i < size; i++) {
                    values.clear();
                    values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                    values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE);
                    values.put(ContactsContract.CommonDataKinds.StructuredPostal.DATA1, addrList.get(i));
                    values.put(ContactsContract.CommonDataKinds.StructuredPostal.TYPE, 2);
                    mResolver.insert(ContactsContract.Data.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "updateAddress is failed " + e);
            return false;
        }
        return success;
    }

    // 删除地址信息
    public boolean deleteAddress(String id, String address) {
        // Deletes only addresses of the first raw contact whose DATA1 text equals address exactly;
        // false when none matched or the raw contact is missing.
        String rawContactId = getRawContactIdById(id);
        if (TextUtils.isEmpty(rawContactId)) return false;
        int result = mResolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.RawContacts.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.RawContacts.Data.MIMETYPE + "=? AND " + ContactsContract.CommonDataKinds.StructuredPostal.DATA1 + "=?", new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, address});

        return result > 0;
    }

    /**
     * bitmap转换成bytes
     *
     * @param bmp the bmp
     * @return byte [ ]
     */
    private byte[] bitmapToByteArray(Bitmap bmp) {
        byte[] bytes = null;
        // A null bitmap gives null rather than an empty array.
        if (bmp == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        bytes = stream.toByteArray();
        return bytes;
    }

    // 按去掉空白后的姓名长度拆分为姓、名、中间名；全部为单字节字符时视为英文姓名，首字作为名，否则首字作为姓
    private ContentValues buildValuesWithStr(ContentValues values, String name) {
        // Fills the given values object in place and returns that same object; a null or empty
        // name sets all four name fields to empty strings.
        if (!TextUtils.isEmpty(name)) {
            boolean flag = false;
            try {
                //获取utf-8编码位数
                int tempInt = name.getBytes("UTF-8").length;
                if (tempInt == name.length()) {
                    //全英文姓名
                    flag = true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Length after removing whitespace picks the branch; a name made only of whitespace
            // gives 0, matches no branch and adds no name fields.
            int nameLength = name.replaceAll("\\s*", "").length();
            // One character, for example "李", becomes both the display name and the family name,
            // with empty middle and given names.
            if (nameLength == 1) {
                //全名
                values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
                //姓
                values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, name);
                //中间名
                values.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "");
                //名
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "");
            }

            // Two characters: "张三" is not ASCII, so family is "张" and given is "三"; "Li" is ASCII,
            // so given is "L" and family is "i".
            if (nameLength == 2) {
                //全名
                values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
                //中间名
                values.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "");
                if (flag) {
                    //名
                    values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name.substring(0, 1));
                    //姓
                    values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, name.substring(1, 2));
                } else {
                    //姓
                    values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, name.substring(0, 1));
                    //名
                    values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name.substring(1, 2));
                }
            }

            // Three or more characters: the second character is always the middle name. "张小明"
            // gives family "张", middle "小", given "明"; "John" is ASCII and gives given "J", middle
            // "o", family "hn".
            if (nameLength > 2) {
                //全名
                values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, name);
                //中间名
                values.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, name.substring(1, 2));
                if (flag) {
                    //名
                    values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name.substring(0, 1));
                    //姓
                    values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, name.substring(2, nameLength));
                } else {
                    //姓
                    values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, name.substring(0, 1));
                    //名
                    values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name.substring(2, nameLength));
                }
            }
        } else {
            //全名
            values.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, "");
            //姓
            values.put(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, "");
            //中间名
            values.put(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "");
            //名
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, "");
        }
        // The same object passed in, now holding the name fields, which callers pass straight to
        // insert or update.
        return values;
    }

}
