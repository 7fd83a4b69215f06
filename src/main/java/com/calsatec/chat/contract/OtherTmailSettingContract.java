/*
 * Pairs a view and presenter for one contact's settings: setTmailInfo names both tmail addresses,
 * the presenter changes the remark or blacklist state or deletes the contact, and the view shows
 * remark, blacklist state and the delete option.
 */
package com.calsatec.chat.contract;

import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface OtherTmailSettingContract {

    interface View extends IBaseView<Presenter> {
        void refreshBlackStatus(boolean isBlack);

        void refreshRemark(String remark);

        void showDeleteContact(boolean visiable);
    }

    interface Presenter extends IBasePresenter<View> {
        void setTmailInfo(String myTmail, String otherTmail);

        void changeTmailContactRemark(String remark);

        void changeTmailContactBlackList(boolean status);

        void deleteTmailContact();
    }
}
