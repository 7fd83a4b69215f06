/*
 * Contract for setting a card image. dealData receives the image bean, openCamera or openGallery
 * start a pick, dealBackData receives the result, and the model's updateCard sends the change as
 * an Observable. The view shows an image URL and a title, each selected by an int argument.
 */
package com.syvero.tcard.contract;

import android.content.Intent;

import com.syvero.tcard.bean.SettingImageBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

import rx.Observable;

public interface SettingImageContract {

    interface View extends IBaseExtraView {
        void showUrl(int type,String imgageUrl);
        void setTitle(int nameType);
    }

    interface Presenter extends IBasePresenter {
        void dealData(SettingImageBean imageBean);
        void openCamera();
        void openGallery();
        /**
         * Same arguments as Activity.onActivityResult, so the view can forward its result
         * unchanged.
         */
        void dealBackData(int requestCode, int resultCode, Intent data);
        void dealBackButton();
    }

    interface Model {
        Observable<TNPUpdateCardOutput> updateCard(TNPUpdateCardInput tnpUpdateCardInput);
    }
}
