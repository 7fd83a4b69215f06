/*
 * Contract for password login. The presenter can open registration with a phone number, log in
 * with the full mobile number, password and country short code, and handle activity results. The
 * model returns the login result as an Rx Observable of RegisterOutput.
 */
package com.syvero.tuser.login.contract;

import android.content.Intent;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.LoginInput;
import com.syvero.tuser.common.tnp.RegisterOutput;

import rx.Observable;

public interface UserLoginByPwdContract {

    interface Presenter extends IBasePresenter {

        void openRegister(String phoneNumber);

        void loginWithPwd(String mobileNumberWithCountryNumberString, String mobilePassword, String countryShort);

        void dealBackData(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView<Presenter> {

    }

    interface Model {

        Observable<RegisterOutput> loginByPwd(LoginInput loginInput);

    }
}
