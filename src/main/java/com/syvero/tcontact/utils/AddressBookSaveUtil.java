/*
 * Opens the system contacts editor to save an AddressBookInfo. Flag 1 edits the contact given by a
 * picked URI, and flag 0 inserts a new contact. Phone, email and address go into the standard
 * insert extras. Photo, company and title go in as data rows. When editing, the bean's name is not
 * set as the display name. It is added to the contact's existing nickname and note, which are
 * first read and deleted through AddressBookModel. Either way the result comes back to the
 * activity under SYSTEM_EDIT_REQUEST_CODE.
 */
package com.syvero.tcontact.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tcontact.config.AddressBookConfig;
import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontact.model.AddressBookModel;

import java.util.ArrayList;

public class AddressBookSaveUtil {
    private static String personType= "vnd.android.cursor.dir/person" ;
    private static String contactType= "vnd.android.cursor.dir/contact" ;
    private static String raw_contactType= "vnd.android.cursor.dir/raw_contact" ;

    /**
     * data.getData() must be a contact URI whose last path segment is the contact id. The edit
     * intent targets that same URI.
     */
    public void parseSpecIntent(Activity activity, Intent data, AddressBookInfo bean){
        Intent editIntent = new Intent(Intent.ACTION_EDIT, data.getData());

        //取得联系人id号
        String contactId = data.getData().getLastPathSegment();

        //保存联系人
        startSavePhone(activity, editIntent,1, contactId, bean);
    }

    //将获取的联系人的信息保存到通讯录
    public void startSavePhone(Activity activity, Intent editIntent,int flag, String id, AddressBookInfo bean) {
        // A flag other than 0 or 1 starts nothing.
        if (flag == 1) {
            //修改
            editIntent = addIntentExtra(editIntent, flag, id, bean);
            activity.startActivityForResult(editIntent, AddressBookConfig.SYSTEM_EDIT_REQUEST_CODE);

        } else if (flag == 0){
            //添加
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent = addIntentExtra(intent, flag, id, bean);
            // Each setType call replaces the type set before it, so the intent is sent with the
            // raw-contact directory type.
            intent.setType(personType);
            intent.setType(contactType);
            intent.setType(raw_contactType);
            activity.startActivityForResult(intent, AddressBookConfig.SYSTEM_EDIT_REQUEST_CODE);
        }
    }

    /**
     * Flag 1 needs id to be the contact id used to read and delete that contact's nickname and
     * note rows.
     */
    private Intent addIntentExtra(Intent intent,int flag, String id, AddressBookInfo bean){
        AddressBookModel model = new AddressBookModel();

        // 增加姓名
        ArrayList<ContentValues> data = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getName())) {
            if (flag == 0){
                intent.putExtra(ContactsContract.Intents.Insert.NAME, bean.getName());
            }else if (flag == 1){
                // For example, an old nickname "Tom" and a bean name "Li Lei" give "Tom(Li Lei)".
                // With no old nickname, the result is just "Li Lei". If getNickname throws,
                // newNickname stays empty and no nickname row is added.
                String newNickname = "";
                try {
                    String oldNickname = model.getNickname(id);
                    newNickname = bean.getName();
                    if (!TextUtils.isEmpty(oldNickname)){
                        model.deleteNickname(id);
                        newNickname = oldNickname + "(" + bean.getName() + ")";
                    }
                }catch (Exception e){
                    Log.e("contact","no permission to modify nick name");
                }
                if (!TextUtils.isEmpty(newNickname)) {
                    ContentValues nicknameValue = new ContentValues();
                    nicknameValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE);
                    nicknameValue.put(ContactsContract.CommonDataKinds.Nickname.NAME, newNickname);
                    data.add(nicknameValue);
                }
                // The note lookup and delete are outside the try, so an error here reaches the
                // caller. The note is combined the same way as the nickname.
                String oldNote = model.getNote(id);
                String newNote = bean.getName();
                if (!TextUtils.isEmpty(oldNote)){
                    model.deleteNote(id);
                    newNote = oldNote + "(" + bean.getName() + ")";
                }

                ContentValues noteValue = new ContentValues();
                noteValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE);
                noteValue.put(ContactsContract.CommonDataKinds.Note.NOTE, newNote);
                data.add(noteValue);
            }
        }

        //添加头像
        if (bean.getPhoto() != null) {
            ContentValues photoValue = new ContentValues();
            photoValue.put(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
            photoValue.put(ContactsContract.CommonDataKinds.Photo.PHOTO, bean.getPhoto());
            data.add(photoValue);
        }

        //添加电话信息
        if (bean.getPhoneNumbers() != null) {
            // Phone, email and address are each passed as one extra, so the editor gets a single
            // value of each.
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, bean.getPhoneNumbers());
        }

        //添加邮箱信息
        if (bean.getEmails() != null) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, bean.getEmails());
        }

        //添加通讯地址
        if (bean.getAddress() != null) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, bean.getAddress());
        }

        //添加公司信息
        if (!TextUtils.isEmpty(bean.getCompany()) || !TextUtils.isEmpty(bean.getPosition())) {
            ContentValues organizationValue = new ContentValues();
            organizationValue.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE);
            if (!TextUtils.isEmpty(bean.getCompany())) {
                organizationValue.put(ContactsContract.CommonDataKinds.Organization.COMPANY, bean.getCompany());
            }
            if (!TextUtils.isEmpty(bean.getPosition())) {
                organizationValue.put(ContactsContract.CommonDataKinds.Organization.TITLE, bean.getPosition());
            }

            data.add(organizationValue);
        }

        // The DATA extra is attached only when at least one row was built.
        if (data.size() > 0){
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        }

        return intent;
    }
}
