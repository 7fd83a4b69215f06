/*
 * Lets a presenter upload an image file to a URL under a conversation ID, with a flag marking an
 * update. The view then shows the resulting URL and an update status.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.syvero.toonauth.authentication.bean.RealNamePhotoBean;

import rx.Observable;

public interface SettingRealNamePhotoSuccessContract {

    interface Presenter extends IBasePresenter {
        /**
         * 上传图片
         */
        void uploadImage(String url, String filePath, String conversationId, boolean update);
    }

    interface Model {
        /**
         * 上传头像
         *
         * @param url
         * @param filePath
         */
        Observable<RealNamePhotoBean> uploadPhoto(String url, String filePath);
    }

    interface View extends IBaseExtraView {
        /**
         * 显示图片
         * @param url
         */
        void showUrl(String url);

        /**
         * The status arrives as a string, not a boolean.
         */
        void setUpdateStatus(String success);
    }
}
