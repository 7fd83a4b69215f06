/*
 * Single-chat variant of the base chat fragment: it installs its own presenter before the base
 * setup runs, reloads messages from zero after clearing, and titles the header with a fixed
 * fallback.
 */
package com.calsatec.chat.view;

import android.text.TextUtils;
import android.view.View;

import com.calsatec.chat.contract.ChatSingleContract;
import com.calsatec.chat.presenter.ChatSinglePresenter;

public class ChatSingleFragment extends ChatBaseFragment implements ChatSingleContract.ChatSingleView {

    private ChatSingleContract.ChatSinglePresenter mChatSinglePresenter;

    @Override
    protected void initChatInfo() {
        // The presenter is registered before super.initChatInfo so that the base setup runs with
        // it already in place.
        mChatSinglePresenter = new ChatSinglePresenter(this);
        setPresenter(mChatSinglePresenter);
        super.initChatInfo();
    }

    @Override
    public void clearChatMessages() {
        super.clearChatMessages();
        // After the base clears the list, messages are reloaded starting from 0L.
        mChatSinglePresenter.initChatMessages(0L);
    }

    @Override
    public void setChatViewHeader(String talkerTmail, String title, String avatarId) {
       // A null or empty title is replaced by a fixed default. talkerTmail and avatarId are
       // ignored.
       setChatViewHeadTitle(TextUtils.isEmpty(title) ? "\u5355\u804a" : title);
    }

    @Override
    public void setPanelAvatar(String avatarId,String myTmail) {
        // The panel avatar is hidden whenever it exists, and both arguments are ignored.
        if (mChatFragment != null && mChatFragment.getPanelAvatar() != null) {
            mChatFragment.getPanelAvatar().setVisibility(View.GONE);
        }
    }

}
