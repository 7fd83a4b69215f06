/*
 * Contract for the forgotten-password phone entry step. The presenter receives a mobile number and
 * area code, and the model fetches the user's security info from a ForgetPwdInput as an Rx
 * Observable.
 */
package com.syvero.tuser.login.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.ForgetPwdInput;
import com.syvero.tuser.common.tnp.ForgetPwdOutput;

import rx.Observable;

public interface ForgetPwdInputPhoneNumContract {

    interface Presenter extends IBasePresenter {

        void openForgetWay(String mobile, String areaCode);
    }

    interface View extends IBaseExtraView {
    }

    interface Model {

        Observable<ForgetPwdOutput> getUserSecurityInfo(ForgetPwdInput input);
    }
}
