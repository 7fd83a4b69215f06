/*
 * Static entry points that only build a CPromise from the scheme, host, path and arguments;
 * nothing is looked up or run until the promise is used.
 */
package com.solbeto.router;

import com.solbeto.router.operators.CPromise;

/**
 * Opens a route scheme://host/path of another module. The returned CPromise runs it (call or
 * getValue) through the route table of scheme and host; see CPromise.
 */
public final class AndroidRouter {

    private AndroidRouter() {
    }

    public static <T> CPromise<T> open(String scheme, String host, String path) {
        return new CPromise<>(scheme, host, path, null);
    }

    /** params: a Map of the arguments by name, a JSON object string, or a List of them in order. */
    public static <T> CPromise<T> open(String scheme, String host, String path, Object params) {
        return new CPromise<>(scheme, host, path, params);
    }

    public static <T> CPromise<T> open(String url) {
        return open(url, null);
    }

    public static <T> CPromise<T> open(String url, Object params) {
        String s = url == null ? "" : url;
        int q = s.indexOf('?');
        if (q >= 0) {
            s = s.substring(0, q);
        }
        int i = s.indexOf("://");
        String rest = i < 0 ? "" : s.substring(i + 3);
        int p = rest.indexOf('/');
        return new CPromise<>(i < 0 ? "" : s.substring(0, i), p < 0 ? rest : rest.substring(0, p),
                p < 0 ? "/" : rest.substring(p), params);
    }

    /** The unsettled promise a provider was handed, by its tag; null when there is none. */
    public static VPromise findPromiseByTag(String tag) {
        return tag == null ? null : VPromise.PENDING.get(tag);
    }
}
