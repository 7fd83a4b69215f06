/*
 * Defines the roles for the address list screen: loading, opening the add or edit screen, and
 * deleting. The Model's list call takes no argument and yields one UserAddressOutput, while the
 * View's showCommonInformation takes a List<UserAddressInput>. The list must therefore be drawn
 * out of that output before display.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.UserAddressInput;
import com.syvero.tuser.common.tnp.UserAddressOutput;

import java.util.List;

import rx.Observable;

public interface AddressManagerContract {

    interface Presenter extends IBasePresenter {

        void getListCommonInfo();

        void openAddInformation();

        void openEditInformation(UserAddressInput userAddressInput);

        /**
         * Deletion takes the whole UserAddressInput, the same type the View's list holds, so a
         * row's object can be passed straight in.
         */
        void deleteAddress(UserAddressInput userAddressInput);

    }

    interface View extends IBaseExtraView<Presenter> {

        void showCommonInformation(List<UserAddressInput> userAddressInputList);
    }

    interface Model {

        /**
         *获取用户地址列表
         * @return
         */
        Observable<UserAddressOutput> getListCommonAddress();

        /**
         * 删除用户地址
         * @param userAddressInput
         * @return
         */
        Observable<Object> deleteAddrInfo(UserAddressInput userAddressInput);
    }
}
