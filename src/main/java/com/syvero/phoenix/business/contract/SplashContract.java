/*
 * Declares the splash screen's presenter and view roles. The view supplies a Context and is told
 * to enter the main screen with an image URL, link URL and name, while the presenter loads data
 * and receives activity results.
 */
package com.syvero.phoenix.business.contract;

import android.content.Context;
import android.content.Intent;

public interface SplashContract {
    interface Presenter {
        void loadData();

        /**
         * taip中台注册、扫码注册
         */
        void taipEventCenterCall();

        /**
         * 取消taip中台注册、扫码注册
         */
        void taipEventCenterUnRegister();

        /**
         * 此类v的回调放在presenter中，不分离
         * 接收v中回调的数据
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface Model {

    }

    interface View {
        Context getContext();
        void startEnterMain(String imgUrl, String linkUrl, String adName);
    }
}
