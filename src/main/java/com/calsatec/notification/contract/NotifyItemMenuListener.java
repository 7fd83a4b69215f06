package com.calsatec.notification.contract;

import com.calsatec.sdk.message.CTNMessage;

/**
 * Callback for a message item's menu: deleting a CTNMessage, or accepting or rejecting its
 * relation action.
 */
public interface NotifyItemMenuListener {
    void onDelete(CTNMessage bean);

    void handRelationAction(CTNMessage message, boolean isAccept);
}
