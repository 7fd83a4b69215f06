/*
 * Static calls that issue GET string requests to the app-config and tab-config paths through
 * ToonService and pair the response meta with a body. The host is resolved once through HttpDns
 * when the class initializes and reused for every request. App config is parsed from the body's
 * string form into TNPConfigCenterOutput; tab config passes the body through untouched.
 */
package com.syvero.tconfigcenter.model;

import android.support.v4.util.Pair;

import com.syvero.tconfigcenter.bean.TNPConfigCenterInputForm;
import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.syvero.tconfigcenter.network.ToonService;
import com.syvero.tconfigcenter.network.response.MetaBean;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import rx.Observable;
import rx.functions.Func1;

public class ConfigCenterTNPService {

    /**
     * Resolved once at class load, so later DNS answers are not picked up by these calls.
     */
    private static final String domain = HttpDns.firstIp("api.settings.example");
    private static final String URL_GET_LIST_APP_CONFIG="/user/v2/getListAppConfig";
    private static final String URL_GET_LIST_TAB_CONFIG = "/user/v2/getBottomIcon";

    public static Observable<Pair<MetaBean, TNPConfigCenterOutput>> getListAppConfig(TNPConfigCenterInputForm form){
        String api = URL_GET_LIST_APP_CONFIG;
        Observable<Pair<MetaBean, Object>> result = ToonService.getInstance().addGetStringRequest(domain, api,form);

        return result.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPConfigCenterOutput>>() {
            @Override
            public Pair<MetaBean, TNPConfigCenterOutput> call(Pair<MetaBean, Object> metaBeanTConfigOutputPair) {
                // The body is stringified and parsed into the typed output; meta passes through
                // unchanged for ConfigCenterNetworkModel to check.
                TNPConfigCenterOutput resp = JsonConversionUtil.fromJson(metaBeanTConfigOutputPair.second.toString(),
                        TNPConfigCenterOutput.class);

                return new Pair<>(metaBeanTConfigOutputPair.first,resp );
            }
        });
    }

    public static Observable<Pair<MetaBean, Object>> getListTabConfig(TNPConfigCenterInputForm form){
        String api = URL_GET_LIST_TAB_CONFIG;
        Observable<Pair<MetaBean, Object>> result = ToonService.getInstance().addGetStringRequest(domain, api,form);

        return result.map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<MetaBean, Object> metaBeanTConfigOutputPair) {
                // A null body stays null and meta is kept for toObservable to judge.
                Object object = null;
                if(metaBeanTConfigOutputPair.second != null ) {
                    object = metaBeanTConfigOutputPair.second;
                }
                return new Pair<>(metaBeanTConfigOutputPair.first , object);

            }
        });
    }
}
