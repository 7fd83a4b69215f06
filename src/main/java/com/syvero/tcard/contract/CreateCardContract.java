/*
 * Contract for creating a personal card. checkCard validates the name and title and returns a
 * boolean, then createPersonalCardOrNextStep acts on the same two strings. Avatar changes go
 * through a pop-up, and photo or image results are forwarded to onActivityResult.
 */
package com.syvero.tcard.contract;

import android.content.Context;
import android.content.Intent;

import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

import java.util.List;

public interface CreateCardContract {

    interface View extends IBaseExtraView {
        void onBackPressed();

        @Override
        Context getContext();
//切换默认头像
        void showPopWindowChangeIcon();
        //展示名字或者名片的错误弹窗
        void showHintErrorToast(String cardOrNameEmptyHintHint);
        //拍照或者本地图片后，更换头像
        void setIcons(List<String> list,int selectPosition);
        //设置页面按钮可用，用于检查名片
        void setButtonEnable();
    }

    interface Presenter extends IBasePresenter {
        //检查名片名字或者名片名称，然后判断是否弹窗
        boolean checkCard(String cardName, String cardTitle);
        //检查通过后，创建名片或者下一步
        void createPersonalCardOrNextStep(String cardName, String cardTitle);

        /***
         *拍照，截图，本地图片后的回调
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }

    /**
     * Empty: no model calls are declared for card creation.
     */
    interface Model {
    }

}
