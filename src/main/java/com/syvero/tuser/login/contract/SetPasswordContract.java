/*
 * Contract for setting a password. The presenter receives the new password, its confirmation and a
 * term value. The model offers two Rx calls, one for a forgotten-password reset input and one for
 * a change-password input, and both yield ChangeUserPwdOutput.
 */
package com.syvero.tuser.login.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.ChangeUserPwdInput;
import com.syvero.tuser.common.tnp.ChangeUserPwdOutput;
import com.syvero.tuser.common.tnp.ForgetPwdToResetPwdInput;

import rx.Observable;

public interface SetPasswordContract {

    interface Presenter extends IBasePresenter {
        void setPassword(String pwd, String confirmPwd, String term);
    }

    interface View extends IBaseExtraView {

    }

    interface Model {

        Observable<ChangeUserPwdOutput> changeUserPwdToForgetPwd(ForgetPwdToResetPwdInput input);

        Observable<ChangeUserPwdOutput> changeUserPwd(ChangeUserPwdInput input);

    }
}
