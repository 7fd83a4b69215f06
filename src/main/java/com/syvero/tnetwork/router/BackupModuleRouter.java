package com.syvero.tnetwork.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Backs up and recovers the card keys through the backup module (toon://BackupProvider). Its
 * result 0 or true counts as done; any other result, or an unreachable route, as not done.
 */
public class BackupModuleRouter extends BaseModuleRouter {
    private static final String SCHEME = "toon";
    private static final String HOST = "BackupProvider";

    public Observable<Boolean> backups(Context context, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("type", type);
        return call("/backups", params);
    }

    public Observable<Boolean> recover(Context context, String password, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("password", password);
        params.put("type", type);
        return call("/recover", params);
    }

    private Observable<Boolean> call(final String path, final HashMap<String, Object> params) {
        // Observable.create defers the work, so the route is opened once per subscription and not
        // when backups or recover is called.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                AndroidRouter.open(SCHEME, HOST, path, params).call(new Resolve<Object>() {
                    @Override
                    public void call(Object result) {
                        // Only Boolean.TRUE or a number whose int value is 0 counts as done; for
                        // example Integer 0 or Long 0 gives true, while 1, Boolean.FALSE, null or
                        // the string "0" give false.
                        subscriber.onNext(Boolean.TRUE.equals(result)
                                || (result instanceof Number && ((Number) result).intValue() == 0));
                        subscriber.onCompleted();
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        // A rejected route is logged and then reported as false instead of
                        // onError, so subscribers handle a failure the same way as a "not done"
                        // result.
                        printLog(SCHEME, HOST, path);
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
