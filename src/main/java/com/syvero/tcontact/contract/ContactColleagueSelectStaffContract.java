/*
 * Defines how a staff-selection screen and its presenter talk to each other, in the same way as
 * plain colleague browsing. It adds a selection count, per-item or whole-list refreshes, an
 * empty-selection state and a step back to the chosen organisation data. Lists are loaded by
 * level, company code and an open type, so one presenter can serve more than one entry mode.
 */
package com.syvero.tcontact.contract;

import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.ContactColleagueHeadBean;
import com.syvero.tcontactcommon.base.IBasePresenter;
import com.syvero.tcontactcommon.base.IBaseView;

import java.util.List;

public interface ContactColleagueSelectStaffContract {

    interface View extends IBaseView<Presenter> {
        void showColleagueList(List<ColleagueBodyBean> dataList);

        void showColleagueHeadList(List<ContactColleagueHeadBean> dataList);

        void addColleagueHeadList(List<ContactColleagueHeadBean> dataList, int backSize);

        void showSearchResultList(List<ColleagueBodyBean> dataList, String searchKey);

        void showNoSearch();

        /**
         * Receives the number to show for the current selection.
         */
        void setCommitNum(int countNum);

        void updateColleagueListItem(ColleagueBodyBean data, int type);//type:0:刷新部分item  1:刷新整个列表

        /**
         * dataCode comes with the search results so the view can find which entry to refresh.
         */
        void updateColleagueListSearchItem(List<ColleagueBodyBean> dataList, String dataCode);

        void showSelectNoResult();
    }

    interface Presenter extends IBasePresenter {
        void onItemHeadViewClick(ContactColleagueHeadBean data, int position);

        void onItemBodyViewClick(ColleagueBodyBean data, int position);

        void loadDataForColleagueList(final String level, final String companyCode, final String openType);

        void searchData(String key);

        void onItemSearchResultClick(ColleagueBodyBean data, int position);

        /**
         * Takes the user back to the organisation selection data; the implementing presenter
         * decides how.
         */
        void backSelectOrgData();
    }
}
