/*
 * Defines the collected-cards screen as three roles. The view receives the full list, search hits
 * with their key, and a changed flag, and reports the key now typed. The presenter loads data,
 * opens the reader, deletes cards, and runs and clears searches. The model returns RxJava
 * Observables, each taking a CheckCollectUpdateInput.
 */
package com.syvero.tcreader.collect.contract;

import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcreader.bean.CheckCollectUpdateInput;
import com.syvero.tcreader.bean.CollectInfo;
import com.syvero.tcreader.bean.CollectOutPut;

import java.util.List;

import rx.Observable;

public interface MyCollectContract {
    interface View extends IBaseExtraView<Presenter> {
        void setCollectData(List<TCReaderCollection> array);

        void setSearchData(List<TCReaderCollection> searchCards, String key);

        void setChange(boolean status);

        /**
         * The presenter compares this with the key a search ran for and shows hits only while the
         * two still match.
         */
        String getSearchKey();
    }

    interface Presenter extends IBasePresenter<View> {

        void loadData();

        void intoReader(TCReaderCollection tcReaderCollection);

        /**
         * In the presenter, status 1 updates only the full list after a delete, and 2 updates the
         * full list and the search hits.
         */
        void delCollect(TCReaderCollection tcReaderCollection, int status);

        void searchCardData(String key);

        void clearSearchData();
    }

    interface Model {
        Observable<CollectInfo> obtainCollectList(CheckCollectUpdateInput input);

        Observable<Object> delFromMyCollect(CheckCollectUpdateInput input);

        Observable<CollectOutPut> addToMyCollect(CheckCollectUpdateInput input);
    }
}
