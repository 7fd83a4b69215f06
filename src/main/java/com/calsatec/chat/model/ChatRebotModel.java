/*
 * Reads and stores messages for a notification-style chat in the local message database. The
 * session id is built from the personal-notification chat type and the talker's address alone,
 * with no own address. Reads page through by sequence id. A write is rejected before it reaches
 * the database when the message or its talker address is missing.
 */
package com.calsatec.chat.model;

import android.text.TextUtils;

import com.calsatec.chat.contract.ChatRebotContract;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public class ChatRebotModel extends ChatBaseModel implements ChatRebotContract.Model {

    @Override
    public List<CTNMessage> getChatRebotMessages(String talkerTmail, long seqId, int size) {
        if (!TextUtils.isEmpty(talkerTmail)) {
            // Page sizes of zero or below, such as 0 or -1, become 15.
            if (size <= 0) {
                size = 15;
            }
            String sessionId = ChatUtils.getSession(MsgConstants.PERSONAL_NOTIFICATION_MSG,
                    null, talkerTmail);
            return ChatDBManager.getMessages(sessionId, seqId, size);
        }
        return null;
    }

    @Override
    public String getLastMsgMyTmail(String talkerTmail) {
        return null;
    }

    @Override
    public boolean addRebotMsg(CTNMessage bean) {
        return bean != null && !TextUtils.isEmpty(bean.getTalkerTmail()) &&
                ChatDBManager.addMessage(bean);
    }

}
