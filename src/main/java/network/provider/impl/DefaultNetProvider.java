/*
 * Every config method returns a constant, so all clients built from this provider share the same
 * settings. Each call to configInterceptors returns a new empty array.
 */
package network.provider.impl;

import network.common.IRequestHandler;
import network.common.NetError;
import network.provider.INetProvider;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * The provider used when none is set: no extra interceptors, cookies or handler, plain HTTPS,
 * 15 s timeouts, and every error left to the subscriber.
 */
public class DefaultNetProvider implements INetProvider {

    @Override
    public Interceptor[] configInterceptors() {
        return new Interceptor[0];
    }

    @Override
    public void configHttps(OkHttpClient.Builder builder) {
    }

    @Override
    public boolean configLogEnable() {
        // Logging is the one extra turned on, so ApiFactory.client adds its interceptor that logs
        // each request's method, URL and status.
        return true;
    }

    @Override
    public boolean handleError(NetError error) {
        // Returning false leaves the error unhandled here.
        return false;
    }

    @Override
    public long configReadTimeoutMills() {
        return 15000;
    }

    @Override
    public long configConnectTimeoutMills() {
        return 15000;
    }

    @Override
    public boolean dispatchProgressEnable() {
        return false;
    }

    @Override
    public CookieJar configCookie() {
        return CookieJar.NO_COOKIES;
    }

    @Override
    public IRequestHandler configHandler() {
        return null;
    }
}
