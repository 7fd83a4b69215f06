/*
 * Opens the group-join screen with the group and inviter tmail in a Bundle, and forwards the
 * actual join request to a new ChatGroupMemberModel.
 */
package com.calsatec.chat.model;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;

import com.calsatec.chat.contract.ChatGroupJoinByQrCodeContract;
import com.calsatec.chat.view.ChatGroupJoinByQrCodeFragment;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.module.MessageModel;

import rx.Observable;

public class ChatGroupJoinByQrCodeModel implements ChatGroupJoinByQrCodeContract.Model {

    @Override
    public void openJoinChatGroupFromQrCodeFragment(Activity curActivity, String groupTmail,
                                                    String inviteSourceTmail) {
        Bundle bundle = new Bundle();
        // The group key is the literal "group_tmail", while the inviter key uses the fragment's
        // constant, so the fragment must read the bundle with exactly these keys. The fragment is
        // opened with an empty title.
        bundle.putString("group_tmail", groupTmail);
        bundle.putString(ChatGroupJoinByQrCodeFragment.INVITE_SOURCE_TMAIL,
                inviteSourceTmail);
        MessageModel.getInstance().openSingleFragment(curActivity, "", bundle,
                ChatGroupJoinByQrCodeFragment.class);
    }

    @Override
    public Observable<Pair<TmailMetaBean, Object>> addMembersToChatGroup(String myTmail, String groupTmail, String inviteSourceTmail, String inviteSourceTittle,
                                                                         int joinType) {
        return new ChatGroupMemberModel().addMembersToChatGroup(myTmail, groupTmail,
                inviteSourceTmail, inviteSourceTittle, joinType);
    }
}
