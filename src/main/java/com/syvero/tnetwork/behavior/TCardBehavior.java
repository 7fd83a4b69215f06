/*
 * TCard behavior: it adds DNS and signing interceptors plus body-level logging, and uses
 * TCardHeader. It gates sending on BackupManager's status, holding card create or update calls
 * until a backup finishes. For waiting listeners it starts key generation and backup.
 */
package com.syvero.tnetwork.behavior;

import com.syvero.tnetwork.InitService;
import com.syvero.tnetwork.header.HttpHeader;
import com.syvero.tnetwork.header.TCardHeader;
import com.syvero.tnetwork.interceptor.HttpDnsInterceptor;
import com.syvero.tnetwork.interceptor.SignEncrypInterceptor;
import com.syvero.tnetwork.interceptor.TNetLoggingInterceptor;
import com.syvero.tnetwork.ipaddress.BackupManager;
import com.syvero.tnetwork.logger.ITNetworkLogger;
import com.syvero.tnetwork.logger.TNetworkLogger;
import com.syvero.tnetwork.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import rx.functions.Action1;

/**
 * TCard的行为
 */

public class TCardBehavior extends EmptyBehavior {

    /**
     * Returns a new list on each call, with the DNS interceptor placed before the signing one.
     */
    @Override
    public List<Interceptor> generateInterceptor() {
        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        interceptors.add(new HttpDnsInterceptor());
        interceptors.add(new SignEncrypInterceptor());
        return interceptors;
    }

    @Override
    public List<Interceptor> generateNetworkInterceptor() {
        List<Interceptor> interceptors = new ArrayList<Interceptor>();
        interceptors.add(new TNetLoggingInterceptor(new TNetworkLogger(ITNetworkLogger.Level.BODY)));
        return interceptors;
    }

    @Override
    public HttpHeader generateHttpHeader() {
        return new TCardHeader();
    }

    /**
     * Returns true only when this method has taken charge of sending the request, either at once
     * or after a backup; false tells the caller that the request was left untouched.
     */
    @Override
    public boolean enqueue(final Request request, final OkHttpClient client) {
        boolean isEnqueueFalse = false;
        if (request != null) {
            String url = request.getUrl();
            int status = BackupManager.getInstance().getStatus();
            // Registration calls, and status 15 or 12, are sent straight away; with a null client
            // nothing is sent and false is returned.
            if (url.contains("/registerUser") || status == 15 || status == 12) {
                if (client != null) {
                    isEnqueueFalse = true;
                    request.enqueue(client);
                }
            } else if ((status & 0xc) != 0) {
                if (url.contains("/user/createCard") || url.contains("/user/updateCard")) {
                    // Both the success handler and the error handler enqueue, so the request goes
                    // out whether the backup succeeds or fails.
                    BackupManager.getInstance()
                            .backup(InitService.getInstance().getAppContext()).subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (client != null) {
                                request.enqueue(client);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            if (client != null) {
                                request.enqueue(client);
                            }
                        }
                    });
                    // Set before the backup completes, so the caller sees true even while the
                    // request is still pending.
                    isEnqueueFalse = true;
                }
            }
        }
        return isEnqueueFalse;
    }

     @Override
    public void addWaitEnqueueRequests(BackupManager.RouterPrepareListener listener) {
         BackupManager.addRouterListener(listener);
         // The empty handlers discard the key-generation result and any error.
         BackupManager.getInstance().generateRSAKeysAndBackup(InitService.getInstance()
                 .getAppContext(), InitService.getInstance().getKeyDirPath()).subscribe(new Action1<Object>() {
             @Override
             public void call(Object o) {
             }
         }, new Action1<Throwable>() {
             @Override
             public void call(Throwable throwable) {
             }
         });
    }
}
