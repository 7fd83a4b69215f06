/*
 * Builds and drives the message list of one chat, acting as the view that a ChatBaseContract
 * presenter calls back. onCreateView makes a FrameLayout holding the ChatRecyclerView and a hidden
 * empty-list label. onViewCreated then looks up the parent ChatFragment and runs initChatInfo,
 * which binds a ChatMessageHelper, the pull-down listener and the parent's inner presenter before
 * handing the chat's identities to the presenter. Most contract methods forward straight to the
 * helper, the list view or the parent fragment. The presenter must be set through setPresenter
 * before initChatInfo runs, and onDestroy releases it and drops the loading dialog.
 */
package com.calsatec.chat.view;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsatec.chat.contract.ChatBaseContract;
import com.calsatec.chat.customviews.ChatRecyclerView;
import com.calsatec.chat.interfaces.ChatRecyclerScrollListener;
import com.calsatec.chat.utils.ChatMessageHelper;
import com.calsatec.customView.BaseLoadingDialog;
import com.calsatec.sdk.message.CTNMessage;
import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat, shown inside ChatFragment under its title and above its input
 * panel. Subclasses (single, group, notice, robot chats) set their presenter in initChatInfo
 * before calling super.initChatInfo, which starts the chat.
 */
public class ChatBaseFragment extends Fragment implements ChatBaseContract.View {

    /**
     * The parent fragment, cast to ChatFragment, so this fragment must sit inside a ChatFragment
     * or the cast throws.
     */
    protected ChatFragment mChatFragment;
    /**
     * A label that starts GONE and overlays the list, both filling the root.
     */
    protected View mChatEmptyView;
    protected ChatRecyclerView mMessageListView;
    /**
     * Created in initChatInfo, so every forwarding method below needs initChatInfo to have run
     * first.
     */
    protected ChatMessageHelper mChatMessageHelper;
    private ChatBaseContract.Presenter mPresenter;
    private FrameLayout mRootView;
    private BaseLoadingDialog mLoadingDialog;
    private int mOfflineCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A FrameLayout stacks the list and the empty label on top of each other, and
        // setChatBackground paints this root behind them.
        mRootView = new FrameLayout(getActivity());
        mMessageListView = new ChatRecyclerView(getActivity());
        mRootView.addView(mMessageListView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView emptyView = new TextView(getActivity());
        emptyView.setText(R.string.chat_list_empty);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        mChatEmptyView = emptyView;
        mRootView.addView(mChatEmptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mChatFragment = (ChatFragment) getParentFragment();
        initChatInfo();
    }

    /**
     * Subclasses set their presenter first; this binds the list to it and loads the chat.
     */
    protected void initChatInfo() {
        // The helper captures the presenter as it is now, which is why subclasses must set their
        // presenter before calling super.initChatInfo.
        mChatMessageHelper = new ChatMessageHelper(getActivity(), mPresenter, mMessageListView);
        // The cast assumes the list uses a LinearLayoutManager; on a pull-down the listener asks
        // for count messages around the helper's first seqId.
        mMessageListView.setScrollListener(new ChatRecyclerScrollListener((LinearLayoutManager) mMessageListView.getLayoutManager()) {
            @Override
            protected void onLoadPullDown(int count) {
                // The presenter is nulled in onDestroy, so a late scroll event must not reach it.
                if (mPresenter != null) {
                    mPresenter.getPullDownChatMessages(mChatMessageHelper.getFirstSeqId(), count);
                }
            }
        });
        // The parent gets the inner presenter and everything is wired before setChatInfo, so
        // callbacks the presenter makes from then on find the helper and listener ready.
        mChatFragment.setInnerPresenter(mPresenter.getInnerChatPresenter());
        mPresenter.setChatInfo(mChatFragment.getMyTmail(), mChatFragment.getTalkerTmail(), mChatFragment.getChatType());
    }

    @Override
    public void onDestroy() {
        // Releasing and nulling the presenter here is what the null checks in the scroll listener
        // and getVoiceMessageMsgId guard against.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        // Dismissing here keeps a showing loading dialog from outliving the fragment.
        cancelDialog();
        super.onDestroy();
    }

    @Override
    public void setPresenter(ChatBaseContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public ChatFragment getChatFragment() {
        // Looked up lazily so callers reaching this before onViewCreated still get the parent.
        if (mChatFragment == null) {
            mChatFragment = (ChatFragment) getParentFragment();
        }
        return mChatFragment;
    }

    @Override
    public void receiveChatMessage(CTNMessage message) {
        addChatMessage(message);
    }

    @Override
    public void updateChatMessage(CTNMessage message) {
        mChatMessageHelper.updateMessage(message);
    }

    @Override
    public void updateView() {
        mChatMessageHelper.updateListView();
    }

    @Override
    public void addChatMessage(CTNMessage message) {
        if (message != null) {
            mChatMessageHelper.addMessage(message);
        }
    }

    @Override
    public void showMessages(List<CTNMessage> msgList) {
        // A null list is turned into an empty one, so the helper always starts from a real list.
        mChatMessageHelper.initMessages(msgList == null ? new ArrayList<CTNMessage>() : msgList);
    }

    @Override
    public void showNewMessageCount() {
        mChatMessageHelper.scrollToBottom();
    }

    @Override
    public void showPullDownMessages(List<CTNMessage> msgList, int position) {
        mChatMessageHelper.pullDownMessages(msgList, position);
    }

    @Override
    public void addChatMessages(List<CTNMessage> msgList) {
        mChatMessageHelper.addMessages(msgList);
    }

    @Override
    public void showLocationMessages(List<CTNMessage> msgList, long begin) {
        // Replaces the whole list, then scans it for the first message whose seqId equals begin
        // and scrolls there. With seqIds 10, 11, 12 and begin 11 it scrolls to position 1; with no
        // match it does not scroll.
        showMessages(msgList);
        List<CTNMessage> list = mChatMessageHelper.getList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSeqId() == begin) {
                mMessageListView.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void addChatMessages(int position, List<CTNMessage> msgList) {
        mChatMessageHelper.addMessages(position, msgList);
    }

    @Override
    public void scrollUnReadMessages(List<CTNMessage> msgList) {
        // Older unread messages go in at the top and the list jumps there so the earliest one
        // shows.
        mChatMessageHelper.addMessages(0, msgList);
        mMessageListView.scrollToPosition(0);
    }

    @Override
    public void setListViewMode(boolean isCanOperate) {
        mMessageListView.setIsChooseStatus(isCanOperate);
        // The choose mode is only drawn after the helper refreshes the rows.
        mChatMessageHelper.updateListView();
    }

    @Override
    public int getCurrentLastPosition() {
        // The adapter position of the last visible row, or RecyclerView.NO_POSITION (-1) when
        // nothing is visible.
        return ((LinearLayoutManager) mMessageListView.getLayoutManager()).findLastVisibleItemPosition();
    }

    @Override
    public void showOperateMessageDialog() {
        showDialog(true);
    }

    @Override
    public void cancelDialog() {
        // Only a dialog that exists and is showing is dismissed, so calling this repeatedly is
        // harmless.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void deleteChatMessage(CTNMessage ctnMessage) {
        mChatMessageHelper.deleteMessage(ctnMessage.getMsgId());
    }

    @Override
    public void removeMessages(List<CTNMessage> list) {
        mChatMessageHelper.removeMessages(list);
    }

    @Override
    public void setOfflineView(int index) {
        mOfflineCount = index;
    }

    @Override
    public void listViewToBottom() {
        mChatMessageHelper.scrollToBottom();
    }

    @Override
    public void changeChatMessageStatus(String msgId, int status) {
        mChatMessageHelper.updateMessageStatus(msgId, status);
    }

    @Override
    public void hideControl() {
        mChatFragment.hidePanel();
    }

    @Override
    public void clearChatMessages() {
        mChatMessageHelper.clear();
    }

    @Override
    public void getVoiceMessageMsgId(String msgId) {
        // Asks the helper for the voice message that follows msgId and has the presenter play it;
        // nothing happens when there is none or the presenter is gone.
        CTNMessage next = mChatMessageHelper.getNextVoiceMessage(msgId);
        if (next != null && mPresenter != null) {
            mPresenter.onPlayVoice(next);
        }
    }

    @Override
    public void cancelVoicePlay() {
        mChatMessageHelper.cancelVoicePlay();
    }

    @Override
    public void stopVoicePlay() {
        mChatMessageHelper.cancelVoicePlay();
    }

    @Override
    public void showDialog(boolean bl) {
        // False only dismisses. True creates the dialog once and reuses it, and does nothing when
        // the fragment has no activity.
        if (!bl) {
            cancelDialog();
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new BaseLoadingDialog(getActivity());
        }
        mLoadingDialog.show();
    }

    @Override
    public long getLocationSeqId() {
        // Goes through getChatFragment so it works even before onViewCreated has set the field.
        return getChatFragment().getLocationSeqId();
    }

    @Override
    public void deleteEmptyVoice() {
        mChatMessageHelper.deleteEmptyVoice();
    }

    @Override
    public void dismissKeyBoard() {
        mChatFragment.dismissKeyBoard();
    }

    @Override
    public void setChatBackground(String bgImg) {
        // The image is decoded from a local path only when the path is non-empty and the file
        // exists; otherwise the background is removed.
        if (!TextUtils.isEmpty(bgImg) && new File(bgImg).exists()) {
            mRootView.setBackground(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(bgImg)));
        } else {
            mRootView.setBackground(null);
        }
    }

    @Override
    public void setChatViewHeadTitle(String title) {
        // With no navigation builder the title is left as it was.
        NavigationBuilder builder = mChatFragment.getNavigationBuilder();
        if (builder != null) {
            builder.setTitle(title);
            mChatFragment.updateNavigation(builder);
        }
    }

    @Override
    public void setChatViewHeader(String type, String title, String headUrl) {
        setChatViewHeadTitle(title);
    }

    @Override
    public void setControlBarText(String text) {
        mChatFragment.setControlBarText(text);
    }
}
