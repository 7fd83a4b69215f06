/*
 * Fetches vcard data from the card library module as RxJava Observables. Each method sends the id
 * under "vcardUrl" along with the target card id. It unwraps the promise synchronously with
 * getValue and casts the result, then passes it through filterNull, so a missing result becomes an
 * Observable emitting null.
 */
package com.syvero.card.router;

import com.syvero.tcardlibrary.bean.VcardBean;
import com.syvero.tlog.TLog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class TCardLibraryModuleRouter extends BaseModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "TCardLibraryProvider";
    private static final String path_getVcardInfo = "/getVcardInfo";
    private static final String path_getVcardInfoOfMap = "/getVcardInfoOfMap";

    public Observable<VcardBean> getVcardInfo(String vcardId, long toCardId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vcardUrl", vcardId);
        params.put("cardId", toCardId);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getVcardInfo, params);
        // On rejection this handler logs only the route via printLog, not the exception itself.
        Observable<VcardBean> observable = (Observable<VcardBean>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getVcardInfo);
            }
        });
        // getValue may hand back null, for instance after a rejection, and filterNull turns that
        // into a single null emission.
        return filterNull(observable);
    }

    public Observable<Map<String, Object>> getVcardInfoOfMap(String vcardId, long toCardId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("vcardUrl", vcardId);
        params.put("cardId", toCardId);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getVcardInfoOfMap, params);
        Observable<Map<String, Object>> observable = (Observable<Map<String, Object>>) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                // Unlike getVcardInfo, this handler logs the exception message under the class's
                // simple name.
                TLog.logE(TCardLibraryModuleRouter.this.getClass().getSimpleName(), e.getMessage());
            }
        });
        return filterNull(observable);
    }
}
