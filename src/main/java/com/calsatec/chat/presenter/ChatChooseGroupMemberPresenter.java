/*
 * Presenter for a screen that picks one member of a group chat. It starts member loading from
 * addresses read from the local database, leaving out the caller's own address. It also filters an
 * already loaded member list by keyword, scrolls the list to a first-letter index, and asks for
 * confirmation before a group transfer. Background steps run on the computation scheduler, and
 * results reach the view on the main thread. Every subscription goes into one
 * CompositeSubscription, which onDestroyPresenter cancels before it nulls the view, so each
 * asynchronous callback checks mView before it uses it.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChatChooseGroupMemberContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.SearchUtils;
import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.module.MessageModel;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChatChooseGroupMemberPresenter implements ChatChooseGroupMemberContract.Presenter{

    /**
     * Set to null by onDestroyPresenter, so any callback that may run after teardown has to check
     * it first.
     */
    private ChatChooseGroupMemberContract.View mView;
    /**
     * Holds every Rx subscription started here so that all of them can be cancelled together on
     * destroy; it is null after onDestroyPresenter.
     */
    private  CompositeSubscription mSubscription;

    public ChatChooseGroupMemberPresenter(ChatChooseGroupMemberContract.View view){
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void getGroupMembers(final String myTmail, String chatGroupId){
        // A null or empty group id returns before the loading dialog opens, so the view is never
        // left with a dialog that nothing will cancel.
        if(TextUtils.isEmpty(chatGroupId)){
            return;
        }

        // The dialog opens before the subscription starts, and both onNext and onError close it.
        mView.showGetMemberLoadingDialog("");

        // Observable.just emits the group id once, and because of subscribeOn the database read in
        // the map step runs on a computation thread instead of the UI thread.
        Subscription subscribe = Observable.just(chatGroupId)
                .map(new Func1<String, List<String>>() {
                    @Override
                    public List<String> call(String groupTmail) {
                        // Returns the member addresses without myTmail, or null when the database
                        // holds no members for the group.
                        return getChatMemberByGroupId(groupTmail, myTmail);
                    }
                })
                .flatMap(new Func1<List<String>, Observable<List<TmailDetail>>>() {
                    @Override
                    public Observable<List<TmailDetail>> call(List<String> myFeedId) {
                        return null;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TmailDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the chain is shown as a null member list, so the view
                        // handles errors and "no data" in the same way.
                        if(mView != null) {
                            mView.showMembers(null);
                            mView.cancelGetMemberLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<TmailDetail> feedList) {
                        if(mView != null){
                            mView.showMembers(feedList);
                            mView.cancelGetMemberLoadingDialog();
                        }
                    }
                });
        // Registered so that onDestroyPresenter can cancel the load if the screen goes away first.
        mSubscription.add(subscribe);
    }

    @Override
    public void obtainSearchResult(final List<TmailDetail> feedList, final String search) {
        // With no list to search, the view gets a null result at once: no dialog opens and no
        // background work starts.
        if(feedList == null || feedList.size() == 0){
            mView.showSearchResult(search, null);
            return;
        }
            mView.showGetMemberLoadingDialog("");
            // getMemberSearch emits null for an empty keyword, so in that case onNext delivers a
            // null result to showSearchResult.
            Subscription subscription = getMemberSearch(feedList, search)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TmailDetail>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null){
                                mView.cancelGetMemberLoadingDialog();
                                mView.showSearchResult(search, null);
                            }
                        }

                        @Override
                        public void onNext(List<TmailDetail> feeds) {
                            if (mView != null){
                                mView.cancelGetMemberLoadingDialog();
                                mView.showSearchResult(search, feeds);
                            }
                        }

                    });
            // Added to the shared CompositeSubscription so that teardown cancels a search that is
            // still running.
            mSubscription.add(subscription);
    }

    @Override
    public void setListSection(List<TmailDetail> memberList, String keyword) {
        // Empty input leaves the list position unchanged.
        if(memberList == null || memberList.size() == 0 || TextUtils.isEmpty(keyword)){
            return;
        }
        // Linear scan that stops at the first entry whose first letter equals the keyword. For
        // example, letters [A, A, B, C] with keyword "B" call setListSection(2). If nothing
        // matches, the view is not called.
        for(int i = 0; i < memberList.size(); i++){
            if(TextUtils.equals(memberList.get(i).getFirstLetter(), keyword)){
                mView.setListSection(i);
                return;
            }
        }
    }

    @Override
    public void onTransferGroup(final String myFeedId, final String groupId, TmailDetail feed) {
        // Returns without a dialog if any argument is missing.
        if(TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(groupId) || feed == null) return;
        // Wraps the nickname in double quotes. A null or empty nickname still gives the two quote
        // characters, so the dialog text always has a quoted name slot.
        CharSequence content = new StringBuilder().append("\"").append(TextUtils.isEmpty(feed.getNickname())? "":feed.getNickname()).append("\"");
        // The quoted name is put into the localized confirmation string through String.format.
        String message = String.format(mView.getContext().getResources().getString(R.string.chat_choose_transfer_dialog),
                TextUtils.isEmpty(content) ? "":content);

        MessageModel.getInstance().showDialogWithNoTitle(mView.getContext(), message,
                mView.getContext().getResources().getString(R.string.cancel),
                mView.getContext().getResources().getString(R.string.ok),
                new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == 1) {
                        }
                    }
                });
    }

    /**
     * Checks the network first; when offline it shows a toast and returns, so no dialog opens and
     * the model is never called.
     */
    private void transferChatGroup(TmailDetail feed, String myFeedId, String groupId){
        if (!NetWorkUtils.isNetworkAvailable(TAppManager.getContext())) {
            ToastUtil.showVerboseToast(mView.getContext().getResources()
                    .getString(R.string.message_no_net_hint));
            return;
        }
        mView.showGetMemberLoadingDialog("");
        // A new ChatGroupMemberModel is created for each call. Its Observable emits a Pair holding
        // the response metadata.
        Subscription subscription = new ChatGroupMemberModel().chatGroupTransferOwner(feed, myFeedId, groupId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<TmailMetaBean, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(mView != null){
                            mView.cancelGetMemberLoadingDialog();
                            // On failure the dialog closes and a generic failure prompt appears,
                            // and the screen stays open.
                            ToastUtil.showTextViewPrompt(R.string.notification_common_handle_fail);
                        }
                    }

                    @Override
                    public void onNext(Pair<TmailMetaBean, Object> metaBeanObjectPair) {
                        // On success the Activity finishes with RESULT_OK so the caller can tell
                        // that the transfer went through. The view's context must be an Activity,
                        // or the cast throws ClassCastException.
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            ToastUtil.showTextViewPrompt(R.string.chat_choose_transfer_success);
                            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                            ((Activity) mView.getContext()).finish();
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // The null check means a second call only clears the view again and does not touch the
        // already released subscriptions.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }

    /**
     * Looks up details for the given addresses, turns each into a contact entry, prepares it for
     * search and sorts the result by first letter. Null or empty input gives an Observable that
     * emits null.
     */
    private Observable<List<TmailDetail>> transformContactFeed(List<String> tMailList, final String myFeedId){
        if(tMailList == null || tMailList.size() == 0){
            return Observable.just(null);
        }
        return  TmailModel.getInstance().queryTmailDetailList(tMailList)
                .observeOn(Schedulers.computation())
                .map(new Func1<List<TmailDetail>, List<TmailDetail>>() {
                    @Override
                    public List<TmailDetail> call(List<TmailDetail> feeds) {
                        // An empty lookup result becomes null, not an empty list.
                        if(feeds == null || feeds.size() == 0){
                            return null;
                        }
                        List<TmailDetail> contactFeedList = new ArrayList<>();
                        TmailDetail contactFeed;
                        for(TmailDetail feed : feeds){
                            contactFeed = buildContactFeedByFeed(feed, myFeedId);
                            // Entries that buildContactFeedByFeed turns into null are dropped, so
                            // the list can be shorter than the input.
                            if(contactFeed != null){
                                SearchUtils.buildSearchContacts(contactFeed);
                                contactFeedList.add(contactFeed);
                            }
                        }
                        Collections.sort(contactFeedList, new Comparator<TmailDetail>() {
                            @Override
                            public int compare(TmailDetail lhs, TmailDetail rhs) {
                                // Compares first letters as strings. For example, B, A, C become
                                // A, B, C, and Collections.sort is stable, so entries with the
                                // same letter keep their lookup order. A null first letter on the
                                // left side throws NullPointerException inside the sort.
                                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
                            }
                        });
                        return contactFeedList;
                    }
                });
    }

    /**
     * Returns null for null input. Otherwise it returns the DataProvider entry for myFeedId if one
     * exists, or else a new TmailDetail that copies tmail, nickname and avatar from the argument.
     */
    private TmailDetail buildContactFeedByFeed(TmailDetail tmailDetail, String myFeedId){
        if(tmailDetail == null)
            return null;
        TmailDetail contactFeed = DataProvider.getTmailDetail(myFeedId);
        if (contactFeed == null) {
            contactFeed = new TmailDetail();
            contactFeed.setTmail(tmailDetail.getTmail());
            contactFeed.setNickname(tmailDetail.getNickname());
            contactFeed.setAvatar(tmailDetail.getAvatar());
        }
        return contactFeed;
    }


    /***
     * 获取除自己以外的群成员Tmail
     * @param tMailGroup 群Tmail
     * @param myFeedId 我的Tmail
     * @return 群成员Tmail列表，无成员时为null
     */
    private List<String> getChatMemberByGroupId(String tMailGroup, String myFeedId){
        // Reads straight from the local database on the calling thread; here that is the
        // computation thread set by getGroupMembers.
        List<TNPGroupChatMember> members = new ChatGroupMemberModel().getChatGroupMembersFromDB(tMailGroup);
        if(members == null || members.size() <= 0)
            return null;
        List<String> myFeedList = new ArrayList<>();
        for(TNPGroupChatMember member : members){
            // TextUtils.equals accepts nulls, so a null myFeedId skips only members whose address
            // is also null. For example, [a, me, b] with myFeedId "me" gives [a, b], and a group
            // holding only the caller gives an empty list, not null.
            if(TextUtils.equals(myFeedId, member.getMemberTmail()))
                continue;
            myFeedList.add(member.getMemberTmail());
        }
        return  myFeedList;
    }

    /**
     * An empty keyword gives an Observable that emits null. Otherwise the map step swaps the
     * keyword for the captured list, and SearchUtils.myFilterContacts does the actual matching.
     */
    private Observable<List<TmailDetail>> getMemberSearch(final List<TmailDetail> feedList , final String keyword){
        if (TextUtils.isEmpty(keyword)) {
            return Observable.just(null);
        }
        return Observable.just(keyword)
                .map(new Func1<String, List<TmailDetail>>() {
                    @Override
                    public List<TmailDetail> call(String s) {
                        return feedList;
                    }
                })
                .flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
                    @Override
                    public Observable<List<TmailDetail>> call(List<TmailDetail> contactFeeds) {
                        return SearchUtils.myFilterContacts(contactFeeds, keyword);
                    }
                });
    }

}
