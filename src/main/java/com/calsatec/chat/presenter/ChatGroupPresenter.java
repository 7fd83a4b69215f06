/*
 * Presenter for a group chat screen. setChatInfo fetches the group description from the server off
 * the main thread, then initialises the inherited chat state, loads messages, sets the header,
 * applies any stored background and syncs members. If the fetch fails, it falls back to the
 * caller's tmails. @-mentions are collected in mAtFeedMap, keyed by tmail, from two sources: a
 * long press on a message head, or the at-member screen's activity result. The map is read by
 * getChatAtMembers and cleared by clearChatAtMembers or on destroy. Incoming messages pass through
 * handleRecMsg. Group and membership notices re-read the group from the local database and may
 * switch the chat identity. Every Rx subscription is added to the inherited mSubscription.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.ChatSetBgEvent;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChatGroupContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.model.ChatSetBackgroundModel;
import com.calsatec.chat.view.ChatAtMemberFragment;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.Feed;
import com.calsatec.sdk.message.TmailDetail;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatGroupPresenter extends ChatBasePresenter implements ChatGroupContract.GroupChatPresenter {

    /**
     * Request code for the at-member screen; onActivityResult accepts results only for this code.
     */
    private static final int AT_MEMBER_REQUEST = 1011;

    private ChatGroupMemberModel mChatGroupMemberModel;

    @Override
    protected void getTmailDetailByMessageHeadLongClick(TmailDetail tmailDetail) {
        // A mention is added only when the pressed sender has a nickname and the current user is
        // still a member of this group.
        if (tmailDetail != null && !TextUtils.isEmpty(tmailDetail.getNickname())
                && mChatGroupMemberModel.isChatGroupMember(mMyTmail, mTalkerTmail)) {
            String feedName = TAppManager.getContext().getString(R.string.chat_at_message);
            // The localized mention template is filled with the nickname and prefixed with "@";
            // this whole string is both inserted and stored as the Feed title.
            String atFeedName = "@" + String.format(feedName, tmailDetail.getNickname());
            //避免同姓名多个tmail重复插入问题，若已拥有相同name，不允许插入
            if (!mChatFragment.getControlBarText().contains(atFeedName)) {
                mChatFragment.insertAtFeed(atFeedName);
                // The nickname is overwritten so that addAtTmail stores the "@" text as the Feed
                // title.
                tmailDetail.setNickname(atFeedName);
                addAtTmail(tmailDetail);
            }
        }
    }

    /**
     * Built lazily on the first mention, so it stays null until then. Each value's title is the
     * mention text and its feedId is the tmail, which is also the key.
     */
    private Map<String, Feed> mAtFeedMap;

    private ChatGroupContract.GroupChatView mChatView;

    private boolean isAtFunction;

    public ChatGroupPresenter(ChatGroupContract.GroupChatView chatGroupView) {
        mChatView = chatGroupView;
        mChatGroupMemberModel = new ChatGroupMemberModel();
        setChatBaseView(mChatView);
    }

    @Override
    public void setChatInfo(String myTmail, final String talkerTmail, final int chatType) {
        // The group is fetched on a computation thread and handled on the main thread, so every
        // view call in the callbacks runs on the UI thread.
        Subscription subscription = mChatGroupMemberModel.getChatGroupDesByGroupTmailFromServer(talkerTmail)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPGroupChat>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the title is reset and chat state is built from the caller's
                        // tmails. The talker tmail serves as both header id and title, with no
                        // image, and background and member sync are skipped.
                        if (ChatGroupPresenter.this.mChatView != null) {
                            ChatGroupPresenter.this.mChatView.setChatViewHeadTitle(null);
                        }
                        initChatInfo(myTmail, talkerTmail, chatType);
                        initChatMessages(mBaseView.getLocationSeqId());
                        isAtFunction = true;
                        mBaseView.setChatViewHeader(talkerTmail, talkerTmail, "");
                    }

                    @Override
                    public void onNext(TNPGroupChat tnpFeedGroupChat) {
                        // A missing view or group result leaves the screen uninitialised.
                        if (mBaseView == null || tnpFeedGroupChat == null) {
                            return;
                        }
                        // On success the member and group tmails come from the server result, not
                        // from the arguments, so the myTmail passed in is not used here.
                        initChatInfo(tnpFeedGroupChat.getMyMemberTmail(), tnpFeedGroupChat.getGroupTmail(), chatType);
                        initChatMessages(mBaseView.getLocationSeqId());
                        isAtFunction = true;
                        mBaseView.setChatViewHeader(tnpFeedGroupChat.getGroupTmail(),
                                tnpFeedGroupChat.getGroupName(),
                                tnpFeedGroupChat.getGroupChatHeadImage());
                        //设置群背景图
                        setGroupChatBackground();
                        // Members are synced only after the header is set; their callback then
                        // refreshes the view and re-applies the group name from this fetch.
                        syncGroupMember(tnpFeedGroupChat);
                    }
                });
        mSubscription.add(subscription);
    }

    private void syncGroupMember(final TNPGroupChat groupChat) {
        if (groupChat == null) {
            IMLog.log_e(TAG, "syncGroupMember groupChat is null");
            return;
        }
        Subscription subscription = mChatGroupMemberModel.updateChatGroupMembers(groupChat.getGroupTmail())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPGroupChatMember>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "syncGroupMember is failed");
                    }

                    @Override
                    public void onNext(List<TNPGroupChatMember> members) {
                        // The returned member list is not read; its arrival only triggers a view
                        // refresh and a title reset.
                        if (mChatView != null) {
                            mChatView.updateView();
                            mChatView.setChatViewHeadTitle(groupChat.getGroupName());
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private void setGroupChatBackground() {
        // Looks up the stored background for the current session off the main thread. The filter
        // drops empty paths and files that no longer exist, so in those cases onNext never runs
        // and the current background stays.
        Subscription subscription = Observable.just(mSessionId)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String s) {
                        return new ChatSetBackgroundModel().getChatBackground(s);
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String bgPath) {
                        return !TextUtils.isEmpty(bgPath) && new File(bgPath).exists();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e("ChatGroupPresenter", e, "getChatBackground is failed");
                    }

                    @Override
                    public void onNext(String s) {
                        if (mChatView != null) {
                            mChatView.setChatBackground(s);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
        mChatView = null;
        clearAtFeed();
    }

    @Override
    public void onNormalIconClick() {
        // The input area is hidden before either branch, even when the user is not a member.
        if (mChatView != null) {
            mChatView.hideControl();
        }
        if (mChatGroupMemberModel.isChatGroupMember(mMyTmail, mTalkerTmail)) {
            // Opens settings with the same action string that onFragmentResult switches on.
            new ChatModel().openChatSettingActivity(mContext, MsgConstants.CHAT_GROUP_MSG, mMyTmail, mTalkerTmail, "GROUP_OPERATE_ACTION");
        } else {
            ToastUtil.showTextViewPrompt(R.string.not_in_chat_group);
        }
    }

    @Override
    public void onFragmentResult(String action, Object state) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "GROUP_OPERATE_ACTION":
                // The instanceof test also rejects null.
                if (state != null && state instanceof Intent) {
                    boolean isClearChat = ((Intent) state).getBooleanExtra("GROUP_OPERATE_CLEAR_ACTION", false);
                    boolean isQuitGroup = ((Intent) state).getBooleanExtra("GROUP_OPERATE_QUIT_ACTION", false);
                    Serializable bgEvent = ((Intent) state).getSerializableExtra("CHAT_BACK_GROUND_ACTION");
                    // Quitting takes priority: the fragment goes back and any clear or background
                    // extras in the same result are ignored.
                    if (isQuitGroup) {
                        mChatFragment.chatFragmentBack(0);
                    } else {
                        if (isClearChat) {
                            mChatView.clearChatMessages();
                        }
                        // The background extra is applied only when it is a ChatSetBgEvent; a
                        // missing extra is null and fails this test.
                        if (bgEvent instanceof ChatSetBgEvent) {
                            mChatView.setChatBackground(((ChatSetBgEvent) bgEvent).getChatBackground());
                        }
                    }
                }
                break;
        }
    }

    /** A typed "@" picks a member on the at-member screen; its answer comes back to onActivityResult. */
    @Override
    public void onChatAtMember() {
        // The at-member fragment is hosted in SingleFragmentActivity and receives both tmails so
        // it can list this group's members.
        Intent intent = new Intent(mContext, SingleFragmentActivity.class);
        intent.putExtra("fragmentCls", ChatAtMemberFragment.class);
        intent.putExtra("myTmail", mMyTmail);
        intent.putExtra("talkerTmail", mTalkerTmail);
        mContext.startActivityForResult(intent, AT_MEMBER_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three conditions must hold; other request codes, cancelled results and empty data
        // are ignored.
        if (requestCode == AT_MEMBER_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            TmailDetail member = (TmailDetail) data.getSerializableExtra(ChatAtMemberPresenter.CHOOSE_AT_MEMBER);
            if (member != null && !TextUtils.isEmpty(member.getNickname())) {
                String feedName = String.format(TAppManager.getContext().getString(R.string.chat_at_message), member.getNickname());
                // Here the plain template text is inserted, and the "@" prefix is added only to
                // the nickname stored through addAtTmail.
                mChatFragment.insertAtFeed(feedName);
                member.setNickname("@" + feedName);
                addAtTmail(member);
            }
        }
    }

    @Override
    public Map<String, Feed> getChatAtMembers() {
        return mAtFeedMap;
    }

    @Override
    public void clearChatAtMembers() {
        clearAtFeed();
    }

    @Override
    public void receiveChatMessage(CTNMessage chatMessageBean) {
        if (chatMessageBean != null) {
            // Filtered or bodiless messages come back as null and are not forwarded to the view.
            CTNMessage tnpMessage = handleRecMsg(chatMessageBean);
            if (tnpMessage != null) {
                mChatView.receiveChatMessage(tnpMessage);
            }
        }
    }

    @Override
    public void onSyncGroutNotice(String groupId) {
        syncChatGroup(groupId);
    }

    @Override
    public void onSyncGroutMemberNotice(String groupId) {
        syncChatGroup(groupId);
    }

    @Override
    public void onAddressChange() {

    }

    /**
     * 同步群信息
     */
    private void syncChatGroup(String groupId) {
        // TextUtils.equals treats two nulls as equal and one null as different, so a null group id
        // matches only when no talker is set.
        if (!TextUtils.equals(groupId, mTalkerTmail)) {
            return;
        }
        Subscription subscription = Observable.just(mTalkerTmail)
                .map(new Func1<String, TNPGroupChat>() {
                    @Override
                    public TNPGroupChat call(String talkerTmail) {
                        // Reads the group from the local database only; no server call is made
                        // here.
                        return mChatGroupMemberModel.getGroupChatInfoFromDB(talkerTmail);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TNPGroupChat>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e(TAG, e, "onSyncGroutNotice is failed");
                    }

                    @Override
                    public void onNext(TNPGroupChat tnpFeedGroupChat) {
                        if (tnpFeedGroupChat == null || mChatView == null) {
                            return;
                        }
                        //群信息更新
                        if (!TextUtils.isEmpty(tnpFeedGroupChat.getGroupName())) {
                            mChatView.setChatViewHeadTitle(tnpFeedGroupChat.getGroupName());
                        }
                        //用户成员关系变化
                        if (!TextUtils.equals(mMyTmail, tnpFeedGroupChat.getMyMemberTmail())) {
                            mChatView.changeChatTmails(tnpFeedGroupChat.getMyMemberTmail(), tnpFeedGroupChat.getGroupTmail(), MsgConstants.CHAT_GROUP_MSG);
                            initChatInfo(tnpFeedGroupChat.getMyMemberTmail(), tnpFeedGroupChat.getGroupTmail(), MsgConstants.CHAT_GROUP_MSG);
                            //清空当前聊天记录
                            mChatView.clearChatMessages();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    private CTNMessage handleRecMsg(CTNMessage chatMessageBean) {
        // Messages without a body are dropped.
        if (chatMessageBean == null || chatMessageBean.getMsgBody() == null) {
            return null;
        }
        MessageBody msgBody = chatMessageBean.getMsgBody();
        //过滤部分群通知消息
        if (msgBody instanceof BizBody.IMNoticeBody) {
            BizBody.IMNoticeBody imNoticeBody = (BizBody.IMNoticeBody) msgBody;
            int catalogId = imNoticeBody.getCatalogId();
            // Notice bodies with catalog id 49, 51 or 63 are dropped; every other catalog id and
            // every non-notice body passes through unchanged.
            switch (catalogId) {
                case 49:
                case 51:
                case 63:
                    chatMessageBean = null;
                    break;
            }
        }
        return chatMessageBean;
    }

    /**
     * 添加被@的Tmail，用于消息参数使用
     */
    private void addAtTmail(TmailDetail homeFeedDetailBean) {
        // The tmail is the map key and the Feed id, so entries without one are skipped.
        if (homeFeedDetailBean == null || TextUtils.isEmpty(homeFeedDetailBean.getTmail())) {
            return;
        }
        Feed atFeed = new Feed();
        atFeed.setTitle(homeFeedDetailBean.getNickname());
        atFeed.setFeedId(homeFeedDetailBean.getTmail());
        if (mAtFeedMap == null) {
            mAtFeedMap = new HashMap<>();
        }
        // Keyed by tmail, so adding the same member again replaces the earlier Feed instead of
        // duplicating it.
        mAtFeedMap.put(homeFeedDetailBean.getTmail(), atFeed);
    }

    private void clearAtFeed() {
        // Clears the entries but keeps the map instance, so getChatAtMembers then returns an empty
        // map rather than null.
        if (mAtFeedMap != null) {
            mAtFeedMap.clear();
        }
    }

    @Override
    public long getCurMemberNum() {
        // Returns 0 when no group is open; otherwise the count comes from the member model.
        return TextUtils.isEmpty(mTalkerTmail) ? 0 : mChatGroupMemberModel.getGroupChatMemberCount(mTalkerTmail);
    }

}
