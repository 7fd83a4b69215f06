/*
 * Covers matching a live face against identity data. The presenter runs the full face-and-ID
 * check, lists the living-check options the SDK offers, or only launches the SDK on behalf of an
 * H5 page. The view then starts the matching SDK mode and reports a match with user details and a
 * token, a failure code with or without a message, or states such as already authenticated at the
 * high level or disabled.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.syvero.toonauth.authentication.bean.JiaZhengH5RequestBean;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

public interface FaceCheckWithPersonInfoContract {
    /**
     * All methods return void, so results reach the screen through the paired view's callbacks.
     */
    interface Presenter extends IBasePresenter {
        /**
         * 人证合一支持验证流程.
         */
        public void faceCheck(String toonId, String token, String userName, String cardNo
                , String photoUrl, int type);

        /**
         * 调取sdk获取健政宝所能提供的活体检查列表.
         */
        public void getSdkList();

        /**
         * 支持h5r人脸识别,仅拉起sdk返回数据
         * @param h5Input h5提供参数
         * @param jsCallback js回调
         */
        void checkFaceOnly(JiaZhengH5RequestBean h5Input, String photoUrl, String token, ICallBackFunction jsCallback);
    }

    /**
     * Offers two SDK entry points: one that takes an AbstractLivingCheck and one that takes no
     * data.
     */
    interface View extends IBaseExtraView<Presenter> {
        /**
         * 人证合一比对失败的回调
         *
         * @param errorCode 失败码
         *
         */
        public void compareFail(int errorCode);


        /**
         * Overload of the code-only failure callback that also carries a message to show.
         */
        public void compareFail(int errorCode, String errorMsg);

        /**
         * 人证合一比对成功的回调
         */
        public void compareSucc(String userInfo, String userName, String idCardNo,
                                                String photoBase64, String webankToken);

        /**
         * 显示文本信息
         *
         */
        public void showErrorMsg(String textMsg);
        /**
         * 支持高级校验
         * @param data
         */
        void invokeCheckFaceSdkWithLivingCheck(AbstractLivingCheck data);
        /**
         * 支持老人脸校验
         */
        void invokeCheckFaceSdkWithRandom();

        /**
         * 人证合一比对成功后回调传参，供capture使用
         *
         * @param webankToken
         */
        void faceCheckPersonInfoCompareSucc(String webankToken);

        /**
         * 提示用户已经高级认证
         */
        void promptIdCardHighAuthed();

        /**
         * 提示人证合一不合法
         */
        void showDisableMsg();
    }

}
