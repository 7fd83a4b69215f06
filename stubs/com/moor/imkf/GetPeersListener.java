/*
 * Stand-in for the customer-service chat SDK (com.moor.imkf): the callback of
 * IMChatManager.getPeers.
 */
package com.moor.imkf;

import com.moor.imkf.model.entity.Peer;

import java.util.List;

public interface GetPeersListener {
    void onSuccess(List<Peer> peers);

    void onFailed();
}
