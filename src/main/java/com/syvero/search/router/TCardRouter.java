/*
 * Wraps cross-module router calls for contact and card data under the "toon" scheme. Each method
 * fills a parameter map, opens a host and path, and either reads the route's value or just fires
 * it. String values are parsed into beans with TSearchJsonUtil. Three of the four methods log
 * failures through TBaseSearchRouter.printLog.
 */
package com.syvero.search.router;

import android.app.Activity;

import com.syvero.search.bean.FriendRelationVo;
import com.syvero.search.bean.TCardFile;
import com.syvero.search.util.TSearchJsonUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class TCardRouter extends TBaseSearchRouter {
    private static final String SCHEME = "toon";

    private static final String PATH_GET_FRIEND = "/getFriendData";
    private static final String HOST_CONTACT_DB = "tcontactDBProvider";

    private static final String HOST_TCARD_LIBRARY_PROVIDER = "TCardLibraryProvider";
    private static final String PATH_OBTAIN_TCARD_DETAIL = "/obtainTcardDetail";

    private static final String HOST_TCARD_DB_PROVIDER = "tcardDBProvider";
    private static final String PATH_GET_MYCARD = "/getMyCard";

    private static final String TCREADER_PROVIDER = "TcreaderProvider";
    private static final String OPEN_TCREADER = "/openVcardReader";

    /**
     * Reads the friend list as a JSON string and parses it into FriendRelationVo objects. The cast
     * assumes the route hands back a String.
     */
    public static List<FriendRelationVo> getFriends() {
        String result = (String) AndroidRouter.open(SCHEME, HOST_CONTACT_DB, PATH_GET_FRIEND)
                .getValue();
        return TSearchJsonUtil.fromJsonList(result, FriendRelationVo.class);
    }

    /**
     * Casts the route's value to an Observable; a failure is only logged, never passed to the
     * caller.
     */
    public static Observable<Object> obtainTCardDetail(String url, String key) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("key", key);
        Observable<Object> result = (Observable<Object>) AndroidRouter.open(SCHEME, HOST_TCARD_LIBRARY_PROVIDER, PATH_OBTAIN_TCARD_DETAIL, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        TBaseSearchRouter.printLog(SCHEME, HOST_TCARD_LIBRARY_PROVIDER, PATH_OBTAIN_TCARD_DETAIL, error);
                    }
                });
        return result;
    }

    /**
     * Looks the card up by card id and user domain, then parses the returned JSON into a
     * TCardFile.
     */
    public static TCardFile getMyTCard(String cardId, String userDomain) {
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("userDomain", userDomain);
        String result = (String) AndroidRouter.open(SCHEME, HOST_TCARD_DB_PROVIDER, PATH_GET_MYCARD, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception error) {
                        TBaseSearchRouter.printLog(SCHEME, HOST_TCARD_DB_PROVIDER, PATH_GET_MYCARD, error);
                    }
                });
        return TSearchJsonUtil.fromJson(result, TCardFile.class);
    }

    /**
     * The activity goes into the map so the reader can be started from it. call fires the route
     * without reading any value back.
     */
    public static void openTCReader(Activity activity, String vcardUrl, String cardId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("vcardUrl", vcardUrl);
        params.put("cardId", cardId);
        AndroidRouter.open(SCHEME, TCREADER_PROVIDER, OPEN_TCREADER, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception error) {
                        TBaseSearchRouter.printLog(SCHEME, TCREADER_PROVIDER, OPEN_TCREADER, error);
                    }
                });
    }
}
