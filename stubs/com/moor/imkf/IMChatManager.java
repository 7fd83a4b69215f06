/*
 * Stand-in for the customer-service chat SDK's manager (com.moor.imkf.IMChatManager), whose
 * service can't be had here. init() accepts any non-empty access id, as the SDK's check of the
 * id does; no service is reached, so there are no skill groups
 * (peers) to choose: getPeers answers an empty list once initialised and fails before.
 * Callbacks come on the main thread, as the SDK's do.
 */
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;

public class IMChatManager {

    private static final IMChatManager INSTANCE = new IMChatManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InitListener initListener;
    private String accessId;

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    public void setOnInitListener(InitListener listener) {
        initListener = listener;
    }

    public void init(Context context, String receiverAction, final String accessId, String userName, String userId) {
        final boolean ok = !TextUtils.isEmpty(accessId);
        if (ok) {
            this.accessId = accessId;
        }
        final InitListener listener = initListener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.oninitSuccess();
                } else {
                    listener.onInitFailed();
                }
            }
        });
    }

    public void getPeers(final GetPeersListener listener) {
        final boolean ok = accessId != null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess(new ArrayList<Peer>());
                } else {
                    listener.onFailed();
                }
            }
        });
    }
}
