/*
 * Lets a presenter check a password for a toon ID; the view then shows an error message or
 * receives a password token on success.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

public interface CheckOldPwdContract {
    interface Presenter extends IBasePresenter {

        public void validPassword(String pwd, String toonId);
    }

    interface View extends IBaseExtraView<Presenter> {


        public void showErrorMsg(String errorMsg);
        /**
         * 验证密码成功
         * @param pwdToken
         */
        void checkPwdSucc(String pwdToken);
    }
}
