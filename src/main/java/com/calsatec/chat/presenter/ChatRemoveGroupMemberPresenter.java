/*
 * Loads the members of a group chat, minus the caller, for a member-removal screen, and filters
 * them by keyword. The work runs on RxJava computation threads, and results are delivered to the
 * view on the Android main thread. getGroupMembers reads member ids from the local database, looks
 * up their details through TmailModel, and sorts them by first letter via transformContactFeed and
 * sortFeed. obtainSearchResult runs getMemberSearch over a list the view already holds. Every
 * subscription goes into one CompositeSubscription; onDestroyPresenter unsubscribes it and nulls
 * it, so the loading methods are only meant to be called before that.
 */
package com.calsatec.chat.presenter;

import android.text.TextUtils;

import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChatRemoveGroupMemberContract;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.SearchUtils;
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

public class ChatRemoveGroupMemberPresenter implements ChatRemoveGroupMemberContract.Presenter {
    private ChatRemoveGroupMemberContract.View mView;
    /**
     * Collects the subscriptions started by getGroupMembers and obtainSearchResult, so a single
     * unsubscribe in onDestroyPresenter cancels all of them.
     */
    private CompositeSubscription mSubscription;


    public ChatRemoveGroupMemberPresenter(ChatRemoveGroupMemberContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();

    }


    @Override
    public void getGroupMembers(final String myTmail, String groupTmail) {
        // A null or empty group id does nothing at all: no loading dialog is shown and the view
        // gets no callback.
        if (!TextUtils.isEmpty(groupTmail)) {

            mView.showGetMemberLoadingDialog("");

            // subscribeOn below moves both the database read in map and the detail lookup in
            // flatMap onto a computation thread.
            Subscription subscription = Observable.just(groupTmail)
                    .map(new Func1<String, List<String>>() {
                        @Override
                        public List<String> call(String groupTmail) {
                            List<TNPGroupChatMember> members = new ChatGroupMemberModel()
                                    .getChatGroupMembersFromDB(groupTmail);
                            // Stays null when the database has no members. If the only member is
                            // the caller, the result is an empty list instead; for example [me, a,
                            // b] becomes [a, b] and [me] becomes []. flatMap treats both cases the
                            // same way.
                            List<String> newTmails = null;
                            if (members != null && members.size() > 0) {
                                newTmails = new ArrayList<>();
                                for (TNPGroupChatMember member : members) {
                                    if (!TextUtils.equals(myTmail, member.getMemberTmail())) {
                                        newTmails.add(member.getMemberTmail());
                                    }
                                }
                            }
                            return newTmails;
                        }
                    })
                    .flatMap(new Func1<List<String>, Observable<List<TmailDetail>>>() {
                        @Override
                        public Observable<List<TmailDetail>> call(List<String> tnpFeedIds) {
                            // With no other members, the detail lookup is skipped and null is
                            // emitted, so onNext calls showMembers(null).
                            return tnpFeedIds == null || tnpFeedIds.size() == 0 ?
                                    Observable.just(null) : transformContactFeed(tnpFeedIds,myTmail);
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
                            // On any failure in the chain, the view gets the same null list as an
                            // empty group, and the loading dialog is still closed.
                            if (mView != null) {
                                mView.showMembers(null);
                                mView.cancelGetMemberLoadingDialog();
                            }
                        }

                        // Hands the received list to the view and closes the loading dialog.
                        @Override
                        public void onNext(List<TmailDetail> contactFeeds) {

                            // The list may be null here when the group had no members other than
                            // the caller.
                            if (mView != null) {
                                mView.showMembers(contactFeeds);
                                mView.cancelGetMemberLoadingDialog();
                            }
                        }
                    });

            mSubscription.add(subscription);
        }
    }

    @Override
    public void onRefresh(List<TmailDetail> contactList, String myFeedId) {
    }


    @Override
    public void deleteMembers(String tmailGroup, String myTmail, List<TmailDetail> deleteList) {
        if (!TextUtils.isEmpty(tmailGroup)
                && !TextUtils.isEmpty(myTmail)
                &&deleteList==null) {
        }
    }



    /*
    * 设置list的位置
    * */
    @Override
    public void setListSection(List<TmailDetail> memberList, String firstLetter) {
        // Relies on the list being sorted by first letter, as sortFeed leaves it, so the first
        // match is where that letter's section starts. For example, letters [A, A, B, C] with "B"
        // give setListSection(2). If no letter matches, the view is not called.
        if (memberList != null && !TextUtils.isEmpty(firstLetter)) {
            for (int i = 0; i < memberList.size(); i++) {
                if (TextUtils.equals(memberList.get(i).getFirstLetter(), firstLetter)) {
                    mView.setListSection(i);
                    break;
                }
            }
        }
    }


    @Override
    public void obtainSearchResult(List<TmailDetail> feedList, final String search) {
        //请求数据为空，显示空Tmail
        if (feedList == null || feedList.size() == 0) {
            // The same null or empty list is passed back without showing the loading dialog.
            mView.showSearchResult(search, feedList);
            return;
        }

        mView.showGetMemberLoadingDialog("");

        // An empty keyword makes getMemberSearch emit null, which reaches showSearchResult(search,
        // null).
        Subscription subscription = getMemberSearch(feedList, search)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TmailDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.showSearchResult(search, null);
                        }
                    }

                    @Override
                    public void onNext(List<TmailDetail> feeds) {
                        if (mView != null) {
                            mView.cancelGetMemberLoadingDialog();
                            mView.showSearchResult(search, feeds);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /*
    * 销毁View，解除observable订阅
    * */

    @Override
    public void onDestroyPresenter() {
        // The null check lets onDestroyPresenter run more than once without failing.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mView = null;
    }


    /**
     * Looks up details for the given ids. observeOn then moves the sort onto a computation thread,
     * whatever thread queryTmailDetailList emits on.
     */
    private Observable<List<TmailDetail>> transformContactFeed(List<String> tmailIds, final String myTmail) {
        return tmailIds == null || tmailIds.size() == 0 ? Observable.just(null)
                : TmailModel.getInstance().queryTmailDetailList(tmailIds)
                .observeOn(Schedulers.computation())
                .flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
                    @Override
                    public Observable<List<TmailDetail>> call(List<TmailDetail> tnpFeeds) {
                        return sortFeed(tnpFeeds,myTmail);
                    }
                });
    }

    /**
     * A null or empty detail list emits null. Otherwise the list is copied, null entries are
     * dropped, and it is sorted ascending by getFirstLetter using String.compareTo.
     * Collections.sort is stable, so members with the same letter keep their query order. A null
     * first letter on the left side throws, which reaches onError and shows a null member list.
     */
    private Observable<List<TmailDetail>> sortFeed(List<TmailDetail> tnpFeeds, final String myTmail) {
        return tnpFeeds == null || tnpFeeds.size() == 0 ?
                Observable.just(null)
                : Observable.just(tnpFeeds)
                .map(new Func1<List<TmailDetail>, List<TmailDetail>>() {
                    @Override
                    public List<TmailDetail> call(List<TmailDetail> tnpFeeds) {
                        List<TmailDetail> contactFeeds = new ArrayList<>();
                        TmailDetail contactFeed;
                        for (TmailDetail tnpFeed : tnpFeeds) {
                            if (tnpFeed instanceof TmailDetail) {
                                contactFeed = tnpFeed;
                            } else {
                                contactFeed = buildContactFeedByFeed(tnpFeed,myTmail);
                                SearchUtils.buildSearchContacts(contactFeed);
                            }

                            if (contactFeed != null) {
                                contactFeeds.add(contactFeed);
                            }
                        }
                        Collections.sort(contactFeeds, new Comparator<TmailDetail>() {
                            @Override
                            public int compare(TmailDetail lhs, TmailDetail rhs) {
                                return lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
                            }
                        });
                        return contactFeeds;
                    }
                });
    }

    /**
     * Returns the detail that DataProvider holds for myTmail when one exists. Only when that
     * lookup gives null does it build a new detail that copies the tmail, nickname and avatar of
     * the given feed.
     */
    private TmailDetail buildContactFeedByFeed(TmailDetail feed,String myTmail) {
        if (feed == null) {
            return null;
        }
       TmailDetail contactFeed = DataProvider.getTmailDetail(myTmail);
        if (contactFeed == null) {
            contactFeed = new TmailDetail();
            contactFeed.setTmail(feed.getTmail());
            contactFeed.setNickname(feed.getNickname());
            contactFeed.setAvatar(feed.getAvatar());
        }
        return contactFeed;
    }


    /*
       * 获取群聊成员筛选数据
       * */
    private Observable<List<TmailDetail>> getMemberSearch(final List<TmailDetail> contactList, final String keywords) {
        // An empty keyword emits null without filtering. Otherwise map ignores the emitted keyword
        // and passes the captured list on, and SearchUtils.myFilterContacts does the matching
        // against the keyword.
        return TextUtils.isEmpty(keywords) ? Observable.just(null)
                : Observable.just(keywords)
                .map(new Func1<String, List<TmailDetail>>() {
                    @Override
                    public List<TmailDetail> call(String search) {
                        return contactList;
                    }
                })
                .flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
                    @Override
                    public Observable<List<TmailDetail>> call(List<TmailDetail> contactFeeds) {
                        return SearchUtils.myFilterContacts(contactFeeds, keywords);
                    }
                });
    }

}
