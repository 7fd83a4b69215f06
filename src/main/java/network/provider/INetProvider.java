/*
 * Supplies OkHttp client settings, namely interceptors, HTTPS setup, logging, millisecond
 * timeouts, cookies and a request handler, plus error handling and whether progress is dispatched.
 */
package network.provider;

import network.common.IRequestHandler;
import network.common.NetError;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface INetProvider {

    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    boolean configLogEnable();

    boolean handleError(NetError error);

    long configReadTimeoutMills();

    long configConnectTimeoutMills();

    boolean dispatchProgressEnable();

    CookieJar configCookie();

    IRequestHandler configHandler();
}
