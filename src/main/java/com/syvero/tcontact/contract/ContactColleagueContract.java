/*
 * Defines how the colleague-browsing screen and its presenter talk to each other. The presenter
 * handles taps on head items, body items and search results, loads a list for a given level and
 * org id, and runs searches. The view then shows the body list, the head list, search results or
 * an empty-search state.
 */
package com.syvero.tcontact.contract;

import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.ContactColleagueHeadBean;
import com.syvero.tcontactcommon.base.IBasePresenter;
import com.syvero.tcontactcommon.base.IBaseView;

import java.util.List;

public interface ContactColleagueContract  {

    interface View extends IBaseView<Presenter> {
        void showColleagueList(List<ColleagueBodyBean> dataList);
        void showColleagueHeadList(List<ContactColleagueHeadBean> dataList);
        /**
         * backSize comes along with the head entries being added; the implementing view decides
         * how to use it.
         */
        void addColleagueHeadList(List<ContactColleagueHeadBean> dataList,int backSize);
        void showSearchResultList(List<ColleagueBodyBean> dataList,String searchKey);
        void showNoSearch();
    }

    interface Presenter extends IBasePresenter {
        void onItemHeadViewClick(ContactColleagueHeadBean data, int position);

        void onItemBodyViewClick(ColleagueBodyBean data, int position);

        void loadDataForColleagueList(String level,String orgId);

        void searchData(String key);

        void onItemSearchResultClick(ColleagueBodyBean data, int position);
    }

}
