/*
 * Defines the roles for adding a user information entry. The Presenter's one call takes a token,
 * the new text and an int request type. The Model declares both add and edit requests, each
 * returning an RxJava Observable.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.UserInformationInput;

import rx.Observable;

public interface AddOrEditInformationContract {

    interface Presenter extends IBasePresenter {

        /**
         * The request type is a plain int with no range checked here, so any value given by the
         * caller is passed on.
         */
        void addCommonInformation(String token, String newContent, int requestType);

    }

    interface View extends IBaseExtraView<Presenter> {

        void setRightBtnIsClick(boolean isClick);
    }

    interface Model {

        /**
         * 添加用户基本信息
         * @param userInformationInput  信息实体类
         * @return
         */
        Observable<Object> addCommonInformation(UserInformationInput userInformationInput);

        /**
         *编辑用户信息(必须有id)
         * @param userInformationInput  信息实体类
         * @return
         */
        Observable<Object> editCommonInformation(UserInformationInput userInformationInput);

    }
}
