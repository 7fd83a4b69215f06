/*
 * Defines how the contact edit screen and its presenter talk to each other. The presenter holds
 * the contact being edited and a changed flag, and saves fields or an address as parallel lists of
 * attribute ids and names. The view can only show a toast or close itself.
 */
package com.syvero.tcontact.contract;

import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontactcommon.base.IBasePresenter;
import com.syvero.tcontactcommon.base.IBaseView;

import java.util.List;

/**
 * @des 个人详情页面
 */
public interface ContactEditInfoContract {

    interface View extends IBaseView<Presenter> {

        void showToast(String msg);

        void finishActivity();

    }

    interface Presenter extends IBasePresenter {
        void setData(ContactPersonBean data);

        ContactPersonBean getData();

        void setChangedFlag(boolean flag);

        boolean getChangeFlag();

        /**
         * attrIdData and attrNameData are passed side by side, so entries at the same index belong
         * together.
         */
        void saveData(String feedId, List<String> attrIdData, List<String> attrNameData);

        void saveAddress(String feedId, List<String> attrIdData, List<String> attrNameData);

    }
}
