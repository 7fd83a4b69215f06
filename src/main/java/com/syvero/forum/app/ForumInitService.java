/*
 * Runs forum initialization in two steps and signals completion through a CountDownLatch supplied
 * by the caller. First the logged-in user's database is opened on an IO thread. Then the router's
 * forumIncrement endpoint is called from the main thread. Router success counts the latch down
 * once. A missing context or user id, an error while opening the database, or a router reject each
 * go to onFail, which counts it down as well.
 */
package com.syvero.forum.app;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.login.util.LoginUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CountDownLatch;

public class ForumInitService {
    /**
     * Owned by the caller and may be null, in which case no completion is signalled.
     */
    private CountDownLatch latch;

    public ForumInitService(CountDownLatch latch) {
        this.latch = latch;
    }

    public void startService() {
        //加载所有账户下的论坛Feed数据
        initAsyncDB();
    }

    /**
     * 启动服务，下载所有的论坛Feed信息
     *
     */
    private void startForumIncrementService() {
        // The resolve callback reports success and the reject callback reports failure; the
        // returned data is ignored.
        AndroidRouter.open("toon", "forumProvider", "/forumIncrement").call(new Resolve<Object>() {
            @Override
            public void call(Object data) {
                onSuccess();
            }
        }, new Reject() {
            @Override
            public void call(Exception error) {
                onFail();
            }
        });
    }


    /**
     * 初始化数据库
     */

    private void initAsyncDB() {
        final Context context = AppContextUtils.getAppContext();
        final String userId = LoginUtils.getInstance().getId();
        // Both the app context and a non-empty user id are required; otherwise the run fails at
        // once without starting any work.
        if (context != null && !TextUtils.isEmpty(userId)) {
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    // 初始化DB数据库
                    DBManager.getInstance().initDB(context, userId);

                    // Emitted only after initDB returns. An exception thrown by initDB reaches
                    // onError instead of onNext.
                    emitter.onNext(new Boolean(true));
                    emitter.onComplete();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        startForumIncrementService();
                    } else {
                        onFail();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    onFail();
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            onFail();
        }
    }

    private void onSuccess() {
        if (latch != null) {
            latch.countDown();
        }
    }

    private void onFail() {
        if (latch != null) {
            // getCount is reread on each pass while i grows. With the count of 1 used by
            // ForumInitManager, the loop runs once: i=0 < 1, countDown brings the count to 0, and
            // the next check, 1 < 0, ends it.
            for (int i = 0; i < latch.getCount(); i++) {
                latch.countDown();
            }
        }
    }


}
