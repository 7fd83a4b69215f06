/*
 * Obtains a card token for a user and caches it in one shared instance. Callers get the singleton
 * through getInstance and call init. If the same user ID and user token already produced a
 * non-empty token, init returns it at once. Otherwise it validates and stores the arguments and
 * starts a request through ToonService, sending the credentials as headers. A successful response
 * writes the token to shared preferences and to the cached field, so later init calls with the
 * same credentials skip the request.
 */
package com.syvero.tsearchnet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.tcontactnetwork.bean.tcard.GetCardTokenOutput;
import com.syvero.tsearchnet.response.MetaBean;
import com.syvero.tsearchnet.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class InitService {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile InitService mInstance;
    private Context mContenxt;
    private String mUserId;
    private String mUserToken;
    private String mCardToken;

    private InitService(){
        // Rejects a second construction once the singleton exists, e.g. one made through
        // reflection.
        if(null != mInstance){
            throw new IllegalArgumentException("不允许创建多个InitService对象！");
        }
    }

    public static InitService getInstance(){
        if(mInstance == null){
            synchronized (InitService.class){
                if(mInstance == null){
                    mInstance= new InitService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化TSearch
     */
    public Observable<String> init(Context context,
                                   String userId,
                                   String userToken,
                                   String toonType) {
        // A cache hit needs a stored context, identical credentials and a token from an earlier
        // successful response; toonType is not compared.
        if(mContenxt!=null&&mUserToken.equals(userToken)&&mUserId.equals(userId)
                &&!TextUtils.isEmpty(mCardToken)){
            return Observable.just(mCardToken);
        }else {
            if (context == null) {
                throw new IllegalArgumentException("context 不允许为null！");
            }
            // Fields are assigned while validating, so a later throw leaves the earlier fields
            // already updated.
            mContenxt = context;

            if (TextUtils.isEmpty(userId)) {
                throw new IllegalArgumentException("userId 不允许为null！");
            }
            mUserId = userId;

            if (TextUtils.isEmpty(userToken)) {
                throw new IllegalArgumentException("userToken 不允许为null！");
            }
            mUserToken = userToken;
            // Clears the old token so a pending or failed request for new credentials cannot be
            // served as a cache hit.
            mCardToken = null;

            if (TextUtils.isEmpty(toonType)) {
                throw new IllegalArgumentException("toonType 不允许为null！");
            }
            return initCardToken(userId, userToken, toonType);
        }
    }

    public Context getAppContext(){
        return mContenxt;
    }

    private Observable<String> initCardToken(@NonNull String userId, @NonNull String userToken,
                                             @NonNull String toonType) {
        Map<String, String> header = new LinkedHashMap<>();
        header.put("X-Toon-User-ID", userId);
        header.put("X-Toon-User-Token", userToken);
        header.put("X-Toon-Type", toonType);
        // ToonService emits a pair whose second element is the response body; its string form is
        // parsed as JSON below.
        return ToonService.getInstance().addGetStringRequestWithHeader("https://192.168.16.55:8081", "/user/getCardToken", null, header)
                .map(new Func1<Pair<MetaBean, Object>, String>() {
                    @Override
                    public String call(Pair<MetaBean, Object> pair) {
                        String token = "";
                        Gson mGson = new Gson();
                        GetCardTokenOutput getSearchTokenOutput =
                                mGson.fromJson(pair.second.toString(), GetCardTokenOutput.class);
                        // Only a non-empty token is persisted and cached; otherwise the stream
                        // emits an empty string.
                        if (getSearchTokenOutput != null && !TextUtils.isEmpty(getSearchTokenOutput.getCardToken())) {
                            SharedPreferencesUtil.getInstance().putCardToken(getSearchTokenOutput.getCardToken());
                            token = getSearchTokenOutput.getCardToken();
                            mCardToken = token;
                        } else {
                            Log.d("init_CardToken", "CardToken init fail!");
                        }
                        return token;
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        Log.d("init_CardToken", "CardToken init fail!");
                        return "";
                    }
                });
    }
}
