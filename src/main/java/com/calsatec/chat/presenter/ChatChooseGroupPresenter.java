/*
 * Presenter for a screen that picks a group chat. It lists the caller's groups from the local
 * database and runs a full-text keyword search that is filtered to the caller's groups and sorted
 * by type. It also shows an address-switch popup and sends a given message to the chosen group
 * after a confirmation dialog. Database and search work run on the computation scheduler, and
 * results arrive on the main thread. Subscriptions are not kept, so onDestroyPresenter only clears
 * the view, and every callback checks mView before it touches the UI.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.email.t.message.R;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.model.FullTextSearchModel;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatChooseGroupContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.SearchUtils;
import com.calsatec.chat.utils.dialog.ChatDialogListener;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.view.NoticeChangeTmailPanelListView;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatChooseGroupPresenter implements ChatChooseGroupContract.Presenter{

    /**
     * Cleared in onDestroyPresenter. Because the subscriptions here are never cancelled, callbacks
     * can still arrive after teardown and have to check this for null.
     */
    private ChatChooseGroupContract.View mView;

    public ChatChooseGroupPresenter(ChatChooseGroupContract.View view){
        this.mView = view;
    }

    @Override
    public void getGroupChatsByMyTmail(String myTmail) {
        // The dialog opens before the database read starts, and both onNext and onError close it.
        mView.showChooseGroupLoadingDialog("");
        Observable.just(myTmail)
                .map(new Func1<String, List<TNPGroupChat>>() {
                    @Override
                    public List<TNPGroupChat> call(String myTmail) {
                        // A new model is created for each call. The read runs on a computation
                        // thread because of subscribeOn below.
                        return new ChatGroupMemberModel().getChatGroupByTmailFromDB(myTmail, 1);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TNPGroupChat>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the dialog closes, and the list shown before stays as it
                        // was.
                        if(mView != null)
                            mView.cancelChooseGroupLoadingDialog();
                    }

                    @Override
                    public void onNext(List<TNPGroupChat> groupChats) {
                        if(mView != null){
                            mView.cancelChooseGroupLoadingDialog();
                            mView.showChatGroups(groupChats);
                        }
                    }
                });

    }

    @Override
    public void obtainSearchResult(final String keyword, final String myTmail) {
        // An empty keyword clears the search result with null and returns before any dialog or
        // query.
        if (TextUtils.isEmpty(keyword)) {
            if (mView != null)
                mView.showSearchResult(keyword, null);
            return;
        }
        mView.showChooseGroupLoadingDialog("");
        // The keyword is non-empty at this point, so the Observable.empty branch in
        // getGroupChatsSearch is never taken from here.
        getGroupChatsSearch(keyword, myTmail).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<SearchGroupInfoBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelChooseGroupLoadingDialog();
                            mView.showSearchResult(keyword, null);
                        }
                    }

                    @Override
                    public void onNext(List<SearchGroupInfoBean> searchGroupInfoBeen) {
                        if (mView != null) {
                            mView.cancelChooseGroupLoadingDialog();
                            mView.showSearchResult(keyword, searchGroupInfoBeen);
                        }
                    }
                });
    }

    /**
     * Three-step pipeline: a full-text query by keyword, then SearchUtils.filterChatGroups narrows
     * the hits to groups for myTmail, then sortGroupChat orders them. An empty keyword returns
     * Observable.empty, which emits no onNext, so a subscriber receives only onCompleted.
     */
    private Observable<List<SearchGroupInfoBean>> getGroupChatsSearch(final String keyword, final String myTmail) {
        if (TextUtils.isEmpty(keyword)) {
            return Observable.empty();
        }
        return Observable.just(myTmail)
                .map(new Func1<String, List<FullTextSearchTmailInfoBean>>() {
                    @Override
                    public List<FullTextSearchTmailInfoBean> call(String s) {
                        // The query sits inside map so that it runs on the scheduler chosen by
                        // subscribeOn and not on the thread that builds the chain.
                        return new FullTextSearchModel().getTmailInfoResult(keyword, TmailMetaDataSetting.TMAIL_ADDRESS_SUFFIX,
                                new int[]{4, 24, 20});
                    }
                })
                .flatMap(new Func1<List<FullTextSearchTmailInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
                    @Override
                    public Observable<List<SearchGroupInfoBean>> call(List<FullTextSearchTmailInfoBean> fullTextSearchGroupInfoBeans) {
                        return SearchUtils.filterChatGroups(fullTextSearchGroupInfoBeans, keyword, myTmail);
                    }
                })
                .flatMap(new Func1<List<SearchGroupInfoBean>, Observable<List<SearchGroupInfoBean>>>() {
                    @Override
                    public Observable<List<SearchGroupInfoBean>> call(List<SearchGroupInfoBean> searchGroupInfoBeen) {
                        // sortGroupChat emits null when the filter finds nothing, so the view must
                        // accept a null search result.
                        return sortGroupChat(searchGroupInfoBeen);
                    }
                });
    }

    @Override
    public TmailDetail getTmailDetailByTmail(String tmail) {
        // A synchronous lookup on the caller's thread, with no scheduler switch.
        return DataProvider.getTmailDetail(tmail);
    }

    @Override
    public void showAvatar(String fileId, String fileKey, ImageView imageView) {
        MessageModel messageModel = MessageModel.getInstance();
        messageModel.showAvatar(fileKey, 1, imageView);
    }

    @Override
    public void initTmailPop(View v, String currentId) {
        // A null anchor view means no popup is shown.
        if (v != null){
            // The popup needs the view's context to be an Activity, or the cast throws.
            NoticeChangeTmailPanelListView panel = new NoticeChangeTmailPanelListView((Activity) mView.getContext(), null);
            panel.setOnClickListener(new ListPanel.OnPanelItemClickListener() {
                @Override
                public void onItemClick(PanelItem result) {
                    // A null selection is logged and otherwise ignored.
                    if (result == null){
                        IMLog.log_i("ChatChooseGroupPresenter", "initTmailPop -> result is null");
                        return;
                    }
                    String hasSelectTmailId = result.getArgId();
                    // The icon updates for every selection, but only an id other than "-100" goes
                    // on to setBackResult and leaves the screen.
                    mView.showTmailIcon(hasSelectTmailId);
                    // "-100" stands for all addresses
                    if (!TextUtils.equals(hasSelectTmailId, "-100")){
                        setBackResult(MsgConstants.CHAT_GROUP_MSG, result.getArgId(), null, 100, false);
                    }
                }
            });
            panel.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            panel.showAsDropDown(v);
        }
    }

    /**
     * A null or empty input gives an Observable that emits null. Otherwise the list is sorted in
     * place, and the same instance is emitted.
     */
    private Observable<List<SearchGroupInfoBean>> sortGroupChat(List<SearchGroupInfoBean> groupChatList) {
        if(groupChatList == null || groupChatList.size() == 0)
            return Observable.just(null);

        return Observable.just(groupChatList).map(new Func1<List<SearchGroupInfoBean>, List<SearchGroupInfoBean>>() {
            @Override
            public List<SearchGroupInfoBean> call(List<SearchGroupInfoBean> groupInfoBeen) {
                Collections.sort(groupInfoBeen, new Comparator<SearchGroupInfoBean>() {
                    @Override
                    public int compare(SearchGroupInfoBean lhs, SearchGroupInfoBean rhs) {
                        // Types are compared as strings, so the order is lexicographic, not
                        // numeric. For example, types 2, 10, 1 sort as "1", "10", "2".
                        return String.valueOf(lhs.getType()).compareTo(String.valueOf(rhs.getType()));
                    }
                });

                return groupInfoBeen;
            }
        });
    }

    @Override
    public void onChatSendMessage(final CTNMessage bean, TNPGroupChat title, final String currentTitle, final boolean hasClickContacts) {
        // Returns without a dialog when either the message or the group is missing.
        if (bean == null || title == null)
            return;
        // Uses the caller's member address stored on the group, and falls back to a database
        // lookup by group address when it is empty.
        String hasSelectTmailId = title.getMyMemberTmail();
        final String talker = title.getGroupTmail();
        if (TextUtils.isEmpty(hasSelectTmailId)){
            hasSelectTmailId = new ChatGroupMemberModel().getMyTmailByGroupTmail(talker);
        }
        // Copied into a final local because the anonymous listener below cannot capture the
        // reassigned variable.
        final String finalHasSelectTmailId = hasSelectTmailId;
        ChatModel chatModel = new ChatModel();
        // The dialog title is the localized string filled with currentTitle, and the context must
        // be an Activity for the cast.
        chatModel.showSendMessageDialog((Activity) mView.getContext(), mView.getContext().getString(R.string.chat_relay_give, currentTitle),
                MsgConstants.CHAT_GROUP_MSG, finalHasSelectTmailId, talker, bean, new ChatDialogListener() {
            @Override
            public void onConfirmListener() {
                // On confirmation the message is sent, a toast names the target, the chat screen
                // opens when the user came from contacts, and the picker then closes.
                ChatModel chatModel = new ChatModel();
                chatModel.sendMessage(MsgConstants.CHAT_GROUP_MSG, finalHasSelectTmailId, talker, bean);
                ToastUtil.showOkToast(mView.getContext().getString(R.string.chat_has, currentTitle));
                if (hasClickContacts){
                    MessageModel.getInstance().openChatFragment(mView.getContext(), "", finalHasSelectTmailId, talker, MsgConstants.CHAT_GROUP_MSG, 0);
                }
                ChatChooseGroupPresenter.this.setBackResult(MsgConstants.CHAT_GROUP_MSG, finalHasSelectTmailId, talker, -1, true);
            }

            @Override
            public void onCancelListener() {

            }
        });
    }

    /**
     * The only effect is to call onBackPressed on the view's Activity when a view is still
     * attached.
     */
    private void setBackResult(int chatType, String myFeedId, String talker, int resultCode, boolean finish){
        if(mView != null){
            ((Activity) mView.getContext()).onBackPressed();
         }
    }

    @Override
    public void onDestroyPresenter() {
        // After this, pending callbacks find a null view and skip their UI work.
        mView = null;
    }

}
