/*
 * Requests OAuth text from AppModuleRouter for an activity and app info, and reports the result on
 * GlobalEventBus. Both values go to the router in one map. The returned stream is subscribed on
 * the io scheduler and observed on the Android main thread. Each emitted item posts a success
 * GlobalBean with code 304; an error posts a failure GlobalBean with the same code.
 */
package com.syvero.toongine.nativeapi.common.oauth;

import android.app.Activity;

import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.toongine.nativeapi.router.business.AppModuleRouter;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;

import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OAuthProvider {
    private static final String TAG = OAuthProvider.class.getSimpleName();

    public static void oauthPersonal(Activity activity, OpenPhxAppInfo info) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // 添加参数
        paramsMap.put("info", info);
        paramsMap.put("activity", activity);
        // 实例化模型
        AppModuleRouter appModuleRouter = new AppModuleRouter();
        Observable<String> observable = appModuleRouter.getOAuthText(paramsMap);
        // 订阅观察者-订阅后及时才会生效
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            GlobalEventBus.post(new GlobalBean(304, new Value(-1, "msg-failure", "data-failure")));
                        }

                        @Override
                        public void onNext(Object statusBean) {
                            GlobalEventBus.post(new GlobalBean(304, new Value(0, "msg-success", "data-success")));
                        }
                    });
        }
    }
}
