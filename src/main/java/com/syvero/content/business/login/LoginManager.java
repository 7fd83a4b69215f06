/*
 * Runs a phone-number login. doLogin builds a LoginModel request, runs it on the RxJava io
 * scheduler and delivers the outcome to the caller's ILoginCallBack on the Android main thread. A
 * user is accepted only when it carries both an identity id and a token; anything else, including
 * stream errors, becomes onLoginFailed.
 */
package com.syvero.content.business.login;

import com.syvero.content.business.login.bean.UserBean;
import com.syvero.content.business.login.interfaces.ILoginCallBack;
import com.syvero.content.business.login.model.LoginModel;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginManager {
    /**
     * Collects the subscription of every login started by this manager, so all of them are held in
     * one place.
     */
    private CompositeSubscription mSubscription;

    public LoginManager(){
        mSubscription = new CompositeSubscription();
    }
    public void doLogin(String phoneNum, ILoginCallBack callBack){
        phenixLogin(phoneNum,callBack);
    }

    private void phenixLogin(String phoneNum, final ILoginCallBack callBack){
        // A fresh model per call; LoginModel keeps no instance state, so logins share nothing.
        LoginModel loginModel = new LoginModel();
        Subscription subscription = loginModel.login(phoneNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null callback is allowed; the outcome is then simply discarded.
                        if (callBack != null) {
                            callBack.onLoginFailed();
                        }
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        // Both identity fields must be set. For example, a bean with an id but a
                        // null token is reported as a failure, not a success.
                        if (userBean != null
                                && userBean.getIdentityId()!=null
                                && userBean.getIdentityToken()!=null) {
                            if (callBack != null) {
                                callBack.onLoginSuccess(userBean);
                            }
                        } else {
                            if(callBack != null){
                                callBack.onLoginFailed();
                            }
                        }
                    }
                });
        // Added only after subscribe returns; the request has already been started by then.
        mSubscription.add(subscription);
    }
}
