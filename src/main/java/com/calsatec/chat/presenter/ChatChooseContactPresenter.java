/*
 * Drives a screen for choosing a contact to send or forward a message to. getContactByMyTmail
 * reads the mailbox's address list, drops empty addresses and resolves the rest to details on a
 * computation thread, and the view receives them on the main thread. setListSection and
 * obtainSearchResult work over the list the view already holds, either jumping to a letter section
 * or filtering by a keyword. onChatSendMessage asks for confirmation in a dialog, sends the
 * message and leaves the screen through setBackResult. mView is the only state; onDestroyPresenter
 * clears it, and the asynchronous callbacks check it before using it.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.email.t.message.R;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.contract.ChatChooseContactContract;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.SearchUtils;
import com.calsatec.chat.utils.dialog.ChatDialogListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.notification.view.NoticeChangeTmailPanelListView;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatChooseContactPresenter implements ChatChooseContactContract.Presenter {

    /**
     * Set once at construction and reset to null by onDestroyPresenter.
     */
    private ChatChooseContactContract.View mView;

    public ChatChooseContactPresenter(ChatChooseContactContract.View view) {
        mView = view;
    }

    @Override
    public void getContactByMyTmail(final String myTmail) {
        // mView is used here without a null check, so this must be called while the view is still
        // attached.
        mView.showChooseContactLoadingDialog("");
        Observable.just(myTmail).map(new Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                // Reads the captured myTmail rather than the emitted value; both are the same
                // string.
                List<TmailAddress> contactTmails = DataProvider.getAddressList(myTmail);
                ArrayList<String> tmails = new ArrayList<String>();
                if (contactTmails != null) {
                    for (TmailAddress tmail : contactTmails) {
                        // Null entries and entries with an empty address are skipped. A null
                        // address list yields an empty list, which still goes on to the detail
                        // query.
                        if (tmail != null && !TextUtils.isEmpty(tmail.getTmail())) {
                            tmails.add(tmail.getTmail());
                        }
                    }
                }
                return tmails;
            }
        }).flatMap(new Func1<List<String>, Observable<List<TmailDetail>>>() {
            @Override
            public Observable<List<TmailDetail>> call(List<String> tmails) {
                // flatMap is used because this TmailModel overload returns an Observable instead
                // of taking a listener.
                return TmailModel.getInstance().queryTmailDetailList(tmails);
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TmailDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog is closed; showContactTmails is not called,
                        // so the view keeps whatever it showed before.
                        if (mView != null) {
                            mView.cancelChooseContactLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<TmailDetail> tmails) {
                        if (mView != null) {
                            mView.cancelChooseContactLoadingDialog();
                            mView.showContactTmails(tmails);
                        }
                    }
                });
    }


    @Override
    public void setListSection(List<TmailDetail> contactFeeds,String searchHitKey) {
        // Nothing happens if the list or the section key is missing.
        if (contactFeeds == null || TextUtils.isEmpty(searchHitKey)) {
            return;
        }
        for (int i = 0; i < contactFeeds.size(); i++) {
            // The first character of the nickname spelling is the section letter, and an empty
            // spelling falls under "#". For example, "zhang" gives "z" and "" gives "#".
            String pinyin = contactFeeds.get(i).getNicknamespell();
            String fLetter = "";
            if (pinyin.length() > 0) {
                fLetter = pinyin.substring(0, 1);
            }
            if (fLetter.equals("")) {
                fLetter = "#";
            }
            // The first match wins, and the view jumps to that index. The comparison is exact and
            // case-sensitive, and if nothing matches the view is left unchanged.
            if (TextUtils.equals(fLetter, searchHitKey)) {
                mView.setListSection(i);
                return;
            }
        }
    }

    @Override
    public void obtainSearchResult(List<TmailDetail> contactFeeds, final String searchKey) {
        // The dialog is opened before the search starts and is closed on both the success path and
        // the error path.
        mView.showChooseContactLoadingDialog("");
        getContactSearch(contactFeeds, searchKey).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TmailDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelChooseContactLoadingDialog();
                            // A failed search reaches the view in the same form as an empty
                            // result: the key with a null list.
                            mView.showSearchResult(searchKey, null);
                        }
                    }

                    @Override
                    public void onNext(List<TmailDetail> feeds) {
                        if (mView != null) {
                            mView.cancelChooseContactLoadingDialog();
                            mView.showSearchResult(searchKey, feeds);
                        }
                    }
                });
    }

    /**
     * 给好友发送消息
     *
     * @param message     消息
     * @param myTmail     转发者信息
     * @param to          接收消息的好友
     * @param dialogTitle 提示弹框title
     * @param isOpenChat  发送完消息后是否打开会话界面
     */
    @Override
    public void onChatSendMessage(final CTNMessage message, String myTmail, TmailDetail to, String dialogTitle, boolean isOpenChat) {
        // If any required argument is null, the method returns silently without showing a dialog.
        if (message == null || myTmail == null || to == null) {
            return;
        }
        // Final copies are made so the anonymous listener below can use them.
        final String talker = to.getTmail();
        final String fMyTmail = myTmail;
        // The view's Context is cast to Activity, so the view must be hosted by an Activity.
        // dialogTitle is formatted into the chat_relay_give text.
        new ChatModel().showSendMessageDialog((Activity) mView.getContext(), //
                mView.getContext().getString(R.string.chat_relay_give, dialogTitle), //
                MsgConstants.CHAT_SINGLE_MSG, myTmail, talker, message, new ChatDialogListener() {
                    @Override
                    public void onConfirmListener() {
                        // Runs only after the user confirms. A new ChatModel sends a single-chat
                        // message from fMyTmail to talker, a toast confirms it, the chat may be
                        // opened, and only then is the screen left.
                        ChatModel chatModel = new ChatModel();
                        chatModel.sendMessage(MsgConstants.CHAT_SINGLE_MSG, fMyTmail, talker, message);
                        ToastUtil.showOkToast(mView.getContext().getString(R.string.chat_has, dialogTitle));
                        if (isOpenChat) {
                            MessageModel.getInstance().openChatFragment(mView.getContext(), "", fMyTmail,
                                    talker, MsgConstants.CHAT_SINGLE_MSG, 0);
                        }
                        setBackResult(MsgConstants.CHAT_SINGLE_MSG, fMyTmail, talker, -1, true);
                    }

                    @Override
                    public void onCancelListener() {
                    }
                });
    }

    @Override
    public TmailDetail getTmailDetailByTmail(String myFeedId) {
        // A direct synchronous lookup that runs on the calling thread.
        return DataProvider.getTmailDetail(myFeedId);
    }

    @Override
    public void showAvatar(String feedId, String uri, ImageView showView) {
        // Delegates to MessageModel with the uri and the target image view.
        MessageModel.getInstance().showAvatar(uri, 4, showView);
    }

    @Override
    public void initFeedPop(View view,String myTmail) {
        if (view == null) {
            return;
        }
        // The panel is created with the host Activity and shown as a drop-down below the given
        // anchor view.
        NoticeChangeTmailPanelListView menuLayout = new NoticeChangeTmailPanelListView((Activity) mView.getContext(),null);
        menuLayout.setOnClickListener(new ListPanel.OnPanelItemClickListener() {
            @Override
            public void onItemClick(PanelItem result) {
                if (result == null) {
                    IMLog.log_i("ChatChooseGroupPresenter", "initTmailPop -> result is null");
                    return;
                }
                // The view's icon is updated for every chosen item, including the "-100" one.
                String choosePopId = result.getArgId();
                mView.showTmailIcon(choosePopId);
                // Choosing "-100" keeps the screen open; any other id leaves the screen through
                // setBackResult.
                if (TextUtils.equals(choosePopId, "-100")) {
                    //暂时不做处理
                } else {
                    setBackResult(MsgConstants.CHAT_GROUP_MSG, result.getArgId(), null, 100, false);
                }
            }
        });
        menuLayout.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        menuLayout.showAsDropDown(view);
    }

    /**
     * 返回上一界面
     */
    private void setBackResult(int chatType, String myFeedId, String talker, int resultCode, boolean isFinish) {
        // Leaves the screen by triggering a back press on the host Activity, and does nothing once
        // the view is gone.
        if (mView == null) {
            return;
        }
        ((Activity) mView.getContext()).onBackPressed();
    }

    /**
     * 通过搜索关键字查询符合要求的联系人集合
     *
     * @param key 用户输入的搜索关键字
     * @return 搜索结果集合
     */
    private Observable<List<TmailDetail>> getContactSearch(List<TmailDetail> feedList, final String key) {
        // An empty key emits a single null list instead of an error, so onNext shows a null
        // result.
        if (TextUtils.isEmpty(key)) {
            return Observable.just(null);
        } else {
            return Observable.just(key).flatMap(new Func1<String, Observable<List<TmailDetail>>>() {
                @Override
                public Observable<List<TmailDetail>> call(String s) {
                    // SearchUtils filters the list passed in by the caller, captured here as
                    // feedList, using the emitted key.
                    return SearchUtils.myFilterContacts(feedList, s);
                }

            });
        }
    }

    /**
     * 为传入的联系人建立搜索信息后排序
     *
     * @param members 原始联系人集合
     * @return 排序后的联系人集合
     */
    private Observable<List<TmailDetail>> sortFeed(List<TmailDetail> members) {
        Observable<List<TmailDetail>> observable;
        // A null or empty input emits a single null instead of a list.
        if (members == null || members.size() == 0) {
            observable = Observable.just(null);
        } else {
            // Search information is built right away on the calling thread; the sort only runs
            // when the returned Observable is subscribed.
            for (TmailDetail member : members) {
                SearchUtils.buildSearchContacts(member);
            }
            observable = Observable.just(members).map(new Func1<List<TmailDetail>, List<TmailDetail>>() {
                @Override
                public List<TmailDetail> call(List<TmailDetail> feedList) {
                    Collections.sort(feedList, new Comparator<TmailDetail>() {
                        @Override
                        public int compare(TmailDetail lhs, TmailDetail rhs) {
                            return 1;
                        }
                    });
                    return feedList;
                }
            });
        }
        return observable;
    }

    @Override
    public void onDestroyPresenter() {
        // After this, the asynchronous callbacks skip all view updates.
        mView = null;
    }

}
