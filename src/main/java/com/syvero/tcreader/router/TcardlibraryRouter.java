package com.syvero.tcreader.router;

import com.syvero.tcardlibrary.bean.Tcard;
import com.syvero.tcardlibrary.bean.VcardBean;
import com.syvero.tlog.TLog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class TcardlibraryRouter extends BaseModuleRouter {

    /**
     * This constant hides BaseModuleRouter's scheme, though both hold toon.
     */
    private static final String scheme = "toon";
    private static final String host = "TCardLibraryProvider";

    private static final String path_parseTcard = "/parseTcard";
    private static final String path_parseTcard1 = "/parseTcard1";
    private static final String path_getTCardExchangeType = "/getTCardExchangeType";
    private static final String path_parseFriendJs = "/parseFriendJs";
    private static final String path_getVcardInfo = "/getVcardInfo";
    private static final String path_getVcardInfoOfMap = "/getVcardInfoOfMap";

    /**
     * Sends the URL with a key and a relationship value, and passes the observable back as is, so
     * a null router value reaches the caller unchanged; filterNull in BaseModuleRouter can replace
     * it.
     */
    public Observable<Object> parseTcard(String url, String key, String relationship) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("key", key);
        params.put("relationship", relationship);

        Observable<Object> observable = (Observable<Object>) AndroidRouter.open
                (scheme, host, path_parseTcard, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // String.valueOf keeps the log call from receiving a null message.
                TLog.logE(TcardlibraryRouter.this.getClass().getSimpleName(), String.valueOf(e.getMessage()));
            }
        });
        return observable;
    }

    /**
     * Same as parseTcard but sends only the URL, through the parseTcard1 path.
     */
    public Observable<Object> parseTcard1(String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);

        Observable<Object> observable = (Observable<Object>) AndroidRouter.open
                (scheme, host, path_parseTcard1, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logE(TcardlibraryRouter.this.getClass().getSimpleName(), String.valueOf(e.getMessage()));
            }
        });
        return observable;
    }

    /**
     * Returns the value cast to Tcard, so a router value of another type fails here with
     * ClassCastException.
     */
    public Tcard getTCardExchangeType(String tcardUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("tcardUrl", tcardUrl);

        Tcard tcard = (Tcard) AndroidRouter.open(scheme, host, path_getTCardExchangeType, params).
                getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TLog.logE(TcardlibraryRouter.this.getClass().getSimpleName(), String.valueOf(e.getMessage()));
                    }
                });

        return tcard;
    }

    /**
     * Sends only the URL to parseFriendJs and returns that observable as is.
     */
    public Observable<Object> ParseFriendJs(String url) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);

        Observable<Object> StringObservable = (Observable<Object>) AndroidRouter.open
                (scheme, host, path_parseFriendJs, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logE(TcardlibraryRouter.this.getClass().getSimpleName(), String.valueOf(e.getMessage()));
            }
        });

        return StringObservable;
    }
    /**
     * Both vcard lookups send the card URL under the key vcardUrl with the card id; this one
     * targets getVcardInfo and types the stream as VcardBean.
     */
    public Observable<VcardBean> getVcardInfoOfBean(String tcardUrl, long cardId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vcardUrl", tcardUrl);
        params.put("cardId", cardId);

        Observable<VcardBean> beanObservable = (Observable<VcardBean>)AndroidRouter.open(scheme,host,path_getVcardInfo,params)
                .getValue(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logE (TcardlibraryRouter.this.getClass().getSimpleName(), String.valueOf(e.getMessage())) ;
            }
        });

        return beanObservable;
    }

    /**
     * The map variant targets getVcardInfoOfMap; its cast is unchecked, so the element type is
     * only enforced when a subscriber reads an item as Map<String,String>.
     */
    public Observable<Map<String,String>> getVcardInfoOfMap(String tcardUrl, long cardId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vcardUrl", tcardUrl);
        params.put("cardId", cardId);

        Observable<Map<String,String>> beanObservable = (Observable<Map<String,String>>)AndroidRouter.open(scheme,host,path_getVcardInfoOfMap,params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        TLog.logE (TcardlibraryRouter.this.getClass().getSimpleName(), String.valueOf(e.getMessage())) ;
                    }
                });

        return beanObservable;
    }
}
