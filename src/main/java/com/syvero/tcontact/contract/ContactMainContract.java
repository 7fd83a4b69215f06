/*
 * Defines how the contacts home screen and its presenter talk to each other. loadData fills the
 * main entry list, searchData returns colleague results or an empty state, and showTheme lets the
 * view apply its styling.
 */
package com.syvero.tcontact.contract;

import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.TContactMainBean;
import com.syvero.tcontactcommon.base.IBasePresenter;
import com.syvero.tcontactcommon.base.IBaseView;

import java.util.List;

/**
 * @des 通讯录校园、社交账号
 */
public interface ContactMainContract {

    interface View extends IBaseView<Presenter> {

        void setNoScrollListViewData(List<TContactMainBean> list);

        void showSearchResultList(List<ColleagueBodyBean> dataList, String searchKey);

        void showNoSearch();

        void showTheme();

    }

    interface Presenter extends IBasePresenter {
        void loadData();

        void searchData(String key);

        void onItemSearchResultClick(ColleagueBodyBean data, int position);

    }
}
