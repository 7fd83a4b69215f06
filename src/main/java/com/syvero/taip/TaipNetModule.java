/*
 * Builds the signed and encrypted HTTP calls behind TaipModuleProxy. Each call appends a fixed
 * path to the proxy domain, sends it through the injected TaipHttpClient, parses the raw string
 * reply into a response entity and maps the reply code to onResponse or onFailure. getAap and
 * revokeIC need the server public key held in the KeysManager singleton. If the key is missing,
 * they first fetch it through getPubKey, store it, and only then issue the real request. Every
 * failure is funnelled through the inner callback's onFailure, which forwards it unchanged.
 */
package com.syvero.taip;

import android.text.TextUtils;

import com.syvero.taip.entitys.AapInfoOut;
import com.syvero.taip.entitys.AapOut;
import com.syvero.taip.entitys.ClientIdentifyOut;
import com.syvero.taip.entitys.RevokeICOut;
import com.syvero.taip.events.NetEvent;
import com.syvero.taip.interfaces.TaipHttpClient;
import com.syvero.taip.interfaces.TaipNetCallback;
import com.syvero.taip.interfaces.TaipNetCallbackAdapt;

import java.util.Map;

class TaipNetModule {
    private static final String GETPUBKEY_PATH = "/getPubKey";
    private static final String GETPROXYINFO_PATH = "/getProxyInfo";
    private static final String AUTHENTICATION_PATH = "/authentication";
    private static final String REVOKEIC_PATH = "/revokeIC";
    private final TaipHttpClient mTaipHttpClient;

    TaipNetModule(TaipHttpClient client) {
        this.mTaipHttpClient = client;
    }

    void getAap(final String proxyDomain, final Map<String, String> params, final TaipNetCallback<AapOut> callback) {
        // The key is fetched lazily and stored in the shared KeysManager. Once stored, later
        // getAap and revokeIC calls skip straight to the real request.
        if (!KeysManager.getInstance().hasServerPubKey()) {
            getPubKey(proxyDomain, new TaipNetCallbackAdapt<ClientIdentifyOut>() {
                @Override
                public void onResponse(ClientIdentifyOut result) {
                    // The key is stored before the request is issued, so both follow-up paths see
                    // it.
                    KeysManager.getInstance().putServerPublickKey(result.getData());
                    callGetAap(proxyDomain, params, callback);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, Throwable t) {
                    // If the key fetch fails, the authentication request is never sent and the key
                    // fetch's error is what the caller sees.
                    callback.onFailure(errorCode, errorMsg, t);
                }
            });
        } else {
            callGetAap(proxyDomain, params, callback);
        }

    }


    //真正进行getAap操作
    private void callGetAap(final String proxyDomain, Map<String, String> params, final TaipNetCallback<AapOut> callback) {
        String url = proxyDomain + AUTHENTICATION_PATH;
        // Adding the timestamp mutates the caller's map. It must happen before encryption so the
        // timestamp lands among the encrypted fields.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        Map<String, String> encryptParams = SecretUtils.encrypt(proxyDomain, params);
        mTaipHttpClient.call(0, url, encryptParams, TaipConfig.getLocalHeader(), new TaipNetCallback<String>() {
            @Override
            public void onResponse(String result) {
                AapOut out = new AapOut(result);
                // Only the data field is decrypted. parseJson then fills the entity from the
                // decrypted text.
                String data = SecretUtils.decrypt(proxyDomain, out.getData());
                out.parseJson(data);
                // An empty decrypted body counts as failure. The server's message is used if there
                // is one; otherwise the code is -1 with a local decrypt-failure string.
                if (TextUtils.isEmpty(data)) {
                    int code;
                    String errorMsg;
                    if (TextUtils.isEmpty(out.getMessage())) {
                        code = -1;
                        errorMsg = TaipConfig.getString(R.string.client_decrypt_fail);
                    } else {
                        code = out.getCode();
                        errorMsg = out.getMessage();
                    }
                    // This calls the anonymous class's own onFailure, which forwards to the
                    // caller's callback.
                    onFailure(code, errorMsg, null);
                } else {
                    int code = out.getCode();
                    // AUTH_FAILED is delivered through onResponse, not onFailure, so callers must
                    // check the code themselves.
                    if (code == NetEvent.Code.SUCCEED || NetEvent.Code.AUTH_FAILED == code) {
                        callback.onResponse(out);
                    } else {
                        onFailure(code, out.getMessage(), null);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                callback.onFailure(errorCode, errorMsg, t);
            }
        });
    }

    void revokeIC(final String proxyDomain, final Map<String, String> params, final TaipNetCallback<RevokeICOut> callback) {
        if (!KeysManager.getInstance().hasServerPubKey()) {
            getPubKey(proxyDomain, new TaipNetCallbackAdapt<ClientIdentifyOut>() {
                @Override
                public void onResponse(ClientIdentifyOut result) {
                    KeysManager.getInstance().putServerPublickKey(result.getData());
                    callRevokeIC(proxyDomain, params, callback);
                }

                @Override
                public void onFailure(int errorCode, String errorMsg, Throwable t) {
                    callback.onFailure(errorCode, errorMsg, t);
                }
            });
        } else {
            callRevokeIC(proxyDomain, params, callback);
        }


    }

    private void callRevokeIC(final String proxyDomain, final Map<String, String> params, final TaipNetCallback<RevokeICOut> callback) {
        String url = proxyDomain + REVOKEIC_PATH;
        String ic = KeysManager.getInstance().getOrCreateIC(proxyDomain);
        // A missing ic fails with -1 before any network call is made.
        if (TextUtils.isEmpty(ic)) {
            callback.onFailure(-1, TaipConfig.getString(R.string.no_ic), null);
            return;
        }
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        Map<String, String> encryptParams = SecretUtils.encrypt(proxyDomain, params);
        // The ic is added after encryption, so it travels outside the encrypted parameter set.
        encryptParams.put("ic", ic);
        mTaipHttpClient.call(0, url, encryptParams, TaipConfig.getLocalHeader(), new TaipNetCallback<String>() {
            @Override
            public void onResponse(String result) {
                RevokeICOut out = new RevokeICOut(result);

                // Unlike the authentication reply, this reply is not decrypted; only code 0 counts
                // as success.
                if (out.getCode() == 0) {
                    callback.onResponse(out);
                } else {
                    onFailure(out.getCode(), out.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                callback.onFailure(errorCode, errorMsg, t);
            }
        });
    }

    private void getPubKey(String proxyDomain, final TaipNetCallbackAdapt<ClientIdentifyOut> callback) {
        String url = proxyDomain + GETPUBKEY_PATH;
        // The key request sends no parameters. Any nonzero reply code is routed to failure.
        mTaipHttpClient.call(0, url, null, TaipConfig.getLocalHeader(), new TaipNetCallback<String>() {
            @Override
            public void onResponse(String result) {
                ClientIdentifyOut identifyOut = new ClientIdentifyOut(result);
                if (identifyOut.getCode() == 0) {
                    callback.onResponse(identifyOut);
                } else {
                    onFailure(identifyOut.getCode(), identifyOut.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                callback.onFailure(errorCode, errorMsg, t);
            }
        });
    }

    /**
     * This request needs no server key and no encryption, so there is no key-fetch step.
     */
    void getProxyInfo(String proxyDomain, final TaipNetCallback<AapInfoOut> callback) {
        String url = proxyDomain + GETPROXYINFO_PATH;
        mTaipHttpClient.call(0, url, null, TaipConfig.getLocalHeader(), new TaipNetCallback<String>() {
            @Override
            public void onResponse(String result) {
                AapInfoOut out = new AapInfoOut(result);
                if (out.getCode() == 0) {
                    callback.onResponse(out);
                } else {
                    onFailure(out.getCode(), out.getMessage(), null);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Throwable t) {
                callback.onFailure(errorCode, errorMsg, t);
            }
        });
    }
}
