/*
 * Lets the user pick where a message is relayed or shared: a list of recent conversations under a
 * header with links to friends, groups and a new chat, plus a search mode. initDataFromFront reads
 * the message, sender tmail, send type and open-chat flag from the arguments, and onStart asks the
 * presenter for recent sessions, which come back through showChatRelayList. Every way of choosing
 * a target (recent row, either kind of search result) ends in mPresenter.onChatRelayMessage with a
 * chat type, the user's own tmail and the other party's tmail. Search results swap the
 * RecyclerView's adapter, and resetAdapter or clearOnFocus put headerAdapter back. Touching the
 * search box runs an animation that collapses the navigation bar while the search hint widens.
 */
package com.calsatec.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.KeyBoardUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.adapter.ChatChooseSendSearchAdapter;
import com.calsatec.chat.adapter.ChatRelayAndShareAdapter;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatRelayAndShareContract;
import com.calsatec.chat.itemholder.itemView.ItemHeaderComplexView;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.presenter.ChatRelayAndSharePresenter;
import com.syvero.tuser.common.base.view.HeaderAndFooterRecyclerViewAdapter;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.adapter.TmailSearchAdapter;
import com.calsatec.notification.bean.TmailSearchBean;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatRelayAndShareFragment extends ChooseWithSearchFragment
        implements ChatRelayAndShareContract.View, View.OnClickListener {

    /**
     * Argument keys: SEND_TYPE holds a SendType value and IS_OPEN_CHAT a boolean that is passed to
     * every presenter call.
     */
    public static final String SEND_TYPE = "sendType";
    public static final String IS_OPEN_CHAT = "isOpenChat";
    private TextView mTvChooseContact;
    private TextView mTvChooseGroup;
    private TextView mTvCreateChat;
    private TextView mTvChatRecent;

    private ChatRelayAndShareAdapter mAdapter;

    /**
     * Message being relayed, read from the "chatMsg" argument and handed unchanged to every
     * presenter call.
     */
    private CTNMessage mRelayChatBean;

    /**
     * Title for the presenter's confirmation dialog; intiTitle sets it from mSendType.
     */
    private String mDialogTitle;

    private ChatRelayAndShareContract.Presenter mPresenter;

    /**
     * Own tmail used as sender; when arguments exist, a missing value becomes an empty string
     * rather than null.
     */
    private String mMyTmail;

    /**
     * Wraps mAdapter so the header links sit above the recent list; this is the adapter that
     * resetAdapter and clearOnFocus restore.
     */
    private HeaderAndFooterRecyclerViewAdapter headerAdapter;

    /**
     * Adapter for full-text search results, filled by the two-argument showSearchResult.
     */
    private TmailSearchAdapter mNewSearchAdapter;

    private ItemHeaderComplexView.Builder mHeaderRightItem;

    private NavigationBuilder mNavBuilder;
    /**
     * Stays null when the argument is absent; intiTitle and onStart then only log.
     */
    private SendType mSendType;
    private String mTitle;
    private boolean mIsOpenChat = false;

    public enum SendType {
        SHARE, //分享
        SHARE_RELAY, //转发并分享
        RELAY  //转发
    }
    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        // Reuses the passed builder or makes one, and keeps it so intiTitle can later change the
        // title and the right view.
        mNavBuilder = navigationBuilder == null ?
                new NavigationBuilder() : navigationBuilder;
        mNavBuilder.setType(5)
                .setBack(getString(R.string.cancel))
                .setTitle(getString(R.string.chat_share_to))
                .setLeftOfRightColorResName("c12")
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        if (getActivity() != null)
                            getActivity().onBackPressed();
                    }
                });
        return mNavBuilder;
    }


    /**
     * Builds one panel item per own tmail returned by DataProvider.getMyTmailList, skipping null
     * entries and empty tmails; returns an empty list when there are none.
     */
    private List<PanelItem> getSenderTmailPanelList(){
        List<PanelItem> panelItemList = new ArrayList<>();
        List<UserTamil> myTmailList = DataProvider.getMyTmailList(1, 6);
        if(myTmailList != null && myTmailList.size() > 0){
            for(UserTamil feedDetail:myTmailList){
                if(feedDetail!=null && !TextUtils.isEmpty(feedDetail.getTmail())) {
                    PanelItem tempItem = new PanelItem();
                    tempItem.setArgId(feedDetail.getTmail());
                    panelItemList.add(tempItem);
                }
            }
        }
        return panelItemList;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getArguments() != null){
            // The cast assumes the "chatMsg" argument is a CTNMessage or absent.
            mRelayChatBean = (CTNMessage) getArguments().getSerializable("chatMsg");
            String senderTmail = getArguments().getString("myTmail");
            if (getArguments().getSerializable(SEND_TYPE) != null)
                mSendType = (SendType) getArguments().getSerializable(SEND_TYPE);
            if (TextUtils.isEmpty(senderTmail))
                senderTmail = "";
            mMyTmail = senderTmail;
            mIsOpenChat = getArguments().getBoolean(IS_OPEN_CHAT, false);
            // Must run after mSendType is read, because the title depends on it; it also uses
            // mNavBuilder, so the navigation bar must already be built.
            intiTitle();
        }
    }

    @Override
    void initView(View view) {
        // The letter index stays hidden here and is hidden again in resetAdapter and clearOnFocus.
        mLetterListView.setVisibility(View.GONE);
        mAdapter = new ChatRelayAndShareAdapter(getActivity());
        mNewSearchAdapter = new TmailSearchAdapter(getActivity());
        // mSearchListener is a field initialised with the object, so it already exists when this
        // runs.
        mNewSearchAdapter.setSearchListener(mSearchListener);
        headerAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        View headerView = View.inflate(getActivity(), R.layout.item_chat_relay_header, null);
        mTvChooseContact = (TextView) headerView.findViewById(R.id.tv_chat_relay_choose_contact);
        mTvChooseContact.setText(R.string.chat_my_friend);
        mTvChooseGroup = (TextView) headerView.findViewById(R.id.tv_chat_relay_choose_chat_group);
        mTvChooseGroup.setText(R.string.tmail_left_total_group_title);
        mTvCreateChat = (TextView) headerView.findViewById(R.id.tv_chat_relay_create_group);
        mTvChatRecent = (TextView) headerView.findViewById(R.id.tv_chat_relay_recent);
        // The header is added before the adapter is attached, so it appears on the first layout.
        headerAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(headerAdapter);
        // The presenter is created here; onStart and the click handlers need it to exist.
        mPresenter = new ChatRelayAndSharePresenter(this);
        // shadeView and mWidget must be found before any open or close animation, which reads and
        // moves them.
        shadeView = view.findViewById(R.id.shadeView);
        mWidget = view.findViewById(R.id.widget_ll);
    }

    private void intiTitle() {
        if (mSendType == null) {
            IMLog.log_i("ChatRelayAndShareFragment", "SendType is null");
        } else {
            // SHARE uses the share titles, SHARE_RELAY the relay dialog title with "send to", and
            // RELAY the relay dialog title with "resend to".
            switch (mSendType) {
                case SHARE:
                    mDialogTitle = getString(R.string.chat_share);
                    mTitle = getString(R.string.chat_share_to);
                    break;
                case SHARE_RELAY:
                    mDialogTitle = getString(R.string.chat_relay);
                    mTitle = getString(R.string.chat_send_to);
                    // Only SHARE_RELAY hides the navigation bar's custom right view.
                    mNavBuilder.getCustomRight().setVisibility(View.GONE);
                    break;
                case RELAY:
                    mDialogTitle = getString(R.string.chat_relay);
                    mTitle = getString(R.string.chat_resend_to);
                    break;
            }
            // Pushes the changed builder so the new title is shown.
            updateNavigationBar(mNavBuilder);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mTvChooseContact.setOnClickListener(this);
        mTvChooseGroup.setOnClickListener(this);
        mTvCreateChat.setOnClickListener(this);
        // Called when a recent-conversation row is tapped.
        mAdapter.setChatRelayListener(new ChatRelayAndShareAdapter.OnChatRelayListener() {
            @Override
            public void onChatRelayListener(int chatType, String senderTmail, String talkerTmail) {
                //转发至群聊（102），talkerTmail为群组Id，需要获得自己在该群组中的成员tmail
                if (chatType == MsgConstants.CHAT_GROUP_MSG && TextUtils.isEmpty(senderTmail)) {
                    TNPGroupChat tnpGroupChat =
                            new ChatGroupMemberModel().getGroupChatInfoFromDB(talkerTmail);
                    // If the group is not in the database, senderTmail stays empty and is passed
                    // on that way.
                    if (tnpGroupChat != null)
                        senderTmail = tnpGroupChat.getMyMemberTmail();
                }
                mPresenter.onChatRelayMessage(chatType, senderTmail, talkerTmail,
                        mRelayChatBean, mDialogTitle, mIsOpenChat);
            }
        });

        // Callbacks from the combined contact and group search adapter; the "more" actions pass
        // the current search text so the next screen can continue the same search.
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter
                .OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<TmailDetail> contactFeedList) {
                if (mPresenter != null) {
                    mPresenter.onGoMoreContactSearch(mEtSearch.getText().toString(),
                            mRelayChatBean, contactFeedList, mIsOpenChat);
                }
            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> groupChatList) {
                if (mPresenter != null) {
                    mPresenter.onGoMoreGroupSearch(mEtSearch.getText().toString(),
                            mRelayChatBean, groupChatList, mIsOpenChat);
                }
            }

            @Override
            public void onChatSendMessage(TmailDetail contactFeed, TNPGroupChat groupChat) {
                if (mPresenter != null) {
                    // If both arguments are null, the chat type stays 0 and both ids stay null,
                    // and they are still passed to the presenter.
                    int chatType = 0;
                    String feedId = null;
                    String myFeed = null;
                    if (contactFeed != null) {
                        chatType = MsgConstants.CHAT_SINGLE_MSG;
                        feedId = contactFeed.getTmail();
                        // A single chat sends as the fragment's own tmail, while a group chat
                        // sends as the member tmail stored on the group.
                        myFeed = mMyTmail;
                    } else if (groupChat != null) {
                        chatType = MsgConstants.CHAT_GROUP_MSG;
                        feedId = groupChat.getGroupTmail();
                        myFeed = groupChat.getMyMemberTmail();
                    }
                    mPresenter.onChatRelayMessage(chatType, myFeed, feedId,
                            mRelayChatBean, mDialogTitle, mIsOpenChat);
                }
            }
        });
    }

    @Override
    protected void obtainSearchResult(String keyWord) {
        if (mPresenter != null)
            mPresenter.obtainSearchResult(keyWord, mMyTmail);
    }

    @Override
    public void showTmailAvatar(final String feed) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (mSendType == null) {
            IMLog.log_i("ChatRelayAndShareFragment", "SendType is null");
        } else {
            controlRightIcon();
            // In both share modes the "create chat" header entry is hidden.
            if (mSendType == SendType.SHARE || mSendType == SendType.SHARE_RELAY) {
                showTmailAvatar(mMyTmail);
                if (mTvCreateChat != null)
                    mTvCreateChat.setVisibility(View.GONE);
            }
            // The presenter loads recent sessions for mMyTmail on every start and replies through
            // showChatRelayList.
            mPresenter.getRecentConversation(mMyTmail);
        }
    }

    private void controlRightIcon() {

    }

    @Override
    public void showChatRelayList(List<CTNSession> relayBeanList) {
        // The "recent" label is shown only when at least one session exists; the adapter list is
        // replaced even when the list is null or empty.
        if (relayBeanList != null && !relayBeanList.isEmpty())
            mTvChatRecent.setVisibility(View.VISIBLE);
        else
            mTvChatRecent.setVisibility(View.GONE);
        mAdapter.replaceList(relayBeanList);
    }

    @Override
    public void showCreateDialog(String groupNickName) {
        Map<String, String> paramsExt = new HashMap<>();
        paramsExt.put("FLAG_ALT_FOCUSABLE_IM", "FLAG_ALT_FOCUSABLE_IM");
    }

    @Override
    public void showSendMsgDialog(int type, String senderTmail, String talkerTmail, String... receiverList) {
        // Presenter callback for choices with several receivers; the varargs are forwarded
        // unchanged together with the stored message and dialog title.
        mPresenter.onChatRelayMessage(type, senderTmail, talkerTmail,
                mRelayChatBean, mDialogTitle, mIsOpenChat, receiverList);
    }

    @Override
    public void showSearchResult(String keyWord, List<TmailDetail> contactFeedList,
                                 List<SearchGroupInfoBean> groupChatList) {
        // When both lists are null or empty, the empty view is shown without checking whether the
        // keyword is still current.
        if ((contactFeedList == null || contactFeedList.isEmpty())
                && (groupChatList == null || groupChatList.isEmpty())) {//搜索无结果
            showSearchEmptyView(true);
        } else {//搜索有结果
            // Results for an older keyword are dropped: they are applied only if the keyword still
            // matches the text in the search box.
            if (TextUtils.equals(keyWord, mEtSearch.getText().toString())) {
                showSearchEmptyView(false);
                mSearchAdapter.setSearchContent(keyWord);
                if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter)) {
                    mRecyclerView.setAdapter(mSearchAdapter);
                }
                // Key 1 holds contacts and key 2 holds groups; empty lists are left out. For
                // example, 3 contacts and 0 groups give an array that holds only key 1.
                SparseArray<List> sparseArray = new SparseArray<>();
                if (contactFeedList != null && contactFeedList.size() > 0)
                    sparseArray.put(1, contactFeedList);
                if (groupChatList != null && groupChatList.size() > 0)
                    sparseArray.put(2, groupChatList);
                mSearchAdapter.setSearchResult(sparseArray);
            }
        }

    }

    @Override
    public void showSearchResult(List<TmailSearchBean> resultList, String keyword){
        // The shade is hidden before any result is shown.
        setRootBackground(false);
        if (resultList == null || resultList.isEmpty()){
            showSearchEmptyView(true);
        } else {
            // As in the other overload, results whose keyword no longer matches the search text
            // are ignored.
            if (TextUtils.equals(keyword, mEtSearch.getText().toString())) {
                if (!(mRecyclerView.getAdapter() instanceof TmailSearchAdapter))
                    mRecyclerView.setAdapter(mNewSearchAdapter);
                showSearchEmptyView(false);
                mNewSearchAdapter.refreshData(resultList, keyword);
            }
        }

    }

    @Override
    protected void resetAdapter() {
        // Returns to the recent list: header adapter, search bar and list visible, shade on,
        // highlighted search term cleared.
        super.resetAdapter();
        controlRightIcon();
        mLetterListView.setVisibility(View.GONE);
        if (!(mRecyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            mRecyclerView.setAdapter(headerAdapter);
        }
        mEmptyView.setVisibility(View.GONE);
        mRlSearch.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        setRootBackground(true);
        mSearchAdapter.setSearchContent(null);
    }

    @Override
    public void setPresenter(ChatRelayAndShareContract.Presenter presenter) {

    }

    /**
     * Turns a tapped full-text result into a relay target.
     */
    private TmailSearchAdapter.OnSearchItemListener mSearchListener =
            new TmailSearchAdapter.OnSearchItemListener() {
        @Override
        public void onItemListener(int position) {
            int argType;
            String otherTmail;
            String myTmail;
            TmailSearchBean searchBean = mNewSearchAdapter.getPositionBean(position);
            if (searchBean == null || searchBean.getResult() == null)
                return;
            FullTextSearchTmailInfoBean feedDetail = (FullTextSearchTmailInfoBean)
                    searchBean.getResult();
            // A result with neither an argId nor a tmail gives no target, so nothing is sent.
            if (TextUtils.isEmpty(feedDetail.getArgId()) && TextUtils.isEmpty(feedDetail.getTmail()))
                return;
            // Types 5, 6, 7, 8 and 12 are sent as a single chat, with the result's tmail as the
            // other party and its argId as the sender. Every other type is sent as a group chat,
            // with argId as the group id and the sender looked up by getMyTmail.
            switch (feedDetail.getType()) {
                case 5:
                case 6:
                case 7:
                case 8:
                case 12:
                    argType = MsgConstants.CHAT_SINGLE_MSG;
                    otherTmail = feedDetail.getTmail();
                    myTmail = feedDetail.getArgId();
                    break;
                default:
                    // everything else is treated as a group chat
                    argType = MsgConstants.CHAT_GROUP_MSG;
                    otherTmail = feedDetail.getArgId();
                    myTmail = getMyTmail(feedDetail.getArgId(), true);
                    break;
            }
            mPresenter.onChatRelayMessage(argType, myTmail, otherTmail,
                    mRelayChatBean, mDialogTitle, mIsOpenChat);
        }
    };

    private void showSearchEmptyView(boolean isShow) {
        // The empty view and the list are shown in turn; the empty image is tinted only when it is
        // shown.
        mEmptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow)
            mEmptyImage.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(getResources().
                    getDrawable(R.drawable.icon_empty_search)));
        mRecyclerView.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy and then set to null, so later
        // callbacks that test mPresenter for null do nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.tv_chat_relay_choose_contact) {//好友
            if (mPresenter != null)
                mPresenter.chooseContact(mMyTmail, mRelayChatBean, mIsOpenChat, mSendType);
        } else if (viewId == R.id.tv_chat_relay_choose_chat_group) {//群组
            if (mPresenter != null)
                mPresenter.chooseChatGroup(mMyTmail, mRelayChatBean, mIsOpenChat, mSendType);
        } else if (viewId == R.id.tv_chat_relay_create_group) {//新建聊天
            if (mPresenter != null)
                mPresenter.createChatGroup(mMyTmail, mRelayChatBean.getContent());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens started by the presenter are passed on to it.
        if (mPresenter != null)
            mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onTouchSearchView() {
        super.onTouchSearchView();
        mLlSearchHint.setVisibility(View.VISIBLE);
        setRootBackground(true);
        // Collapses the navigation bar from its current height to 0; only when the animation ends
        // is the edit text focused and the keyboard shown.
        toggleHeaderView(mNavigationBar.getLayoutParams().height,
                0, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        requestEditTextFocus();
                        if (getActivity() != null)
                            KeyBoardUtil.showKeyBoard(getActivity(), mEtSearch);
                    }
                });
    }

    @Override
    protected void clearOnFocus() {
        super.clearOnFocus();
        // Grows the bar from its current height (0 after onTouchSearchView) back to 46dp, then
        // restores the recent list. The empty view is shown when there are no recent sessions.
        toggleHeaderView(mNavigationBar.getLayoutParams().height,
                ScreenUtil.dp2px(46), new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mLlSearchHint.setVisibility(View.VISIBLE);
                    }
                });
        if (!(mRecyclerView.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter)) {
            mRecyclerView.setAdapter(headerAdapter);
        }
        if (mAdapter.getItemCount() == 0)
            mEmptyView.setVisibility(View.VISIBLE);
        mLetterListView.setVisibility(View.GONE);
    }

    private AnimatorSet setOpen;
    private AnimatorSet setClose;
    private View shadeView;
    private View mWidget;
    /**
     * Search hint widths: the screen width minus 32dp when idle and minus 74dp while searching.
     * With 1080px at density 3 that is 1080-96=984 and 1080-222=858.
     */
    int startWidth = ScreenUtil.widthPixels - ScreenUtil.dp2px(32);
    int endWidth = ScreenUtil.widthPixels - ScreenUtil.dp2px(74);
    private int iconSearchLeftStart;
    private int iconSearchLeftEnd;

    private void toggleHeaderView(int start, int end, Animator.AnimatorListener listener) {
        // A bar taller than 0 means the search opens (bar collapses); a height of 0 means it
        // closes. For example, onTouchSearchView with a 138px bar opens to 0, and clearOnFocus
        // then closes from 0 to dp2px(46).
        if (start > 0) {//需要展开，此时的高度是start
            openSearchView(start, end, listener);
        } else {//需要关闭，此时的高度是start
            closeSearchView(start, end, listener);
        }
    }

    private void openSearchView(int start, int end, Animator.AnimatorListener listener) {
        setRootBackground(true);
        // The search icon's resting X is captured once, on the first open, from the widget's
        // current position; the target is fixed at 15dp.
        if (iconSearchLeftStart <= 0) {
            iconSearchLeftStart = (int) mWidget.getX();
            iconSearchLeftEnd = ScreenUtil.dp2px(15);
        }
        // The AnimatorSet is built once and reused, so the heights and listener from the first
        // call stay in force and later arguments do not change them.
        if (setOpen == null) {
            // ObjectAnimator finds these property names by reflection as setHeaderHeight,
            // setSearchWidth and setIconSearchLeft; renaming those public setters would break the
            // animation.
            ObjectAnimator anim = ObjectAnimator.ofInt(this,
                    "headerHeight", start, end);
            ObjectAnimator anim2 = ObjectAnimator.ofInt(this,
                    "searchWidth", startWidth, endWidth);
            ObjectAnimator anim3 = ObjectAnimator.ofInt(this,
                    "iconSearchLeft", iconSearchLeftStart, iconSearchLeftEnd);
            setOpen = new AnimatorSet();
            setOpen.playTogether(anim, anim2, anim3);
            setOpen.setDuration(300);
            setOpen.setInterpolator(new DecelerateInterpolator());
            if (listener != null)
                setOpen.addListener(listener);
        }
        setOpen.start();
    }

    private void closeSearchView(int start, int end, Animator.AnimatorListener listener) {
        setRootBackground(false);
        if (setClose == null) {
            ObjectAnimator anim = ObjectAnimator.ofInt(this, "headerHeight", start, end);
            // The same three properties as in openSearchView, run with the width and icon ranges
            // reversed.
            ObjectAnimator anim2 = ObjectAnimator.ofInt(this, "searchWidth", endWidth, startWidth);
            ObjectAnimator anim3 = ObjectAnimator.ofInt(this,
                    "iconSearchLeft", iconSearchLeftEnd, iconSearchLeftStart);
            setClose = new AnimatorSet();
            setClose.playTogether(anim, anim2, anim3);
            setClose.setDuration(300);
            setClose.setInterpolator(new DecelerateInterpolator());
            if (listener != null)
                setClose.addListener(listener);
        }
        setClose.start();
    }

    private void setRootBackground(final boolean isOpen) {
        if (isOpen) {
            shadeView.setVisibility(View.VISIBLE);
        } else {
            shadeView.setVisibility(View.GONE);
        }
    }

    public void setHeaderHeight(int height) {
        // Animation frame setter for the navigation bar's height.
        if (mNavigationBar != null) {
            ViewGroup.LayoutParams lp = mNavigationBar.getLayoutParams();
            lp.height = height;
            mNavigationBar.setLayoutParams(lp);
        }
    }

    public void setSearchWidth(int width) {
        if (mLlSearchHint != null) {
            // The cast requires the search hint to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)
                    mLlSearchHint.getLayoutParams();
            rlp.width = width;
            mLlSearchHint.setLayoutParams(rlp);
        }
    }

    public void setIconSearchLeft(int left) {
        if (mWidget != null) {
            // Moves the search widget by setting its X directly, so it stays in step with the
            // width animation.
            mWidget.setX(left);
        }
    }

    private String getMyTmail(String otherTmail, boolean isMessageGroup) {
        // For a group the id is resolved through DataProvider.getMyFeedIdByGroupId, and otherwise
        // through MessageModel; in both cases the result is the user's own tmail.
        return isMessageGroup ?
                DataProvider.getMyFeedIdByGroupId(otherTmail) :
                MessageModel.getInstance().getMyTmail(otherTmail, false);
    }
}
