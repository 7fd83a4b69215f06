/*
 * Defines the roles for setting the security email. The Presenter has a setEmail and an
 * updateEmail call, each taking the address. The Model changes the email through an RxJava
 * Observable. The View can set a hint and show a toast message.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.ChangeUserEmailInput;

import rx.Observable;

public interface SetEmailContract {

    interface Presenter extends IBasePresenter {

        void setEmail(String email);

        void updateEmail(String email);
    }

    interface View extends IBaseExtraView<Presenter> {

        void setEmailHint(String email);

        void showToast(String message);

    }

    interface Model {

        /**
         * 更换用户邮箱
         * @param changeUserEmailInput
         * @return
         */
        Observable<Object> changeUserEmail(ChangeUserEmailInput changeUserEmailInput);
    }
}
