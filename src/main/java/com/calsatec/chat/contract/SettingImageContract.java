/*
 * Pairs a view and presenter for setting an image: the presenter takes a SettingImageBean, opens
 * gallery or camera and gets the activity result through dealBackData, while the view shows
 * loading dialogs and the resulting URL.
 */
package com.calsatec.chat.contract;

import android.content.Intent;
import com.calsatec.chat.bean.SettingImageBean;
import com.syvero.toon.scan.contract.IBasePresenter;
import com.syvero.toon.scan.contract.IBaseView;

public interface SettingImageContract {

    interface View extends IBaseView<Presenter> {
        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();

        void showUrl(String url);
    }

    interface Presenter extends IBasePresenter<View> {
        void dealBackButton();

        void dealData(SettingImageBean imageBean);

        void openGallery();

        void openCamera();

        void dealBackData(int requestCode, int resultCode, Intent data);
    }
}
