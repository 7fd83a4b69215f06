/*
 * Defines the roles for renaming the user. The Presenter takes the new name, and the Model sends a
 * SetUserInfoInput through an RxJava Observable.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.SetUserInfoInput;

import rx.Observable;

public interface SetNameContract {

    interface Presenter extends IBasePresenter {
        void updateName(String name);
    }

    interface View extends IBaseExtraView<Presenter> {
    }

    interface Model {
        /**
         * 修改用户名称
         * @param setUserInfoInput
         * @return
         */
        Observable<Object> setUserInfo(SetUserInfoInput setUserInfoInput);
    }
}
