/*
 * Declares the view and presenter for setting a forum image. The presenter opens the gallery or
 * camera and handles image data and activity results. The view shows a url by type.
 */
package com.syvero.forum.contract;

import android.content.Intent;

import com.syvero.content.business.dependencies.interfaces.IBaseExtraView;
import com.syvero.content.business.dependencies.interfaces.IBasePresenter;
import com.syvero.forum.bean.SettingImageBean;

public interface ForumSettingImageContract {
    /**
     * Extends IBaseExtraView without a type argument, so this view is not tied to the contract's
     * Presenter type.
     */
    interface View extends IBaseExtraView {

        void showUrl(int type, String url);

        void setTitle(int title);
    }

    interface Presenter extends IBasePresenter {

        void dealBackButton();

        void dealData(SettingImageBean settingImage);

        void openGallery();

        void openCamera();

        void dealBackData(int requestCode, int resultCode, Intent data);
    }
}
