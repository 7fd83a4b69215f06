/*
 * Hands contact data to the system contacts app through an insert or edit intent, and reads one
 * contact back from the ContactsContract provider. startSavePhone picks the intent by flag.
 * addIntentExtra fills it with name, phone, email and postal extras, plus a DATA list of
 * ContentValues rows for nickname, photo and organization. parseSpecIntent turns a returned
 * contact Uri into an edit intent and goes back through startSavePhone with SPEC.
 * getPhoneContactById reads the Contacts row and then calls the per-kind readers, each running its
 * own query on the one shared ContentResolver.
 */
package com.syvero.tcreader.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.tcreader.config.AddressBookConfig;
import com.syvero.tcreader.bean.AddressBookBean;
import com.syvero.tlog.TLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressBookSaveUtil {
    /**
     * Taken once from the application context at construction, not from the Activity passed to
     * startSavePhone, and used by every query in this class.
     */
    private final ContentResolver mResolver;
    private static String personType = "vnd.android.cursor.dir/person";
    private static String contactType = "vnd.android.cursor.dir/contact";
    private static String raw_contactType = "vnd.android.cursor.dir/raw_contact";

    public AddressBookSaveUtil() {
        mResolver = AppContextUtils.getAppContext().getContentResolver();
    }

    /**
     * For CREATE, a fresh ACTION_INSERT intent is built and the intent argument is ignored. For
     * SPEC, the given intent is filled and launched. Any other flag starts nothing. Both launches
     * use SYSTEM_EDIT_REQUEST_CODE, so the Activity can match the result. headUrl reaches
     * addIntentExtra as url; on the parseSpecIntent path it is the contact id taken from the Uri.
     */
    public void startSavePhone(Activity context, Intent intent, int flag, String name,
                               Map<String, String> map, byte[] headImage, String headUrl) {
        if (flag == AddressBookConfig.CREATE) {
            Intent it = new Intent(Intent.ACTION_INSERT);
            it = addIntentExtra(it, flag, name, headImage, map, headUrl);
            // Each setType call replaces the type set before it, so the intent is launched with
            // raw_contactType.
            it.setType(personType);
            it.setType(contactType);
            it.setType(raw_contactType);
            context.startActivityForResult(it, AddressBookConfig.SYSTEM_EDIT_REQUEST_CODE);
        } else if (flag == AddressBookConfig.SPEC) {
            intent = addIntentExtra(intent, flag, name, headImage, map, headUrl);
            context.startActivityForResult(intent, AddressBookConfig.SYSTEM_EDIT_REQUEST_CODE);
        }
    }

    /**
     * Scalar fields go in as Insert extras. Rows that need their own MIME type (nickname, photo,
     * organization) are gathered in data and attached as Insert.DATA. Only one value per field is
     * taken from map, keyed by the fixed strings below.
     */
    private Intent addIntentExtra(Intent intent, int flag, String name,
                                  byte[] headImage, Map<String, String> map, String url) {
        ArrayList<ContentValues> data = new ArrayList<>();

        //设置昵称、头像、联系人
        if (!TextUtils.isEmpty(name)) {
            // With CREATE, the name becomes the NAME extra. With SPEC, the name is used only
            // inside a nickname row and is not sent as NAME.
            if (flag == AddressBookConfig.CREATE) {
                intent.putExtra(ContactsContract.Intents.Insert.NAME, name);//姓名
            } else if (flag == AddressBookConfig.SPEC) {
                // url here is the contact id; the nickname looked up for it is combined with name,
                // so nickname "A" and name "B" give "A(B)".
                String account_name = AndroidAddressBookManager.getInstance().getNicknameById(url);
                if (!TextUtils.isEmpty(account_name)) {
                    account_name = account_name + "(" + name + ")";
                }
                // When the lookup returns null or empty, no nickname row is added, so under SPEC
                // the name is then not sent in any form.
                if (!TextUtils.isEmpty(account_name)) {
                    ContentValues nick_name = new ContentValues();
                    nick_name.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
                    nick_name.put(ContactsContract.CommonDataKinds.Nickname.NAME, account_name);
                    data.add(nick_name);
                }

            }
        }

        //头像
        if (headImage != null) {
            // The raw image bytes go into a Photo row; a null array adds no photo.
            ContentValues image = new ContentValues();
            image.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            image.put(ContactsContract.CommonDataKinds.Photo.PHOTO, headImage);
            data.add(image);
        }

        //电话
        if (map.containsKey("TEL#WORK") && !TextUtils.isEmpty(map.get("TEL#WORK"))) {
            String phoneNumber = map.get("TEL#WORK");
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber);
        }

        //邮箱
        if (map.containsKey("EMAIL#WORK") && !TextUtils.isEmpty(map.get("EMAIL#WORK"))) {
            String email = map.get("EMAIL#WORK");
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        }
        //地址
        if (map.containsKey("ADR") && !TextUtils.isEmpty(map.get("ADR"))) {
            String adr = map.get("ADR");
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, adr);
        }
        //组织
        ContentValues companyValues = new ContentValues();
        if (map.containsKey("ORG") && !TextUtils.isEmpty(map.get("ORG"))) {
            String company = map.get("ORG");
            companyValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            companyValues.put(ContactsContract.CommonDataKinds.Organization.COMPANY, company);
        }

        //职位
        if (map.containsKey("TITLE") && !TextUtils.isEmpty(map.get("TITLE"))) {
            String position = map.get("TITLE");
            companyValues.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            companyValues.put(ContactsContract.CommonDataKinds.Organization.TITLE, position);
        }
        data.add(companyValues);

        if (data.size() > 0) {
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        }
        return intent;
    }

    /**
     * The result Intent must carry a data Uri, because the next line reads its last path segment
     * without a null check. For a Uri ending in "/42", "42" becomes the id used for the nickname
     * lookup.
     */
    public void parseSpecIntent(Activity context, Intent data, String name, Map<String, String> map, byte[] headImage) {
        Intent intent = new Intent(Intent.ACTION_EDIT, data.getData());
        String position = data.getData().getLastPathSegment();
        startSavePhone(context, intent, AddressBookConfig.SPEC, name, map, headImage, position);
    }

    /**
     * Returns null when the query yields no cursor, and an empty bean when the id matches no row.
     * If a step throws, the error is logged and the bean is returned filled up to that step. The
     * cursor is closed in every case.
     */
    public AddressBookBean getPhoneContactById(String contactId) {
        AddressBookBean person = null;
        // The projection order fixes the column indexes read below: 0 id, 1 display name, 2
        // has-phone flag, 3 photo id.
        Cursor cursor = mResolver.query(
                ContactsContract.Contacts.CONTENT_URI,
                new String[]{
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER,
                        ContactsContract.Contacts.PHOTO_ID
                }, ContactsContract.Contacts._ID + " = ?",
                new String[]{contactId}, null);
        try {
            if (cursor != null) {
                person = new AddressBookBean();
                if (cursor.moveToFirst()) {
                    String id = cursor.getString(0);
                    String name = cursor.getString(1);
                    int phoneCount = cursor.getInt(2);
                    String avatar = cursor.getString(3);
                    person.setContactId(id);
                    if (!TextUtils.isEmpty(name)) {
                        // The regex strips all whitespace, so "A B" is stored as "AB".
                        person.setName(name.replaceAll("\\s*", ""));
                    }
                    person.setAvatarImg(getPhotoById(id));
                    person.setAvatarId(avatar);
                    // getCompanyById returns null when there is no organization row, and then
                    // company, position and department stay unset. The array order is company,
                    // title, department.
                    if (getCompanyById(id) != null) {
                        String[] companies = getCompanyById(id);
                        person.setCompany(companies == null ? "" : companies[0]);
                        person.setPosition(companies == null ? "" : companies[1]);
                        person.setDepartment(companies == null ? "" : companies[2]);
                    }
                    person.setAddressList(getAddressById(id));
                    person.setEmailList(getEmailById(id));
                    // Phone numbers are read only when the has-phone flag is exactly 1; otherwise
                    // the phone list is never set.
                    if (phoneCount == 1) {
                        person.setPhoneList(getPhoneById(id));
                    }
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getAndroidAddressBook is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return person;
    }

    /**
     * Returns the non-empty numbers in cursor order, an empty list when the contact has none, and
     * null when the cursor is null or the query throws.
     */
    private List<String> getPhoneById(String contactId) {
        Cursor cursor = mResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.MIMETYPE + "='vnd.android.cursor.item/phone_v2'", new String[]{contactId}, null);
        try {
            if (cursor != null) {
                List<String> phones = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    if (!TextUtils.isEmpty(number)) {
                        phones.add(number);
                    }
                }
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
     * Same contract as getPhoneById: empty entries are skipped, a list of zero items means no
     * email, and null means the query failed or gave no cursor.
     */
    private List<String> getEmailById(String contactId) {

        Cursor cursor = mResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.DATA},
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Email.MIMETYPE + "='vnd.android.cursor.item/email_v2'", new String[]{contactId}, null);
        try {
            if (cursor != null) {
                List<String> emails = new ArrayList<>();
                while (cursor.moveToNext()) {

                    if (!TextUtils.isEmpty(cursor.getString(0))) {
                        emails.add(cursor.getString(0));
                    }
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

    private List<String> getAddressById(String contactId) {

        // The DATA constant names the generic data1 column, which for postal-address rows holds
        // the formatted address.
        Cursor cursor = mResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.SipAddress.DATA},
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.StructuredPostal.MIMETYPE + "='vnd.android.cursor.item/postal-address_v2'", new String[]{contactId}, null);
        try {
            if (cursor != null) {

                List<String> address = new ArrayList<>();
                while (cursor.moveToNext()) {
                    if (!TextUtils.isEmpty(cursor.getString(0))) {
                        address.add(cursor.getString(0));
                    }

                }
                return address;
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
     * Reads only the first matching organization row. It returns null when no row matches, when
     * the cursor is null, or when reading throws.
     */
    private String[] getCompanyById(String contactId) {
        String[] company = new String[3];
        Cursor cursor = mResolver.query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Organization.TITLE, ContactsContract.CommonDataKinds.Organization.COMPANY,
                        ContactsContract.CommonDataKinds.Organization.DEPARTMENT},
                ContactsContract.CommonDataKinds.Organization.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Organization.MIMETYPE + "='vnd.android.cursor.item/organization'", new String[]{contactId}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {

                    // The array order differs from the projection: index 0 takes COMPANY (column
                    // 1), index 1 takes TITLE (column 0), and index 2 takes DEPARTMENT (column 2).
                    company[0] = cursor.getString(1);
                    company[1] = cursor.getString(0);
                    company[2] = cursor.getString(2);
                    return company;
                }
            } catch (Exception e) {
                TLog.logE("database", "getCompanyById is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return null;
    }

    /**
     * Returns null when opening or decoding the photo stream throws.
     */
    public Bitmap getPhotoById(String contactId) {
        Bitmap bitmap = null;
        // An empty id is turned into 0. A non-numeric id makes Long.parseLong throw here, before
        // the try block, so that exception reaches the caller.
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(TextUtils.isEmpty(contactId) ? "0" : contactId));
        try {
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(mResolver, uri);
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            TLog.logE("database", "getPhoto is failed " + e);
        }
        return bitmap;
    }
}
