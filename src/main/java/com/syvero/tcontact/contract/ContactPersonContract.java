/*
 * Defines how the personal contacts list and its presenter talk to each other. The presenter loads
 * and searches contacts, listens for refresh broadcasts, gives out entries by position, deletes
 * contacts and sets or clears star marks. The view shows lists, loading dialogs, empty and search
 * states, and per-row stars.
 */
package com.syvero.tcontact.contract;

import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontactcommon.base.IBasePresenter;
import com.syvero.tcontactcommon.base.IBaseView;

import java.util.List;

/**
 * @des 个人联系人
 */
public interface ContactPersonContract {

    interface View extends IBaseView<Presenter> {

        void setListViewData(List<ContactPersonBean> list);

        void showToast(String msg);

        void showEmptyView();

        void closeLoadingDialog();

        void showLoadingDialog();

        /**
         * Lets the presenter read the search text currently in the view, for example when it
         * reloads.
         */
        String getSearchKey();

        void showSearchResultView(List<ContactPersonBean> list, String key);

        /**
         * showStar and hideStar take a list position, so that position must match the presenter's
         * data list.
         */
        void showStar(int position);

        void hideStar(int position);
    }

    interface Presenter extends IBasePresenter {
        void loadData();

        void setRefreshFrameReceiver();

        void searchData(String key);

        ContactPersonBean getContactPerson(int position);

        List<ContactPersonBean> getDataList();

        void cancelStarMark(ContactPersonBean data);

        void deleteAddressBook(ContactPersonBean data);

        void setMyTmail(String myTmail);

        /**
         * Builds footer text from the given list rather than from the presenter's own list.
         */
        String getFooterViewText(List<ContactPersonBean> dataList);

        void setOrCancleStarMark(int position, ContactPersonBean data);

        void setStarMark(ContactPersonBean data);
    }
}
