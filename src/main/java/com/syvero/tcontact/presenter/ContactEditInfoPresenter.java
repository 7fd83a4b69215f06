/*
 * Lets the user edit a contact's name, phone numbers and emails and save them either to a remote
 * mail contact or to a local address-book record. The view creates the presenter, hands it the
 * contact bean through setData, and then calls saveData or saveAddress. Both save paths first
 * validate every email, then join the phone and email lists into comma-separated strings before
 * writing. A changed flag is kept only for the view to set and read back; nothing here acts on it.
 */
package com.syvero.tcontact.presenter;

import android.text.TextUtils;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.bean.ContactUpdateTmailCallBackBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactEditInfoContract;
import com.syvero.tcontact.db.entity.AddressBookInfo;
import com.syvero.tcontact.model.AddressBookDBMgr;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactEditInfoPresenter implements ContactEditInfoContract.Presenter{
    private ContactEditInfoContract.View mView;
    /**
     * The contact being edited; it must be set through setData before either save method runs,
     * because both read from it.
     */
    private ContactPersonBean mData;
    private MessageModuleRouter mMessageModuleRouter;
    /**
     * Starts false and is only changed by setChangedFlag.
     */
    private boolean mChangedFlag;

    public ContactEditInfoPresenter(ContactEditInfoContract.View mView) {
        this.mView = mView;

        this.mMessageModuleRouter = new MessageModuleRouter();
        mChangedFlag = false;
    }

    @Override
    public void setData(ContactPersonBean data) {
        mData = data;
    }

    @Override
    public ContactPersonBean getData() {
        return mData;
    }

    @Override
    public void saveData(String name, List<String> phones, List<String> emails) {
        // If any email fails the pattern, the user sees a toast and nothing is saved.
        if(!checkEmails(emails)) {
            mView.showToast(mView.getContext().getString(R.string.contact_save_emails_fail));
        }else{
            //号码、邮箱地址拼接处理
            String strPhones = list2String(phones);
            String strEmails = list2String(emails);
            // The star status is sent with the update, so the contact keeps its current star
            // state.
            mMessageModuleRouter.updateTmailContactInfo(mData.getMyTmail(), mData.getTmail(),
                    name, strPhones, strEmails, mData.isStar()?ContactConfig.CONTACT_STAR_STATUS:ContactConfig.CONTACT_NO_STAR_STATUS)
                .call(new Resolve<String>() {
                    @Override
                    public void call(String result) {
                        // A null result, or a body that cannot be parsed, ends the call silently
                        // and the screen stays open.
                        if(result!=null){
                            ContactUpdateTmailCallBackBean backBean = JsonConversionUtil.fromJson(String.valueOf(result), ContactUpdateTmailCallBackBean.class);
                            if(backBean != null){
                                // A code of "0" means the update succeeded and the screen closes;
                                // any other code shows the server's message instead.
                                if(TextUtils.equals(backBean.getCode(), "0")){
                                    mView.finishActivity();
                                }else{
                                    ToastUtil.showTextViewPrompt(backBean.getMessage());
                                }
                            }
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToastUtil.showTextViewPrompt(e.getMessage());
                    }
                });
        }
    }

    @Override
    public void saveAddress(String name, List<String> phones, List<String> emails) {
        if(!checkEmails(emails)) {
            mView.showToast(mView.getContext().getString(R.string.contact_save_emails_fail));
        }else{
            //号码、邮箱地址拼接处理
            String strPhones = list2String(phones);
            String strEmails = list2String(emails);
            // Updates the address-book entity in place and writes it through the database manager.
            AddressBookInfo bean = mData.getAddressBookInfo();
            if(bean != null){
                bean.setName(name);
                bean.setPhoneNumbers(strPhones);
                bean.setEmails(strEmails);
                AddressBookDBMgr.getInstance().addOrUpdateAddressBook(bean);
            }
            // The screen closes even when the contact has no address-book entity, in which case
            // nothing is written.
            mView.finishActivity();
        }
    }

    @Override
    public void onDestroyPresenter() {

    }

    @Override
    public void setChangedFlag(boolean flag) {
        mChangedFlag = flag;
    }

    @Override
    public boolean getChangeFlag() {
        return mChangedFlag;
    }

    //匹配邮箱格式
    private boolean checkEmails(List<String> emails){
        // Starts true, so an empty email list passes the check.
        boolean flag = true;
        String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        // Stops at the first email that does not match; the whole string must match, because
        // matches is used rather than find.
        for (String email: emails){
            Pattern pattern = Pattern.compile(check);
            Matcher matcher1 = pattern.matcher(email);
            flag = matcher1.matches();
            if(!flag){
                break;
            }
        }
        return flag;
    }

    /**
     * Joins the list with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c"; a null
     * or empty list gives "".
     */
    private String list2String(List<String> stringList){
        String str = "";
        if(stringList!=null && stringList.size()!=0) {
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < stringList.size()-1; i++) {
                sb.append(stringList.get(i)+",");
            }
            sb.append(stringList.get(stringList.size()- 1));
            str = sb.toString();
        }
        return str;
    }
}
