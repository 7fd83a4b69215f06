/*
 * Requests a cipher text for a toon number from the homepage service and passes it to a Callback.
 * The request runs on the io scheduler and results are delivered on the Android main thread, so
 * both callback methods run there.
 */
package com.syvero.customhomepage.util;

import android.text.TextUtils;

import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import network.common.NetError;
import com.syvero.customhomepage.models.Api;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CryptoToonNumHelper {

    public static final String TAG = "CryptoToonNumHelper";

    public static void getCryptoToonNumber(String appId, String bjtNum, final Callback callback) {
        // With an empty or null appId, no request is made and the callback is never invoked.
        if (!TextUtils.isEmpty(appId)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("appId", appId);
            map.put("toonNo", bjtNum);
            Api.getHomepageService().generateCypherTextForBJToon(map)
                    .filter(new Func1<BaseOutput<String>, Boolean>() {
                        @Override
                        public Boolean call(BaseOutput<String> stringBaseOutput) {
                            // Drops null responses and responses without data, so onNext only sees
                            // non-null data and callback() is not invoked for a filtered response.
                            if (stringBaseOutput == null || stringBaseOutput.getData() == null) {
                                return false;
                            }
                            return true;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<BaseOutput<String>>() {
                        @Override
                        protected void onFail(NetError error) {
                            if (callback != null) {
                                callback.onError();
                            }
                        }

                        @Override
                        protected void onNext(BaseOutput<String> stringBaseOutput) {
                            if (callback != null) {
                                callback.callback(stringBaseOutput.getData());
                            }
                        }
                    });
        }
    }

    /**
     * Implementations receive either the cipher text or an error signal, both on the main thread.
     */
    public interface Callback {
        public void callback(String cryptoToonNo);
        public void onError();
    }
}
