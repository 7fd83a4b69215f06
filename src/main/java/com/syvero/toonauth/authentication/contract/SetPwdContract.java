/*
 * Lets a presenter save a password for a token and scene, and lets the view report success, expiry
 * with a button label, or an error.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

public interface SetPwdContract {
    interface  Presenter extends IBasePresenter {
        public void checkLockAndSavePassword( String password, String token, String scene);
    }

    interface  View extends  IBaseExtraView<Presenter>{

        /**
         * 显示设置密码成功
         */
        public void showSucc();
        /**
         * 显示过期提示
         */
        public void showDoPastDue( String buttonText);
        /**
         * 显示错误信息
         */
        public void showErrorMsg( String errorMsg);

    }

}
