/*
 * Sends GET requests for two integration endpoints through the default NetworkClient and relays
 * each result to the caller's callback. Each URL is the prefix that HttpDns.firstIp returns for
 * the account domain key, followed by the endpoint path. No parameters are sent, only
 * GlobalConfig's local header.
 */
package com.syvero.taccount.modules;

import com.syvero.taccount.GlobalConfig;
import com.syvero.taccount.entitys.net.AccountInfoOut;
import com.syvero.taccount.net.HttpCallback;
import com.syvero.taccount.net.HttpClientFactory;
import com.syvero.taccount.net.NetworkClient;
import com.syvero.tdns.HttpDns;

import java.util.List;

public class BusinessModule {
    private static final String listAccountInfo = "/integration/listAccountInfo";// 获取关注公众号列表
    private static final String getToonAppSource = "/integration/getToonAppSource";// 获取关联公众号列表
    private static final String KEY_ACCOUNT_DOMAIN = "api.account-config.example";
    /**
     * Taken from HttpClientFactory with NAME_DEFAULT, which gives the LocalNetworkClientImpl
     * singleton.
     */
    private NetworkClient sNetworkClient;

    private BusinessModule() {
        sNetworkClient = HttpClientFactory.get(HttpClientFactory.NAME_DEFAULT);
    }

    public static BusinessModule newInstance() {
        return new BusinessModule();
    }

    /**
     * 获取关注公众号列表
     */
    public void getListAccountInfo(final HttpCallback<List<AccountInfoOut>> callback) {
        String url = HttpDns.firstIp(KEY_ACCOUNT_DOMAIN) + listAccountInfo;
        // The relay is an anonymous HttpCallback with a concrete type argument.
        // LocalNetworkClientImpl passes this object to ReflectTool to choose how data is
        // converted, here by Gson into a list of AccountInfoOut.
        sNetworkClient.get(url, null, GlobalConfig.getLocalHeader(), null, new HttpCallback<List<AccountInfoOut>>() {
            @Override
            public void onResponse(List<AccountInfoOut> result) {
                callback.onResponse(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                callback.onFailure(errorCode, errorMsg, t);
            }
        });
    }

    /**
     * 获取关联公众号列表
     */
    public void getToonAppSource(final HttpCallback<String> callback) {
        String url = HttpDns.firstIp(KEY_ACCOUNT_DOMAIN) + getToonAppSource;
        // The String type argument makes LocalNetworkClientImpl pass the data text through without
        // conversion.
        sNetworkClient.get(url, null, GlobalConfig.getLocalHeader(), null, new HttpCallback<String>() {
            @Override
            public void onResponse(String result) {
                callback.onResponse(result);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                callback.onFailure(errorCode, errorMsg, t);
            }
        });
    }
}
