/*
 * Defines the roles for changing the password in two Presenter steps. setChangePassword receives
 * the old, new and confirmation passwords. updatePassword sends the new password with a token and
 * a timestamp through the Model, which returns a ChangeUserPwdOutput as an RxJava Observable.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.ChangeUserPwdInput;
import com.syvero.tuser.common.tnp.ChangeUserPwdOutput;

import rx.Observable;

public interface ChangePasswordContract {


    interface Presenter extends IBasePresenter{
        /**
         * 验证更改密码的参数是否正确
         * @param oldPassword
         * @param newPassword
         * @param confirmPassword
         */
        void setChangePassword(String oldPassword, String newPassword, String confirmPassword);

        /**
         * 更改密码
         * @param token
         * @param timestamp
         * @param newPassword
         */
        void updatePassword(String token, String timestamp, String newPassword);
    }

    /**
     * The View declares no methods of its own and relies only on what IBaseExtraView provides.
     */
    interface View extends IBaseExtraView<Presenter>{

    }

    interface Model{

        /**
         * 更改密码
         * @param changeUserPwdInput
         * @return
         */
        Observable<ChangeUserPwdOutput> changeUserPwd(ChangeUserPwdInput changeUserPwdInput);
    }
}
