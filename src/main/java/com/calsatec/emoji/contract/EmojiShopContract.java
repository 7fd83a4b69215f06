/*
 * Declares the roles for the sticker shop screen. The presenter loads data, opens a pack's detail
 * or the user's own packs. The view ends the refresh and shows the list. The model pages the shop
 * list by first index and count and queries the recommendations, both as Observables that
 * EmojiModel fails on a non-zero server code.
 */
package com.calsatec.emoji.contract;

import com.calsatec.common.base.IBaseExtraView;
import com.calsatec.common.base.IBasePresenter;
import com.calsatec.emoji.bean.TNPFaceRecommendListOutputForm;
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;

import java.util.List;

import rx.Observable;

/**
 * desc   :表情商城
 */

public interface EmojiShopContract {
    interface Presenter extends IBasePresenter {
        void openFaceDetail(TNPFaceShopOutputForm form, String from);

        void loadData();

        void openMyFace(String from);
    }

    interface View extends IBaseExtraView<Presenter> {
        void completeRefreshing();

        void updateCommonList(List<TNPFaceShopOutputForm> data);
    }

    interface Model {
        /**
         * firstResult is the start offset and maxResult the page size; both pass unchanged to
         * TNPFaceService.getFaceBagList.
         */
        Observable<List<TNPFaceShopOutputForm>> getFaceShopList(int firstResult, int maxResult);

        Observable<TNPFaceRecommendListOutputForm> queryRecommendList();
    }
}
