/*
 * Asks the homepage service for an encrypted form of a toon number and returns it through a
 * Callback. The request body maps "appId" and "toonNo" to the given values. It runs on the io
 * scheduler and delivers results on the Android main thread. A response that is null or has null
 * data is filtered out, so callback() is never handed a null value. A failed request calls
 * onError().
 */
package com.syvero.toonlib.business.homepageround.util;

import android.text.TextUtils;

import com.syvero.toonlib.business.homepageround.bean.BaseOutput;
import com.syvero.toonlib.business.homepageround.commonlib.net.AbsApiSubscriber;
import com.syvero.toonlib.business.homepageround.commonlib.net.NetError;
import com.syvero.toonlib.business.homepageround.models.Api;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description:根据bjtNum加密
 */
public class CryptoToonNumHelper {

    public static final String TAG="CryptoToonNumHelper";

    /**
     * Receives the result: callback() gets the response's data string, and onError() is called
     * from the subscriber's onFail.
     */
    public interface Callback{

        void callback(String cryptoToonNum);

        void onError();
    }


    public static void getCryptoToonNumber(final String appId, final String bjtNum, final Callback callback){

        // An empty or null appId returns at once with no request, so neither Callback method is
        // called.
        if(TextUtils.isEmpty(appId)) return;

        Map<String, String> jsonStringMap = new HashMap<>();
        jsonStringMap.put("appId", appId);
        jsonStringMap.put("toonNo",bjtNum);

        Api.getHomepageService().generateCypherTextForBJToon(jsonStringMap)
                .filter(new Func1<BaseOutput<String>, Boolean>() {
                    @Override
                    public Boolean call(BaseOutput<String> data) {
                        // Dropped responses never reach onNext below, so the caller gets no
                        // callback for them.
                        return data != null && data.getData() != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<String>>() {

                    @Override
                    protected void onFail(NetError error) {

                        if(callback!=null){
                            callback.onError();
                        }
                    }

                    @Override
                    protected void onNext(BaseOutput<String> stringBaseOutput) {

                        if(callback!=null){
                            // The filter above guarantees getData() is non-null here.
                            callback.callback(stringBaseOutput.getData());
                        }
                    }
                });
    }

}
