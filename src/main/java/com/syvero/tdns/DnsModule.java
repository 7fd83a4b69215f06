/*
 * Resolves the domain table in two chained requests. A GET of the basic router at the base domain
 * yields a host from BasicRouter.next(). A POST of the given version to that host's
 * "/user/router/domain" path then returns the table. A failure in either step goes to the same
 * caller callback, and only the second step's success reaches it.
 */
package com.syvero.tdns;

import com.syvero.tdns.entitys.BasicRouter;
import com.syvero.tdns.net.DNSNetworkClient;
import com.syvero.tdns.net.NetCallback;
import com.syvero.tdns.utils.Condition;
import com.syvero.tdns.utils.Global;
import com.syvero.tdns.utils.Header;

import java.util.HashMap;
import java.util.Map;

class DnsModule {
    private final DNSNetworkClient networkClient;

    private String basicDomain;
    /**
     * Static and created by the first constructor call, so every instance sends the same Header
     * object.
     */
    private static Header header;

    private DnsModule() {
        if (header == null)
            header = new Header();

        networkClient = new DNSNetworkClient();
        // Global.CUSTOM_DOMAIN replaces the built-in base address whenever it is non-empty.
        basicDomain = Condition.isEmpty(Global.CUSTOM_DOMAIN) ? "https://httpdns.example/httpdns-api" : Global.CUSTOM_DOMAIN;
    }

    static DnsModule newInstance() {
        return new DnsModule();
    }

    void requestBasicRouter(final String version, final NetCallback<String> callback) {
        String url = basicDomain + "/user/router/basicRouter";
        networkClient.get(url, null, header, new NetCallback<String>() {
            @Override
            public void onResponse(String o) {
                BasicRouter basicRouter = new BasicRouter(o);
                // The second request's base comes from the first response, not from basicDomain.
                String url = basicRouter.next();
                url += "/user/router/domain";
                Map<String, String> params = new HashMap<>();
                params.put("version", version);
                networkClient.post(url, params, header, new NetCallback<String>() {
                    @Override
                    public void onResponse(String o) {
                        callback.onResponse(o);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, Throwable throwable) {
                        callback.onFailure(errorCode, errorMsg, throwable);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable throwable) {
                callback.onFailure(errorCode, errorMsg, throwable);
            }
        });
    }
}
