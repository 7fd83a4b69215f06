/*
 * Receives a login outcome: the user on success, and no detail on failure.
 */
package com.syvero.content.business.login.interfaces;

import com.syvero.content.business.login.bean.UserBean;

public interface ILoginCallBack {

    /**
     * 成功回调
     */
    void onLoginSuccess(UserBean bean);

    /**
     * 失败回调
     */
    void onLoginFailed();


}
