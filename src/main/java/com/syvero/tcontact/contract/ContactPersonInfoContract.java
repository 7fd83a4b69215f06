/*
 * Defines how a contact detail screen and its presenter talk to each other. The presenter holds
 * the contact, looks up address book info by friend id, and starts calls, card opening and
 * messaging.
 */
package com.syvero.tcontact.contract;

import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontactcommon.base.IBasePresenter;
import com.syvero.tcontactcommon.base.IBaseView;

/**
 * @des 个人详情页面
 */
public interface ContactPersonInfoContract {

    /**
     * Declares no methods of its own; every call goes from the view to the presenter.
     */
    interface View extends IBaseView<Presenter> {

    }

    interface Presenter extends IBasePresenter {
        void setData(ContactPersonBean data);

        ContactPersonBean getData();

        void phone(int position);

        ContactPersonBean getAddressBookInfo(String friendId);

        void openTcard(String fromFeed);

        void sendMessage();

    }
}
