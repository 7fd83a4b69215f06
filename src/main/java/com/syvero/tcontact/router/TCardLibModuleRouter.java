/*
 * Talks to card library routes: obtainTcardDetail synchronously fetches an Observable of card
 * details from TCardLibraryProvider, and openVcardReader opens a vcard reader through the
 * TcreaderProvider host.
 */
package com.syvero.tcontact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

import rx.Observable;

public class TCardLibModuleRouter extends BaseModuleRouter{

    private static final String scheme = "toon";

    private static final String host = "TCardLibraryProvider";

    /** 根据tcardUrl拿card详情 */
    private static final String path_obtainTcardDetail = "/obtainTcardDetail";

    /**
     * 根据tcardUrl拿card详情
     * @param tcardUrl 一张名片的路径
     * @param key
     * @return
     */
    public Observable<Object> obtainTcardDetail(String tcardUrl, String key){
        HashMap<String,Object> params = new HashMap<>();
        params.put("url",tcardUrl);
        params.put("key",key);
        // The routed value is cast to a raw Observable; on a routing error the Reject logs the
        // exception message under this class's simple name.
        Observable observable = (Observable) AndroidRouter.open(scheme, host, path_obtainTcardDetail, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(TCardLibModuleRouter.class.getSimpleName(),scheme, host, path_obtainTcardDetail, e);
            }
        });
        return observable;
    }

    /**
     * 打开Vcard阅读
     *
     * @param activity
     * @param vcardUrl  vcard对应的url
     * @param cardId
     * @param resultCode
     */
    public void openVcardReader(Activity activity, String vcardUrl, long cardId, int resultCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("vcardUrl", vcardUrl);
        params.put("cardId", cardId);
        params.put("resultCode", resultCode);

        // Routed to host TcreaderProvider, not to this class's TCardLibraryProvider host; cardId
        // is boxed as Long, and the call has no error handler.
        AndroidRouter.open(scheme, "TcreaderProvider", "/openVcardReader", params).call();
    }
}
