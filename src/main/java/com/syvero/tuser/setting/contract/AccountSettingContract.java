/*
 * Defines the presenter, view and model roles for the account settings screen. The Presenter takes
 * the user's actions: security email, security questions, password, phone number, avatar from
 * camera or gallery, and loading user info. The View receives the name, phone, status texts and
 * avatar to display. The Model's user info call returns an RxJava Observable, whose result is
 * delivered only to a subscriber.
 */
package com.syvero.tuser.setting.contract;

import android.content.Intent;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.GetUserInfoInput;
import com.syvero.tuser.common.tnp.GetUserInfoOutput;

import rx.Observable;

public interface AccountSettingContract {

    /**
     * dealBackData takes the same requestCode, resultCode and Intent as an Android activity
     * result, so a screen can pass its onActivityResult arguments on unchanged.
     */
    interface Presenter extends IBasePresenter {

        /**
         * 设置安全邮箱
         */
        void openEmail();

        /**
         * 修改密保
         */
        void openQuestion();

        /**
         * 更改密码
         */
        void changePwd();

        /**
         * 修改手机号码
         */
        void openChangePhoneNum();

        /**
         * 打开相机
         */
        void openCamera();

        /**
         * 打开相册
         */
        void openGallery();

        /**
         * 获取用户信息
         */
        void getUserInfo();

        /**
         * 选择头像
         */
        void openAvatar();

        /**
         * 选择头像弹窗回调
         *
         * @param requestCode
         * @param resultCode
         * @param data
         */
        void dealBackData(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView<Presenter> {

        void setUserName(String userName);

        void setPhoneNum(String phoneNum);

        void showQuestionStatus(String status);

        void showEmailStatus(String status);

        void showAvatar(String avatar);

    }

    interface Model {
        /**
         * 获取用户基本信息
         *
         * @param userInfoInput
         * @return
         */
        Observable<GetUserInfoOutput> getUserInfo(GetUserInfoInput userInfoInput);
    }
}
