/*
 * Fetches a user for a phone number. phenixLogin sends a GET with a loginName parameter through
 * PhenixRxWrapper and parses the response into a UserBean. login then passes the meta and user
 * pair to BaseModel.toObservable, which emits the user only when the meta is null and signals an
 * error otherwise.
 */
package com.syvero.content.business.login.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.login.bean.UserBean;
import com.syvero.content.business.login.contract.LoginContract;
import com.syvero.content.business.model.BaseModel;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class LoginModel extends BaseModel implements LoginContract {

    public static final String URL_LOGIN = "/login";
    public static final String DOMAIN = "http://api.example";

    @Override
    public Observable<UserBean> login(String phone) {
        // flatMap is used rather than map because toObservable may return an error Observable
        // instead of a value.
        return phenixLogin(phone)
                .flatMap(new Func1<Pair<PhenixMeta, UserBean>, Observable<UserBean>>() {
                    @Override
                    public Observable<UserBean> call(Pair<PhenixMeta, UserBean> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Static and public, so callers that need the raw PhenixMeta alongside the parsed user can
     * bypass toObservable.
     */
    public static Observable<Pair<PhenixMeta, UserBean>> phenixLogin(String phone) {
        Map<String, String> params = new HashMap<>();
        // The phone number is sent under the key loginName, the only request parameter.
        params.put("loginName", phone);
        return PhenixRxWrapper.addGetStringRequest(DOMAIN, URL_LOGIN, params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, UserBean>>() {
                    @Override
                    public Pair<PhenixMeta, UserBean> call(Pair<PhenixMeta, Object> PhenixMetaObjectPair) {
                        // The response is turned into a string before JSON parsing. A null second
                        // value would throw here, and RxJava's map then delivers that to
                        // subscribers as an error.
                        UserBean result = JsonConversionUtil.fromJson(PhenixMetaObjectPair.second.toString(), UserBean.class);
                        return new Pair<>(PhenixMetaObjectPair.first, result);
                    }
                });
    }
}
