/*
 * Process-wide singleton that starts a session: init() checks the user id, user token and type,
 * stores the type, app version and device id through SharedPreferencesUtil, then fetches a card
 * token. The token request goes through ToonService with the id, token and type as headers; the
 * reply is parsed with Gson, a non-empty token is saved and emitted, and any failure or empty
 * token is emitted as an empty string rather than an error. The context passed to init is kept for
 * getAppContext().
 */
package com.syvero.tcontactnetwork;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.tcontactnetwork.bean.tcard.GetCardTokenOutput;
import com.syvero.tcontactnetwork.response.MetaBean;
import com.syvero.tcontactnetwork.utils.SharedPreferencesUtil;
import com.syvero.tcontactnetwork.utils.SysUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * InitService（初始化InitService，只允许全局创建一个实例）
 */

public class InitService {

    private static volatile InitService mInstance;
    private Context mContenxt;

    private InitService() {
        if (mInstance != null) {
            throw new IllegalArgumentException("不允许创建多个InitService对象！");
        }
    }

    public static InitService getInstance() {
        if (mInstance == null) {
            synchronized (InitService.class) {
                if (mInstance == null) {
                    mInstance = new InitService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化基础配置
     *
     * @param userId
     * @param userToken
     * @param toonType
     * @return
     */
    public Observable<String> init(@NonNull Context context, @NonNull String userId, @NonNull String userToken, @NonNull String toonType) {
        // Stored before validation, so even a call that then throws replaces the kept context.
        mContenxt = context;
        // isEmpty catches both null and "", so the @NonNull hints are enforced at runtime; these
        // exceptions are thrown synchronously, before any Observable exists.
        if (TextUtils.isEmpty(userId)) {
            throw new IllegalArgumentException("userId 不允许为null！");
        }

        if (TextUtils.isEmpty(userToken)) {
            throw new IllegalArgumentException("userToken 不允许为null！");
        }

        if (TextUtils.isEmpty(toonType)) {
            throw new IllegalArgumentException("toonType 不允许为null！");
        }

        // Written before the request is built, and kept even if the token fetch fails.
        SharedPreferencesUtil.getInstance().putToonType(toonType);
        SharedPreferencesUtil.getInstance().putAppVersion(SysUtil.getVersion(context));
        SharedPreferencesUtil.getInstance().putDeviceId(SysUtil.getDeviceId(context));
        return initCardToken(userId, userToken, toonType);
    }

    public Context getAppContext() {
        return mContenxt;
    }

    /**
     * 调用TCARD接口获取CARDTOKEN
     *
     * @param userId
     * @param userToken
     * @param toonType
     * @return
     */
    private Observable<String> initCardToken(@NonNull String userId, @NonNull String userToken, @NonNull String toonType) {
        Map<String, String> header = new LinkedHashMap<>();

        // LinkedHashMap keeps the headers in this insertion order.
        header.put("X-Toon-Contact-UserId", userId);
        header.put("Authorization", userToken);
        header.put("X-Toon-Contact-Type-URL", toonType);

        return ToonService.getInstance().addGetStringRequestWithHeader("https://auth.example/tcard-auth", "/user/getCardToken", null, header).map(new Func1<Pair<MetaBean, Object>, String>() {
            @Override
            public String call(Pair<MetaBean, Object> metaBeanObjectPair) {

                // The pair's data is turned into text with toString() and parsed as JSON into
                // GetCardTokenOutput.
                GetCardTokenOutput getCardTokenOutput = new Gson().fromJson(metaBeanObjectPair.second.toString(), GetCardTokenOutput.class);
                String cardToken;
                // A null parse result or blank token yields "" and nothing is stored, so any card
                // token saved earlier is left unchanged.
                if (getCardTokenOutput == null || TextUtils.isEmpty(getCardTokenOutput.getCardToken())) {
                    cardToken = "";
                    Log.d("init_CardToken", "CardToken init fail!");
                } else {
                    SharedPreferencesUtil.getInstance().putCardToken(getCardTokenOutput.getCardToken());
                    cardToken = getCardTokenOutput.getCardToken();
                }
                return cardToken;
            }
        }).onErrorReturn(new Func1<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                // Any upstream error, including one thrown while parsing above, ends as "", so
                // subscribers get onNext with an empty string instead of onError.
                Log.d("init_CardToken", "CardToken init fail!");
                return "";
            }
        });
    }

}
