/*
 * Defines how the phone contacts list and its presenter talk to each other. The presenter loads,
 * searches, refreshes on broadcast, gives out entries by position and deletes contacts. The view
 * shows lists, loading dialogs, empty and search states, and can report the current search key.
 */
package com.syvero.tcontact.contract;

import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontactcommon.base.IBasePresenter;
import com.syvero.tcontactcommon.base.IBaseView;

import java.util.List;

/**
 * @des 手机联系人
 */
public interface ContactPhoneContract {

    interface View extends IBaseView<Presenter> {

        void setListViewData(List<ContactPersonBean> list);

        void showToast(String msg);

        void showEmptyView();

        void closeLoadingDialog();

        void showLoadingDialog();

        String getSearchKey();

        void showSearchResultView(List<ContactPersonBean> list, String key);

    }

    interface Presenter extends IBasePresenter {
        void loadData();

        void setRefreshFrameReceiver();

        void searchData(String key);

        ContactPersonBean getContactPerson(int position);

        List<ContactPersonBean> getDataList();

        void deleteAddressBook(ContactPersonBean data);
    }
}
