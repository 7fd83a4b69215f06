/*
 * Stores, reads and removes a chat's background image path in DataProvider, keyed by a session id
 * derived from the chat type and two addresses.
 */
package com.calsatec.chat.model;

import com.calsatec.chat.bean.ChatBackgroundBean;
import com.calsatec.chat.contract.ChatSetBackgroundContract;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.sdk.chat.DataProvider;

public class ChatSetBackgroundModel implements ChatSetBackgroundContract.Model {

    @Override
    public String getChatBackground(String session) {
        return DataProvider.getChatBackground(session);
    }

    @Override
    public void addOrUpdateChatBackground(ChatBackgroundBean bean) {
        if (bean == null) {
            return;
        }
        // The group address takes the talker position in the session key, so deleteChatBackground
        // finds this entry only when that same address is passed as talkerTmail.
        String session = ChatUtils.getSession(bean.getChatType(), bean.getMyTmail(),
                bean.getGroupTmail());
        DataProvider.setChatBackground(session, bean.getBackGroundThumbPath());
    }

    @Override
    public void deleteChatBackground(String talkerTmail, String myTmail, int chatType) {
        String session = ChatUtils.getSession(chatType, myTmail, talkerTmail);
        DataProvider.deleteChatBackground(session);
    }
}
