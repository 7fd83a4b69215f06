/*
 * Contract for the card holder list. The presenter loads data into two lists for showDataList,
 * runs and clears searches, and opens a card from its summary. The model reads account cards
 * directly as a List and fetches collected cards as an Observable built from a check-update input.
 */
package com.syvero.tcard.contract;

import com.syvero.tcard.bean.local.CheckCollectUpdateInput;
import com.syvero.tcard.bean.local.CollectInfo;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.db.entity.AccountCard;
import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface CardHolderContract {

    interface View extends IBaseExtraView {
        void showDataList(List<TCardSummary> myList, List<TCardSummary> otherList);
        void showEmptyView();
        /**
         * The search key comes with the results, and getSearchKey lets the presenter read the
         * current key back from the view.
         */
        void setSearchData(List<TCardSummary> simpleCardInfoList, String searchKey);
        String getSearchKey();
    }

    interface Presenter extends IBasePresenter {
        void loadData();
        void searchCardData(String searchKey);
        void clearSearchData();
        /**
         * Takes the whole TCardSummary, although the parameter is named cardId.
         */
        void openTCardInfoView(TCardSummary cardId);
    }

    interface Model {
        List<AccountCard> getAccountCards();
        Observable<CollectInfo> obtainCollectList(CheckCollectUpdateInput checkCollectUpdateInput);
    }
}
