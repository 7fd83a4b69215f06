/*
 * Process-wide singleton that reads the current user from UserModuleRouter. Callers get that user
 * directly through getLoginUser, or asynchronously through loginAsyc, which does the lookup on the
 * io scheduler and reports on the Android main thread. A null user is turned into a failure, so
 * success always receives a non-null UserBean.
 */
package com.syvero.content.business.login;

import com.syvero.content.business.login.bean.UserBean;
import com.syvero.content.business.router.UserModuleRouter;

import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhenixLoginManager {

    private static final AtomicReference<PhenixLoginManager> INSTANCE = new AtomicReference<>();

    public static PhenixLoginManager getInstance() {
        // Lock-free lazy init. If two threads race, both may build an instance, but compareAndSet
        // lets only one be stored; the loser loops and returns the stored one.
        for (; ; ) {
            PhenixLoginManager instance = INSTANCE.get();
            if (instance != null)
                return instance;
            instance = new PhenixLoginManager();
            if (INSTANCE.compareAndSet(null, instance))
                return instance;
        }
    }

    private PhenixLoginManager() {
    }

    public void loginAsyc(LoginCallBack loginCallBack) {
        Observable.create(new Observable.OnSubscribe<UserBean>() {
            @Override
            public void call(Subscriber<? super UserBean> subscriber) {
                // Emits exactly one value, the current user, which may be null, and then
                // completes.
                if (subscriber != null) {
                    subscriber.onNext(getLoginUser());
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loginCallBack.fail(e);
                    }

                    @Override
                    public void onNext(UserBean userBean) {
                        // With a null callback the looked-up user is dropped.
                        if (loginCallBack != null) {
                            // For example, when the user module reports no logged-in user, fail
                            // receives a Throwable whose message is USER IS NULL.
                            if (userBean == null)
                                loginCallBack.fail(new Throwable("USER IS NULL"));
                            else
                                loginCallBack.success(userBean);
                        }
                    }
                });
    }

    /**
     * @return the logged-in user from the user module, or null if there is none
     */
    public UserBean getLoginUser() {
        return UserModuleRouter.getUserInfo();
    }

    public interface LoginCallBack {
        void success(UserBean user);

        void fail(Throwable e);
    }
}
