/*
 * Contract for a searchable list of card summaries. loadData feeds showDataList or showEmptyView,
 * and searchCardData and clearSearchData drive the search results. It has the same shape as the
 * holder contract but uses one list and declares no model calls.
 */
package com.syvero.tcard.contract;

import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

import java.util.List;

public interface CardManagerContract {

    interface View extends IBaseExtraView {
        void showDataList(List<TCardSummary> cardSummaries);
        void showEmptyView();
        void setSearchData(List<TCardSummary> simpleCardInfoList, String searchKey);
        String getSearchKey();
    }

    interface Presenter extends IBasePresenter {
        void loadData();
        void searchCardData(String searchKey);
        void clearSearchData();
    }

    interface Model {
    }
}
