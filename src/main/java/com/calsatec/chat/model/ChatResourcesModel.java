/*
 * Looks up the messages of one content type in a chat session, and deletes a list of messages one
 * at a time. The four-argument lookup builds the session id from the chat type and both addresses,
 * then hands off to the session-based lookup. That lookup returns null for an empty session
 * instead of querying.
 */
package com.calsatec.chat.model;

import android.text.TextUtils;

import com.calsatec.chat.contract.ChatResourcesContract;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.message.CTNMessage;

import java.util.List;

public class ChatResourcesModel implements ChatResourcesContract.Model {

    @Override
    public List<CTNMessage> getTotalAdditionResources(String talkerTmail, String myTmail, int chatType, int contentType) {
        return TextUtils.isEmpty(talkerTmail) ? null :
                getTotalAdditionResources(ChatUtils.getSession(chatType, myTmail, talkerTmail), contentType);
    }

    @Override
    public List<CTNMessage> getTotalAdditionResources(String session, int contentType) {
        return TextUtils.isEmpty(session) ? null :
                ChatDBManager.getMessageByContentType(session, contentType);
    }

    @Override
    public List<CommonBody.FileBody> getChatFileByMimeType(String talkerTmail, String myTmail, int chatType, String... mimeType) {
        return null;
    }

    @Override
    public void deleteMessageByFile(List<CTNMessage> beanList){
        ChatBaseModel model = new ChatBaseModel();
        if (beanList == null || beanList.isEmpty()) {
            return;
        }
        // Each message is deleted through one shared ChatBaseModel, one call per item, so a null
        // or empty list deletes nothing.
        for (CTNMessage bean : beanList) {
            model.deleteChatMessage(bean);
        }
    }
}
