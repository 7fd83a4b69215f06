/*
 * Looks up a group's stored info by passing the given tmail to a new ChatGroupMemberModel's
 * database read.
 */
package com.calsatec.chat.model;

import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatGroupQrCodeContract;

public class ChatGroupQrCodeModel implements ChatGroupQrCodeContract.Model {

    @Override
    public TNPGroupChat getChatGroupInfo(String groupTmail) {
        return new ChatGroupMemberModel().getGroupChatInfoFromDB(groupTmail);
    }

}
