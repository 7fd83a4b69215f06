/*
 * Contract for a login source that emits the user for a phone number.
 */
package com.syvero.content.business.login.contract;

import com.syvero.content.business.login.bean.UserBean;

import rx.Observable;

public interface LoginContract {

    Observable<UserBean> login(String phoneNum);

}
