/*
 * Defines the roles for a screen that adds a new address or edits an existing one. The Presenter
 * submits through the Model, opens a location map screen, and takes activity results. The View
 * shows the position text and enables or disables its right button.
 */
package com.syvero.tuser.setting.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.UserAddressInput;

import rx.Observable;

public interface AddOrEditAddressContract {

    interface Presenter extends IBasePresenter {

        void addAddress(Activity context, String token);

        /**
         * Unlike addAddress, editAddress takes the existing UserAddressInput, so the entry being
         * edited must be handed in by the caller.
         */
        void editAddress(Activity context, UserAddressInput userAddressInput, String token);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void enterLocationMapActivity();
    }

    interface View extends IBaseExtraView<Presenter> {
        void updatePositionContent(String content);

        /**
         * Takes a boolean, so the right button can be turned off and back on, for example while a
         * request is pending.
         */
        void setRightBtnIsClick(boolean isClick);
    }

    interface Model {

        /**
         * 添加用户地址
         * @param userAddressInput  地址实体类
         * @return
         */
        Observable<Object> addAddress(UserAddressInput userAddressInput);

        /**
         * 编辑联系地址(必须有id)
         * @param userAddressInput  地址实体类
         * @return
         */
        Observable<Object> editAddress(UserAddressInput userAddressInput);

    }
}
