/*
 * Wraps a web view's client so that links the parser marks as taip are never loaded by the web
 * view itself. The single shared proxy requests each such link. On success, the returned cookies
 * go into the cookie manager and the target page is loaded on the view's thread. A NetEvent then
 * reports the outcome through the shared event center to every registered observer. All other
 * links, and the three page callbacks, pass straight to the caller's client.
 */
package com.syvero.taip;

import android.graphics.Bitmap;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvero.taip.entitys.AapOut;
import com.syvero.taip.events.NetEvent;
import com.syvero.taip.interfaces.TaipNetCallbackAdapt;
import com.syvero.taip.interfaces.TaipObserver;

/**
 * Entry to taip, the third-party sign-in through a proxy: its requests, its events, and a web
 * view client that opens taip:// and taips:// links through the proxy.
 */
public final class Taip {
    /**
     * Volatile is required for the double-checked locking below; without it, another thread could
     * see a reference to a proxy that is not yet fully built.
     */
    private static volatile TaipModuleProxy sModuleProxy;

    private Taip() {
    }

    /**
     * The first null test skips the lock once the proxy exists. The second test, inside the lock,
     * stops two threads that both saw null from each building a proxy.
     */
    public static TaipModuleProxy getModuleProxy() {
        if (sModuleProxy == null) {
            synchronized (Taip.class) {
                if (sModuleProxy == null) {
                    sModuleProxy = new TaipModuleProxy();
                }
            }
        }
        return sModuleProxy;
    }

    /**
     * The event center drops a null observer and keeps each observer only once, so registering
     * twice still gives one call per event.
     */
    public static void registTaipEventObserver(TaipObserver observer) {
        TaipEventCenter.getInstance().register(observer);
    }

    public static void unregistTaipEventObserver(TaipObserver observer) {
        TaipEventCenter.getInstance().unregister(observer);
    }

    /**
     * Sets a client on the web view that hands every call to the given client, except taip links:
     * those are signed in through the proxy, its cookies set, and its target page loaded; the
     * outcome is sent as a NetEvent of type REQUEST_TAIP_URL.
     */
    public static void setTaipClientProxy(WebView webView, final WebViewClient client) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // A null url and any non-taip url go to the caller's client unchanged, so its own
                // routing still decides.
                if (url == null || !new TaipParser(url).isTaip()) {
                    return client.shouldOverrideUrlLoading(view, url);
                }
                getModuleProxy().requestTaipUrlWithCallback(url, new TaipNetCallbackAdapt<AapOut>() {
                    @Override
                    public void onResponse(final AapOut result) {
                        // Cookies are stored synchronously, before the load is posted, so they are
                        // already in the cookie manager when the posted load runs.
                        if (result.getCookies() != null) {
                            for (String cookie : result.getCookies()) {
                                CookieManager.getInstance().setCookie(result.getTargetPath(), cookie);
                            }
                        }
                        // Posting to the view runs the load on the view's thread, whatever thread
                        // this callback arrives on.
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only targets starting with "http" are loaded; any other target
                                // path only gets its cookies and the event.
                                if (result.getTargetPath().startsWith("http")) {
                                    view.loadUrl(result.getTargetPath());
                                }
                            }
                        });
                        // Carries the target path and result code, with an empty message and no
                        // throwable; it is sent whether or not the page was loaded.
                        TaipEventCenter.getInstance().sendEvent(new NetEvent(NetEvent.Type.REQUEST_TAIP_URL,
                                result.getTargetPath(), result.getCode(), "", null));
                    }

                    @Override
                    public void onFailure(int code, String errorMsg, Throwable t) {
                        // On failure the path is empty, and the code, message and throwable come
                        // from the proxy as given.
                        TaipEventCenter.getInstance().sendEvent(new NetEvent(NetEvent.Type.REQUEST_TAIP_URL,
                                "", code, errorMsg, t));
                    }
                });
                // Returning true stops the web view from loading the taip url itself; the page is
                // loaded above, or not at all.
                return true;
            }

            // Only this and the two callbacks below are forwarded; any other callback the caller's
            // client overrides is never called through this wrapper.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(view, url);
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }
}
