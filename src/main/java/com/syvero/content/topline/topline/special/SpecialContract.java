/*
 * Contract for the special-topic screen: the model fetches a SpecialListBean as an Observable from
 * the input, the view adds a loading dialog to the topline view, and the presenter handles
 * sharing.
 */
package com.syvero.content.topline.topline.special;

import com.syvero.content.topline.topline.ToplineContract;
import com.syvero.content.topline.topline.bean.SpecialInputBean;
import com.syvero.content.topline.topline.bean.SpecialListBean;

import rx.Observable;

interface SpecialContract {

    interface Model {
        Observable<SpecialListBean> fetchSpecialList(SpecialInputBean input);
    }

    interface View extends ToplineContract.View {

        void showLoading();

        void dissMissLoading();
    }

    interface Presenter {
        void onShare();
    }
}
