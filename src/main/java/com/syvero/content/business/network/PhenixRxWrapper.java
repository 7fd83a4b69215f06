/*
 * Exposes static RxJava entry points that forward each request to the ToonService singleton and
 * return its Observable of PhenixMeta and raw-result pairs. The trailing flag passed on is true
 * for the POST methods and false for the GET ones. Each WithUserInfo variant makes the same call,
 * with the same arguments, as its plain counterpart.
 */
package com.syvero.content.business.network;

import android.support.v4.util.Pair;

import com.syvero.content.business.tnetwork.ToonService;

import java.util.Map;

import rx.Observable;

/**
 * @function:PhenixCallback to RxJava;
 */
public class PhenixRxWrapper {
    public static Observable<Pair<PhenixMeta, Object>> addPostJsonRequestWithHeader(String domain, String uri, Map inputTnp, Map<String, String> httpHeader) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(domain, uri, inputTnp,
                httpHeader,true);
    }

    public static Observable<Pair<PhenixMeta, Object>> addPostJsonRequest(String domain, String uri, Object inputTnp) {
        return ToonService.getInstance().addPostJsonRequest(domain, uri, inputTnp,true);
    }

    public static Observable<Pair<PhenixMeta, Object>> addGetStringRequest(String domain, String uri, Object inputTnp) {
        return ToonService.getInstance().addGetStringRequest(domain, uri, inputTnp,false);
    }

    /**
     * The first argument is a local storage path, in the place where the other methods take a
     * domain.
     */
    public static Observable<Pair<PhenixMeta, Object>> addGetFileRequest(String storePath, String uri, Object inputTnp) {
        return ToonService.getInstance().addGetFileRequest(storePath, uri, inputTnp,false);
    }

    public static Observable<Pair<PhenixMeta, Object>> addPostJsonRequestWithHeaderAndUserInfo(String domain, String uri, Map inputTnp, Map<String, String> httpHeader) {
        return ToonService.getInstance().addPostJsonRequestWithHeader(domain, uri, inputTnp,
                httpHeader,true);
    }

    public static Observable<Pair<PhenixMeta, Object>> addPostJsonRequestWithUserInfo(String domain, String uri, Object inputTnp) {
        return ToonService.getInstance().addPostJsonRequest(domain, uri, inputTnp,true);
    }

    public static Observable<Pair<PhenixMeta, Object>> addGetStringRequestWithUserInfo(String domain, String uri, Object inputTnp) {
        return ToonService.getInstance().addGetStringRequest(domain, uri, inputTnp,false);
    }
}
