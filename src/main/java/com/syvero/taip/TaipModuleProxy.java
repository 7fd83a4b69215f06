/*
 * Exposes the request entry points that take a raw taip URL. Each one checks the URL prefix,
 * parses it with TaipParser and hands the proxy domain, plus any parameters, to a TaipNetModule.
 * Results go out one of two ways. Most methods broadcast a NetEvent through the TaipEventCenter
 * singleton, tagged 0, 1 or 2 per request kind. requestTaipUrlWithCallback hands the result
 * straight to a caller-supplied callback instead.
 */
package com.syvero.taip;

import android.text.TextUtils;

import com.syvero.taip.entitys.AapInfoOut;
import com.syvero.taip.entitys.AapOut;
import com.syvero.taip.entitys.RevokeICOut;
import com.syvero.taip.events.NetEvent;
import com.syvero.taip.interfaces.TaipHttpClient;
import com.syvero.taip.interfaces.TaipNetCallback;
import com.syvero.taip.interfaces.TaipNetCallbackAdapt;

import java.util.HashMap;

public class TaipModuleProxy {
    /**
     * Every request goes through this module, so all of them share its HTTP client.
     */
    private final TaipNetModule mModule;

    TaipModuleProxy(TaipHttpClient client) {
        mModule = new TaipNetModule(client);
    }

    TaipModuleProxy() {
        // Without an explicit client, requests go through DefaultTaipOkhttpClient.
        this(new DefaultTaipOkhttpClient());
    }

    /***
     * parse the taip url, add the ic and request the aap; the result is sent as an event
     */
    public void requestTaipUrl(String taipUrl) {
        // The prefix test also accepts "taips" URLs. Rejected input is dropped silently, with no
        // event.
        if (TextUtils.isEmpty(taipUrl) || !taipUrl.startsWith("taip")) {
            return;
        }
        TaipParser parser = new TaipParser(taipUrl);
        HashMap<String, String> selfParams = parser.getSelfParams();
        // The value is put into the parser's returned copy, so the parser's own map stays
        // unchanged.
        selfParams.put("ic", KeysManager.getInstance().getOrCreateIC(parser.getProxyDomain()));

        mModule.getAap(parser.getProxyDomain(), selfParams, new TaipNetCallback<AapOut>() {
            @Override
            public void onResponse(AapOut result) {
                // The code can be NetEvent.Code.AUTH_FAILED as well as success, because
                // TaipNetModule passes that code through as a response.
                TaipEventCenter.getInstance().sendEvent(new NetEvent(0, result.getTargetPath(), result.getCode(), "", null));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                // Failure events keep tag 0 but carry an empty target path.
                TaipEventCenter.getInstance().sendEvent(new NetEvent(0, "", errorCode, errorMsg, t));
            }
        });

    }

    public void requestTaipUrlWithCallback(String taipUrl, final TaipNetCallbackAdapt<AapOut> callback) {
        // Unlike requestTaipUrl, a rejected URL is reported to the callback with code -1. A null
        // callback is allowed on every path.
        if (TextUtils.isEmpty(taipUrl) || !taipUrl.startsWith("taip")) {
            if (callback != null) {
                callback.onFailure(-1, "invalid tail url : " + taipUrl, null);
            }
            return;
        }
        TaipParser parser = new TaipParser(taipUrl);
        HashMap<String, String> selfParams = parser.getSelfParams();
        selfParams.put("ic", KeysManager.getInstance().getOrCreateIC(parser.getProxyDomain()));

        mModule.getAap(parser.getProxyDomain(), selfParams, new TaipNetCallback<AapOut>() {
            @Override
            public void onResponse(AapOut result) {
                if (callback != null) {
                    callback.onResponse(result);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMsg, t);
                }
            }
        });

    }

    /***
     * request the proxy info of the domain parsed from the taip url
     */
    public void getProxyInfo(String taipUrl) {
        if (TextUtils.isEmpty(taipUrl) || !taipUrl.startsWith("taip")) {
            return;
        }
        TaipParser parser = new TaipParser(taipUrl);
        // No parameters and no ic are sent here; the request depends only on the parsed domain.
        mModule.getProxyInfo(parser.getProxyDomain(), new TaipNetCallback<AapInfoOut>() {
            @Override
            public void onResponse(AapInfoOut result) {
                // Tag 1 events carry the whole AapInfoOut as their payload.
                TaipEventCenter.getInstance().sendEvent(new NetEvent(1, result, result.getCode(), "", null));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                TaipEventCenter.getInstance().sendEvent(new NetEvent(1, "", errorCode, errorMsg, t));
            }
        });
    }

    /***
     * revoke ic
     */
    public void logout(String taipUrl) {
        if (TextUtils.isEmpty(taipUrl) || !taipUrl.startsWith("taip")) {
            return;
        }
        TaipParser parser = new TaipParser(taipUrl);
        // These parameters hold no ic. callRevokeIC adds it itself after encryption.
        mModule.revokeIC(parser.getProxyDomain(), parser.getSelfParams(), new TaipNetCallback<RevokeICOut>() {
            @Override
            public void onResponse(RevokeICOut result) {
                // TaipNetModule only calls onResponse for code 0, so this boolean payload is
                // always true in practice.
                TaipEventCenter.getInstance().sendEvent(new NetEvent(2, result.getCode() == 0, result.getCode(), "",
                        null));
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                // On failure the payload is the string "false", not a boolean.
                TaipEventCenter.getInstance().sendEvent(new NetEvent(2, "false", errorCode, errorMsg, t));
            }
        });

    }
}
