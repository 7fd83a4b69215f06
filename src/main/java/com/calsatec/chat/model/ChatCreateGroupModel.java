/*
 * Adapts the group-creation and rename contract to ChatGroupMemberModel. Each method builds a
 * fresh instance and forwards its arguments, so this class holds no state of its own.
 */
package com.calsatec.chat.model;

import android.support.v4.util.Pair;

import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatTmailResetNameContract;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

import rx.Observable;

public class ChatCreateGroupModel implements ChatTmailResetNameContract.Model {

    @Override
    public TNPGroupChat getChatGroupInfo(String groupId) {
        return new ChatGroupMemberModel().getGroupChatInfoFromDB(groupId);
    }

    @Override
    public void createChatGroup(String myTmail, List<TmailDetail> talkerTmails,
                                String chatGroupName, long tCardId, ModelListener<TNPGroupChat> listener) {
        // The three extra string parameters of ChatGroupMemberModel.createChatGroup are filled
        // with empty strings. The result arrives only through the listener, not as a return value.
        new ChatGroupMemberModel().createChatGroup(myTmail, "", "", talkerTmails,
                "", chatGroupName, tCardId, listener);
    }

    @Override
    public Observable<Pair<TmailMetaBean, Object>> updateChatGroupName(String myTmail, String groupId,
                                                                       String groupName) {
        return new ChatGroupMemberModel().updateChatGroupName(myTmail, groupId, groupName);
    }

    @Override
    public boolean isChatGroupMember(String myTmail, String groupId) {
        return new ChatGroupMemberModel().isChatGroupMember(myTmail, groupId);
    }

}
