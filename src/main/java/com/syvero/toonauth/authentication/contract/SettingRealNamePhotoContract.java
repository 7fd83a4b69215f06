/*
 * Handles adding a real-name avatar. The presenter takes a photo from the camera or gallery and
 * handles the returned result. It then uploads the cropped image through the model, and the view
 * shows the uploaded picture and sets the title.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Intent;

import base.card.CSTAuthModuleSettingImageBean;
import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.syvero.toonauth.authentication.bean.RealNamePhotoBean;

import rx.Observable;

/**
 * 添加实名认证头像MVP
 */

public interface SettingRealNamePhotoContract {
    interface Presenter extends IBasePresenter {
        /**
         *
         * 为头像设置过度图
         */
        void showPhoto();

        /**
         * 打开相机
         */
        void openCamera();

        /**
         * 打开相册
         */
        void openGallery();

        /**
         * 处理回调的数据
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void dealBackData(int requestCode, int resultCode, Intent data);


        /**
         * 裁剪后上传图片并比对图片质量
         */
        void dealData(CSTAuthModuleSettingImageBean imageBean);

        /**
         *
         * 左上角
        返回键处理事件.
         */
        void dealBackButton();
    }

    /**
     * Upload takes a target URL and a local file path, and emits a RealNamePhotoBean.
     */
    interface Model {
        /**
         * 上传照片
         */
        Observable<RealNamePhotoBean> uploadPhoto(String url, String filePath);
    }

    /**
     * Uses IBaseExtraView without a type argument, so no presenter type is tied to this view.
     */
    interface View extends IBaseExtraView {

        /**
         * 显示成功后界面
         *
         * @param headToon
         * @param thumbnail
         */
        void showUrl(int headToon, String thumbnail);

        /**
         * 得到名字的实体
         */
        String getHeadTitle();

        /**
         * 设置标题
         */
        void setTitle(int headTitle);
    }
}
