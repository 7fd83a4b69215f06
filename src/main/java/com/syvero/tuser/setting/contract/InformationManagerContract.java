/*
 * Defines the roles for the user information list: loading, opening the add or edit screen, and
 * deleting. Unlike the address list, the Model's list call takes a UserInformationInput and yields
 * one UserInformationOutput. The View's showCommonInformation takes a List<UserInformationInput>,
 * so the entries must be drawn out of that output.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.UserInformationInput;
import com.syvero.tuser.common.tnp.UserInformationOutput;

import java.util.List;

import rx.Observable;

public interface InformationManagerContract {

    interface Presenter extends IBasePresenter {

        void getListCommonInfo();

        void openAddInformation();

        void openEditInformation(UserInformationInput userInformationInput);

        /**
         * Deletion takes the whole UserInformationInput, the same type the View lists, so a shown
         * row can be passed straight in.
         */
        void deleteCommonInfo(UserInformationInput userInformationInput);

    }

    interface View extends IBaseExtraView<Presenter> {

        void showCommonInformation(List<UserInformationInput> userInformationInputList);

    }

    interface Model {

        /**
         * 获取用户基本信息列表
         *
         * @return
         */
        Observable<UserInformationOutput> getListCommonInfo(UserInformationInput userInformationInput);

        /**
         *删除用户基本信息
         * @param userInformationInput
         * @return
         */
        Observable<Object> deleteCommonInfo(UserInformationInput userInformationInput);
    }
}
