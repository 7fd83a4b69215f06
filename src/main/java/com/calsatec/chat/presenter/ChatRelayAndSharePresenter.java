/*
 * Backs the relay-and-share screen for a chat message. getRecentConversation loads sessions on a
 * computation thread, sorts them, fills in missing titles and avatars, and then posts the list to
 * the view on the main thread. The choose and search methods open picker fragments, passing the
 * message and flags in a Bundle. Picker results come back through onFragmentResult, and request
 * 10001 comes back through onActivityResult: one contact leads to a send dialog, and several
 * contacts first create a group. Confirming the relay dialog sends the message and then leaves the
 * screen with a back press. mView is cleared on destroy, so the asynchronous callbacks test it for
 * null before using it.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.email.t.message.R;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.SearchCommonBean;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatRelayAndShareContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.SearchUtils;
import com.calsatec.chat.utils.dialog.ChatDialogListener;
import com.calsatec.chat.view.ChatChooseSearchMoreFragment;
import com.calsatec.chat.view.ChatCreateGroupFragment;
import com.calsatec.chat.view.ChatRelayAndShareFragment;
import com.calsatec.chat.view.ChatRelayChooseContactFragment;
import com.calsatec.chat.view.ChatRelayChooseGroupFragment;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.notification.bean.TmailSearchBean;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.notification.utils.TmailSearchUtil;
import com.calsatec.notification.view.NoticeChangeTmailPanelListView;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description 转发和分享presenter
 */
public class ChatRelayAndSharePresenter implements ChatRelayAndShareContract.Presenter {

    /**
     * Set in the constructor and nulled in onDestroyPresenter. Rx and ModelListener callbacks can
     * finish after that, which is why they check it before touching the view.
     */
    private ChatRelayAndShareContract.View mView;
    /**
     * onFragmentResult matches results by this string's value, so the value and the case label
     * there must stay the same constant.
     */
    private static final String CHAT_RELAY_SEARCH_CONTACT_ACTION = "CHAT_REPLY_SEARCH_CONTACT_ACTION";
    private static final String CHAT_RELAY_SEARCH_GROUP_ACTION = "CHAT_RELAY_SEARCH_GROUP_ACTION";

    public static final int CHOOSE_FEED_CARD = 100;

    /**
     * Only ever released here, by clearSearchContactTmails, which clears the list and then nulls
     * it.
     */
    private List<TmailDetail> mContactFeeds = null;//联系人
    private List<TmailDetail> mColleaguesFeeds = null;//同事

    public ChatRelayAndSharePresenter(ChatRelayAndShareContract.View view) {
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        // The view is dropped before the lists are cleared, so any pending asynchronous result
        // that arrives later finds mView null and skips its view update.
        mView = null;
        if (mColleaguesFeeds != null) {
            mColleaguesFeeds.clear();
            mColleaguesFeeds = null;
        }
        clearSearchContactTmails();
    }

    @Override
    public void clearSearchContactTmails() {
        if (mContactFeeds != null) {
            mContactFeeds.clear();
            mContactFeeds = null;
        }
    }

    @Override
    public void getRecentConversation(final String myTmail) {
        // Because of subscribeOn(computation), the session query and the local lookups below run
        // off the main thread, and only onNext runs on the main thread.
        Observable.just(myTmail).map(new Func1<String, List<CTNSession>>() {
            @Override
            public List<CTNSession> call(String s) {
                // sortConversation returns null for a null or empty list rather than an empty
                // list, so the next map step has to guard against null.
                return sortConversation((new BusinessNoticeModel()).getSessionListWithoutNotice(s));
            }
        }).map(new Func1<List<CTNSession>, List<CTNSession>>() {
            @Override
            public List<CTNSession> call(List<CTNSession> ctnSessions) {
                if (ctnSessions != null && !ctnSessions.isEmpty()) {
                    // An explicit Iterator is used so that ite.remove() can drop sessions during
                    // the walk; removing through the list itself would throw
                    // ConcurrentModificationException.
                    Iterator<CTNSession> ite = ctnSessions.iterator();
                    while (ite.hasNext()) {
                        CTNSession session = ite.next();
                        TmailDetail tmail = DataProvider.getTmailDetail(session.getTopic());
                        // A single chat whose peer has no local TmailDetail is removed. Group
                        // sessions are kept even when the lookup returns null.
                        if (tmail == null && session.getType() == MsgConstants.CHAT_SINGLE_MSG) {
                            ite.remove();
                        }
                        // 标题或头像为空时，从本地数据补全
                        if (!TextUtils.isEmpty(session.getTopic()) && (TextUtils.isEmpty(session.getTitle()) || TextUtils.isEmpty(session.getAvatarId()))) {
                            // Group sessions take their name and head image from the group record
                            // in the database. Every other session type is filled from the peer's
                            // TmailDetail.
                            switch (session.getType()) {
                                case MsgConstants.CHAT_GROUP_MSG:
                                    TNPGroupChat groupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(session.getTopic());
                                    if (groupChat != null) {
                                        session.setTitle(groupChat.getGroupName());
                                        session.setAvatarId(groupChat.getGroupChatHeadImage());
                                    }
                                    break;
                                default:
                                    TmailDetail feed = DataProvider.getTmailDetail(session.getTopic());
                                    if (feed != null) {
                                        // An empty nickname falls back to ChatUtils.getTmailSuffix
                                        // applied to the session topic.
                                        session.setTitle(TextUtils.isEmpty(feed.getNickname()) ? ChatUtils.getTmailSuffix(session.getTopic()) : feed.getNickname());
                                        session.setAvatarId(feed.getAvatar());
                                    }
                                    break;
                            }
                        }
                    }
                }
                return ctnSessions;
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CTNSession>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CTNSession> recentConversations) {
                // The result can arrive after onDestroyPresenter has run, and in that case nothing
                // is shown.
                if (mView != null) {
                    mView.showChatRelayList(recentConversations);
                }
            }
        });
    }

    @Override
    public void chooseContact(String myFeedId, CTNMessage chatMessageBean, boolean isOpenChat, ChatRelayAndShareFragment.SendType sendType) {
        //传递值的Bundle
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", myFeedId);
        bundle.putSerializable("chatMsg", chatMessageBean);
        bundle.putBoolean("isOpenChat", isOpenChat);
        bundle.putSerializable("sendType", sendType);
        // This reads mView.getContext() with no null check, so the method must only be called
        // while the presenter is attached, before onDestroyPresenter.
        MessageModel.getInstance().openSingleFragment(mView.getContext(), "", CHAT_RELAY_SEARCH_CONTACT_ACTION, bundle, ChatRelayChooseContactFragment.class);
    }

    @Override
    public void chooseChatGroup(String myFeedId, CTNMessage chatMessageBean, boolean isOpenChat, ChatRelayAndShareFragment.SendType sendType) {
        //传递值的Bundle
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", myFeedId);
        bundle.putSerializable("chatMsg", chatMessageBean);
        bundle.putBoolean("isOpenChat", isOpenChat);
        bundle.putSerializable("sendType", sendType);
        // Uses the group action string, so a result from this picker also reaches the shared
        // branch in onFragmentResult.
        MessageModel.getInstance().openSingleFragment(mView.getContext(), "", CHAT_RELAY_SEARCH_GROUP_ACTION, bundle, ChatRelayChooseGroupFragment.class);
    }

    @Override
    public void onGoMoreContactSearch(String searchContent, CTNMessage bean, List<TmailDetail> contactFeeds, boolean isOpenChat) {
        // With a null message, no fragment is opened and the call does nothing.
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("searchContent", searchContent);
            bundle.putSerializable("chatMsg", bean);
            SearchCommonBean<List<TmailDetail>> searchCommonBean = new SearchCommonBean<>();
            // Object type 1 marks the SearchCommonBean payload as a contact list, while
            // onGoMoreGroupSearch uses 2 for a group list under the same bundle key.
            searchCommonBean.setObjectType(1);
            searchCommonBean.setObject(contactFeeds);
            bundle.putSerializable("chatSearchData", searchCommonBean);
            bundle.putBoolean("isOpenChat", isOpenChat);
            MessageModel.getInstance().openSingleFragment(mView.getContext(), "", CHAT_RELAY_SEARCH_CONTACT_ACTION, bundle, ChatChooseSearchMoreFragment.class);
        }
    }

    @Override
    public void onGoMoreGroupSearch(String searchContent, CTNMessage bean, List<SearchGroupInfoBean> groupChats, boolean isOpenChat) {
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("searchContent", searchContent);
            bundle.putSerializable("chatMsg", bean);
            SearchCommonBean<List<SearchGroupInfoBean>> searchCommonBean = new SearchCommonBean<>();
            searchCommonBean.setObjectType(2);
            searchCommonBean.setObject(groupChats);
            bundle.putSerializable("chatSearchData", searchCommonBean);
            bundle.putBoolean("isOpenChat", isOpenChat);
            MessageModel.getInstance().openSingleFragment(mView.getContext(), "", CHAT_RELAY_SEARCH_GROUP_ACTION, bundle, ChatChooseSearchMoreFragment.class);
        }
    }

    @Override
    public void createChatGroup(String myTmail, String sendMessage) {
        //传递值的Bundle
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", myTmail);
        bundle.putString("creategroupcontent", sendMessage);
        // Unlike the pickers, this opens the fragment with no action string.
        MessageModel.getInstance().openSingleFragment(mView.getContext(), "", bundle, ChatCreateGroupFragment.class);
    }

    @Override
    public void obtainSearchResult(String search, String myTmail) {
        // An empty query sends nulls to the view so it can clear old results. Any other query is
        // resolved in full by TmailSearchUtil against the view's context.
        if (TextUtils.isEmpty(search)) {
            mView.showSearchResult(search, null, null);
        } else {
            List<TmailSearchBean> searchBeanList = TmailSearchUtil.getSearchResultByType(mView.getContext(), search);
            mView.showSearchResult(searchBeanList, search);
        }
    }

    /**
     * 获取搜索到的群聊
     *
     * @param search
     * @return
     */
    private Observable<List<SearchGroupInfoBean>> getGroupChatsSearch(final String search, final String myFeedId) {
        // An empty query emits null straight away. Otherwise the pipeline runs a full-text search
        // with the address suffix, narrows the matches with SearchUtils.filterChatGroups, and
        // sorts the result.
        return TextUtils.isEmpty(search) ? Observable.just(null) : Observable.just(myFeedId).map(new Func1<String, List<FullTextSearchTmailInfoBean>>() {
            @Override
            public List<FullTextSearchTmailInfoBean> call(String s) {
                return (new FullTextSearchModel()).getTmailInfoResult(search, TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX, new int[]{4, 24, 20});
            }
        }).flatMap(new Func1<List<FullTextSearchTmailInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
            @Override
            public Observable<List<SearchGroupInfoBean>> call(List<FullTextSearchTmailInfoBean> fullTextSearchGroupInfoBeans) {
                return SearchUtils.filterChatGroups(fullTextSearchGroupInfoBeans, search, myFeedId);
            }
        }).flatMap(new Func1<List<SearchGroupInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
            @Override
            public Observable<List<SearchGroupInfoBean>> call(List<SearchGroupInfoBean> groupInfoBeen) {
                return sortGroupChat(groupInfoBeen);
            }
        });
    }

    /**
     * 对群组进行排序
     *
     * @param groupInfoBeans
     */
    private Observable<List<SearchGroupInfoBean>> sortGroupChat(List<SearchGroupInfoBean> groupInfoBeans) {
        // A null or empty input emits null, not an empty list. The sort compares types as strings,
        // so the order is lexicographic: types 2, 10 and 1 come out as 1, 10, 2.
        return (groupInfoBeans == null || groupInfoBeans.size() == 0) ? Observable.just(null) : Observable.just(groupInfoBeans).map(new Func1<List<SearchGroupInfoBean>, List<SearchGroupInfoBean>>() {
            @Override
            public List<SearchGroupInfoBean> call(List<SearchGroupInfoBean> groupInfoBeen) {
                Collections.sort(groupInfoBeen, new Comparator<SearchGroupInfoBean>() {
                    @Override
                    public int compare(SearchGroupInfoBean o1, SearchGroupInfoBean o2) {
                        //按类型升序排列
                        return String.valueOf(o1.getType()).compareTo(String.valueOf(o2.getType()));
                    }
                });
                return groupInfoBeen;
            }
        });
    }

    @Override
    public void onChatRelayMessage(final int chatType, final String myTmail, final String talkerTmail, final CTNMessage bean, final String dialogTitle, final boolean isOpenChat, String... receiverFeedIds) {
        if (bean != null) {
            //打开确定窗口
            new ChatModel().showSendMessageDialog((Activity) mView.getContext(), mView.getContext().getString(R.string.chat_relay_give, dialogTitle), chatType, myTmail, talkerTmail, bean, new ChatDialogListener() {
                @Override
                public void onConfirmListener() {
                    // On confirm, the steps run in this order: send the message, toast, optionally
                    // open the target chat, and then back out of the relay screen through
                    // setBackResult.
                    new ChatModel().sendMessage(chatType, myTmail, talkerTmail, bean);
                    ToastUtil.showOkToast(mView.getContext().getString(R.string.chat_has, dialogTitle));

                    if (isOpenChat) {//如果打开会话就打开会话
                        MessageModel.getInstance().openChatFragment(mView.getContext(),"", myTmail, talkerTmail,chatType,0);
                    }
                    setBackResult(chatType, myTmail, talkerTmail);
                }

                @Override
                public void onCancelListener() {

                }
            }, receiverFeedIds);


        }
    }

    @Override
    public TmailDetail getTmailDetailByTmail(String myTmail) {
        // Delegates straight to DataProvider and may return null when there is no local detail.
        return DataProvider.getTmailDetail(myTmail);
    }

    @Override
    public void showAvatar(String tmail, String uri, ImageView showView) {
        MessageModel.getInstance().showAvatar(uri, 4, showView);
    }

    @Override
    public void initFeedPop(View view, String myTmail) {
        if (view != null) {
            // The panel is anchored under the given view. A chosen item's argId goes to
            // mView.showTmailAvatar, and a null item is logged and ignored.
            NoticeChangeTmailPanelListView panelListView = new NoticeChangeTmailPanelListView((Activity) mView.getContext(), null);
            panelListView.setOnClickListener(new ListPanel.OnPanelItemClickListener() {
                @Override
                public void onItemClick(PanelItem panelItem) {
                    if (panelItem == null) {
                        IMLog.log_i("ChatChooseGroupPresenter", "initTmailPop -> result is null");
                        return;
                    }
                    mView.showTmailAvatar(panelItem.getArgId());
                }
            });
            panelListView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            panelListView.showAsDropDown(view);
        }
    }

    /**
     * 会话列表
     *
     * @param conversations
     */
    private List<CTNSession> sortConversation(List<CTNSession> conversations) {
        // Returns null for a null or empty list, so callers must check for null. Pinned sessions
        // come first, then sessions by descending sortTime, and null entries compare as equal.
        // Example: pinned A at 5, unpinned B at 9 and unpinned C at 3 sort as A, B, C.
        if (conversations == null || conversations.size() == 0) {
            return null;
        }
        Collections.sort(conversations, new Comparator<CTNSession>() {
            @Override
            public int compare(CTNSession lhs, CTNSession rhs) {
                int rc = 0;
                if (lhs == null || rhs == null) {
                    rc = 0;
                } else if (lhs.isTop() && !rhs.isTop()) {
                    rc = -1;
                } else if (!lhs.isTop() && rhs.isTop()) {
                    rc = 1;
                } else {
                    if (lhs.getSortTime() < rhs.getSortTime())
                        rc = 1;
                    else if (lhs.getSortTime() > rhs.getSortTime())
                        rc = -1;
                }
                return rc;
            }
        });
        return conversations;
    }


    /**
     * The first contact's tmail becomes the creator passed to the group model, and every non-empty
     * tmail in the list, including that first one, is queried and used as a member. Example:
     * contacts a, b and c give creator a and members a, b and c.
     */
    private void createChatGroup(List<TmailDetail> contactHeadBeen) {
        final List<String> tmails = new ArrayList<>();
        String myTmail = null;
        if (contactHeadBeen != null && contactHeadBeen.size() > 0) {
            myTmail = contactHeadBeen.get(0).getTmail();
            for (TmailDetail bean : contactHeadBeen) {
                if (bean != null && !TextUtils.isEmpty(bean.getTmail())) {
                    tmails.add(bean.getTmail());
                }
            }
        }
        final String finalMyTmail = myTmail;
        // A failed detail query is ignored in silence, so no dialog or toast appears.
        TmailModel.getInstance().queryTmailDetailList(tmails, new ModelListener<List<TmailDetail>>() {
            @Override
            public void onSuccess(List<TmailDetail> result) {
                // An empty detail result or a detached view stops the flow before the progress
                // dialog is shown.
                if (result == null || result.size() == 0 || mView == null) {
                    return;
                }

                mView.showCreateDialog(mView.getContext().getString(R.string.creating_chat_group));
                new ChatGroupMemberModel().createChatGroup(finalMyTmail, "", "", result, "", "", 0L, new ModelListener<TNPGroupChat>() {
                    @Override
                    public void onSuccess(TNPGroupChat result) {
                        if (mView != null)
                            mView.showSendMsgDialog(MsgConstants.CHAT_GROUP_MSG, finalMyTmail, result.getGroupTmail(), tmails.toArray(new String[tmails.size()]));
                    }

                    @Override
                    public void onFail(int errorCode, String errorStr) {
                        if (mView != null) {
                            String error;
                            // This one error code gets a message built by ChatUtils from the
                            // server's code and text. Every other failure shows the generic
                            // create_group_chat_fail string.
                            if (errorCode == 118110) {
                                error = ChatUtils.buildChatGroupError(errorCode, errorStr);
                            } else {
                                error = mView.getContext().getResources().getString(R.string.create_group_chat_fail);
                            }
                            ToastUtil.showTextViewPrompt(error);
                        }
                    }
                });
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
            }
        });

    }

    /**
     * Only the view is used here. When it is attached, the hosting Activity's onBackPressed pops
     * the current screen.
     */
    private void setBackResult(int chatType, String myFeedId, String talker) {
        if (mView != null) {
            ((Activity) mView.getContext()).onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 10001 is handled, and every other request falls through with no
        // action.
        switch (requestCode) {
            case 10001:
                // An empty or missing contact list ends here without any action.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    @SuppressWarnings("unchecked")
                    final List<TmailDetail> contacts = (List<TmailDetail>) data.getSerializableExtra("contact_feed_list");
                    if (contacts == null || contacts.size() < 1) {
                        return;
                    }

                    /*
                     * 如果只选择了一人，那么发送名片消息给他 如果选择了两人及以上，那么将会被拉入TalkerGroup
                     */
                    if (contacts.size() == 1) {
                        if (mView != null) {
                            //点击发送，弹出弹窗
                            String myFeedId = MessageModel.getInstance().getMyTmail(contacts.get(0).getTmail(), false);
                            mView.showSendMsgDialog(MsgConstants.CHAT_SINGLE_MSG,myFeedId,contacts.get(0).getTmail());
                        }
                        return;
                    }
                    // Reached only with two or more contacts. The group is created first, and the
                    // send dialog opens from its success callback.
                    createChatGroup(contacts);

                }
                break;
        }
    }

    @Override
    public void onFragmentResult(String action, Object object) {
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case CHAT_RELAY_SEARCH_CONTACT_ACTION:
                case CHAT_RELAY_SEARCH_GROUP_ACTION:
                    // These placeholder values are harmless because setBackResult reads only the
                    // view, so both picker actions end by backing out of this screen.
                    String myFeedId = null,talker = null;
                    int chatType = 0;
                    setBackResult(chatType, myFeedId, talker);
                    break;

            }
        }
    }
}
