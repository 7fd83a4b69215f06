/*
 * Backs the contact detail screen: it holds one contact bean and turns user actions into a chat, a
 * phone dial or a card view, or into a refresh from the local address book. setData must be called
 * before sendMessage, phone or getAddressBookInfo, since each of them reads fields of the bean.
 * getAddressBookInfo reloads the entry by the bean's own contact id, rewrites the bean's fields
 * from it, and returns the same bean.
 */
package com.syvero.tcontact.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.contract.ContactPersonInfoContract;
import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontact.model.AddressBookModel;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.router.TCardLibModuleRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactPersonInfoPresenter implements ContactPersonInfoContract.Presenter {
    private Context mContext;
    private ContactPersonInfoContract.View mView;
    private ContactPersonBean mData;
    private MessageModuleRouter mMessageModuleRouter;

    public ContactPersonInfoPresenter(Context mContext,
                                      ContactPersonInfoContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;

        this.mMessageModuleRouter = new MessageModuleRouter();
    }

    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public void setData(ContactPersonBean data) {
        mData = data;
    }

    @Override
    public ContactPersonBean getData() {
        // Hands back a new empty bean when none has been set, but mData itself stays null.
        if(mData == null){
            return new ContactPersonBean();
        }
        return mData;
    }

    @Override
    public void sendMessage() {
        mMessageModuleRouter.openChatActivity((Activity) mContext, mData.getMyTmail(), mData.getTmail());
    }

    @Override
    public void phone(int position) {
        // Dials the number at the given index; ACTION_DIAL opens the dialer with the number filled
        // in and does not place the call.
        if(mData.getPhoneNumbers()!=null && mData.getPhoneNumbers().size()>0){
            //跳转到通话
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + mData.getPhoneNumbers().get(position)));
            // The new-task flag allows the dialer to start from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mView.getContext().startActivity(intent);
        }
    }

    @Override
    public void openTcard(String tcardUrl) {
        new TCardLibModuleRouter().openVcardReader((Activity) mContext, tcardUrl, 0L, 0);
    }

    @Override
    public ContactPersonBean getAddressBookInfo(String contactId) {
        // The lookup uses the contact id stored in mData; a missing entry returns null and leaves
        // mData unchanged.
        AddressBookInfo newInfo = new AddressBookModel().getAddressBook(mData.getContactId());
        if(newInfo == null) {
            return null;
        }
        mData.setContactId(newInfo.getContactId());
        mData.setPhoto(newInfo.getPhoto());
        mData.setTitle(newInfo.getName());
        mData.setTitleFirstPinYin(newInfo.getInitial().toUpperCase());

        //设置电话列表
        mData.setPhoneNumbers(makeList(newInfo.getPhoneNumbers()));
        //设置邮箱列表
        mData.setEmails(makeList(newInfo.getEmails()));

        //设置副标题
        if(mData.getPhoneNumbers().size() == 1){
            mData.setSubTitle(mData.getPhoneNumbers().get(0));
        }else if(mData.getPhoneNumbers().size() > 1){
            mData.setSubTitle(mData.getPhoneNumbers().get(0) + "...");
        }

        mData.setAddressBookInfo(newInfo);

        return mData;
    }

    /**
     * Splits a comma-separated string, e.g. "a,b" gives [a, b]; a null or empty string gives an
     * empty list.
     */
    private List<String> makeList(String str) {
        List<String> lst = new ArrayList<>();
        if(TextUtils.isEmpty(str)) {
            return lst;
        }
        String[] strs = str.split(",");
        lst.addAll(Arrays.asList(strs));
        return lst;
    }
}
