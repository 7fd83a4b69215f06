/*
 * Stand-in for the customer-service chat SDK's manager (com.moor.imkf.IMChatManager), whose
 * service can't be had here. init() accepts any non-empty access id, as the SDK's check of the
 * id does; getPeers answers the skill groups (peers) put for the initialised access id (putPeer),
 * none when none was put, and fails before init.
 * Callbacks come on the main thread, as the SDK's do.
 */
package com.moor.imkf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.moor.imkf.model.entity.Peer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMChatManager {

    private static final IMChatManager INSTANCE = new IMChatManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private InitListener initListener;
    private String accessId;
    /** access id -> its skill groups, in the order put */
    private static final Map<String, List<Peer>> PEERS = new HashMap<>();

    public static IMChatManager getInstance() {
        return INSTANCE;
    }

    /** A skill group of the service with this access id. */
    public static void putPeer(String accessId, String id, String name) {
        synchronized (PEERS) {
            if (!PEERS.containsKey(accessId)) {
                PEERS.put(accessId, new ArrayList<Peer>());
            }
            PEERS.get(accessId).add(new Peer(id, name));
        }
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
        final List<Peer> peers = new ArrayList<>();
        synchronized (PEERS) {
            if (ok && PEERS.containsKey(accessId)) {
                peers.addAll(PEERS.get(accessId));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onSuccess(peers);
                } else {
                    listener.onFailed();
                }
            }
        });
    }
}
