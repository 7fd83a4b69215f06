/*
 * Drives the screen for picking a group member to mention. It loads members from the local
 * database, drops the current user, resolves each remaining address to a contact detail, sorts
 * them by first letter and hands them to the view. The work runs on the computation scheduler and
 * results come back on the main thread. Every subscription goes into one CompositeSubscription, so
 * onDestroyPresenter can cancel them all after clearing the view. When isPing is set, a leading
 * entry with an empty address and a localized all-members name is added, and picking a member
 * finishes the activity with that choice as its result.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.email.t.message.R;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.contract.ChatAtMemberContract;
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

public class ChatAtMemberPresenter implements ChatAtMemberContract.Presenter {

    /**
     * Cleared in onDestroyPresenter; the subscriber callbacks check it for null, so results
     * arriving after destruction are dropped.
     */
    private ChatAtMemberContract.View mView;
    /**
     * Holds every running load and search so they can be unsubscribed together. It is set to null
     * on destroy and never recreated, so no call that adds a subscription may follow
     * onDestroyPresenter.
     */
    private CompositeSubscription mSubscription;

    public ChatAtMemberPresenter(ChatAtMemberContract.View View) {
        this.mView = View;
        mSubscription = new CompositeSubscription();
    }

    /**
     * 获取群聊成员的列表
     */
    @Override
    public void getChatGroupMembers(final String myTmail, String groupTmail,
                                    final boolean isPing) {
        // An empty group address returns before the loading dialog appears, so the view gets no
        // callback at all.
        if (TextUtils.isEmpty(groupTmail)) {
            return;
        }
        mView.showGetMembersLoadingDialog();
        Subscription subscription = Observable.just(groupTmail).map(new
                Func1<String, List<String>>() {
            @Override
            public List<String> call(String s) {
                // Runs on the computation thread; a group with no stored members yields null,
                // which the next step treats like an empty list.
                List<TNPGroupChatMember> memberList = new ChatGroupMemberModel().
                getChatGroupMembersFromDB(s);
                if (memberList == null || memberList.size() <= 0) {
                    return null;
                }
                List<String> memberTmails = new ArrayList<>();
                for (TNPGroupChatMember member : memberList) {
                    // Leaves out the current user's own address. With myTmail null, a member is
                    // dropped only if its own address is also null.
                    if (!TextUtils.equals(myTmail, member.getMemberTmail())) {
                        memberTmails.add(member.getMemberTmail());
                    }
                }
                return memberTmails;
            }
        }).flatMap(new Func1<List<String>, Observable<List<TmailDetail>>>() {
            @Override
            public Observable<List<TmailDetail>> call(List<String> strings) {
                // With no other members the list is empty, or holds only the all-members entry
                // when isPing is set. For example, a group whose only member is the current user
                // shows just that entry when pinging.
                if (strings == null || strings.size() == 0) {
                    List<TmailDetail> presonFeeds = new ArrayList<>();
                    if (isPing) {
                        TmailDetail feed = new TmailDetail();
                        feed.setTmail("");
                        feed.setNickname(
                        mView.getContext().getString(R.string.chat_all_member));
                        presonFeeds.add(0, feed);
                    }
                    return Observable.just(presonFeeds);
                }
                return transformContactFeed(isPing, strings, myTmail);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TmailDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the lookup or the conversion shows a null member list and
                        // closes the dialog, so the dialog never stays open.
                        if (mView != null) {
                            mView.showMembers(null);
                            mView.cancelGetMembersLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(List<TmailDetail> contactFeeds) {
                        // The dialog is dismissed and the members are shown.
                        if (mView != null) {
                            mView.cancelGetMembersLoadingDialog();
                            mView.showMembers(contactFeeds);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Intent extra key under which onChooseMember returns the chosen TmailDetail to the calling
     * activity.
     */
    public static final String CHOOSE_AT_MEMBER = "choose_at_member";

    /**
     * 选择一个At人员
     */
    @Override
    public void onChooseMember(TmailDetail tnpFeed) {
        // The view's context must be an Activity, because it is cast to set the result and finish.
        // The chosen entry may be the all-members one with an empty address.
        Intent intent = new Intent();
        intent.putExtra(CHOOSE_AT_MEMBER, tnpFeed);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void setListSection(List<TmailDetail> memberList, String key) {
        if (memberList == null || TextUtils.isEmpty(key)) {
            return;
        }
        // Scrolls the view to the first member whose first letter equals key, which starts that
        // section because the list is sorted by first letter. If no letter matches, nothing
        // happens.
        for (int index = 0; index < memberList.size(); index++) {
            if (TextUtils.equals(memberList.get(index).getFirstLetter(), key)) {
                mView.setListSection(index);
                return;
            }
        }
    }

    @Override
    public void obtainSearchResult(final List<TmailDetail> feedList, final String keywords) {
        // A null or empty list is echoed straight back to the view without showing the loading
        // dialog.
        if (feedList == null || feedList.size() == 0) {
            mView.showSearchResult(keywords, feedList);
            return;
        }
        mView.showGetMembersLoadingDialog();
        Subscription subscription = getMemberSearch(feedList, keywords).
                subscribeOn(Schedulers.computation()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<TmailDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.cancelGetMembersLoadingDialog();
                            mView.showSearchResult(keywords, null);
                        }
                    }

                    @Override
                    public void onNext(List<TmailDetail> contactFeeds) {
                        if (mView != null) {
                            mView.cancelGetMembersLoadingDialog();
                            mView.showSearchResult(keywords, contactFeeds);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing the view and cancelling all subscriptions keeps pending results from reaching a
        // destroyed screen.
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 转换成名片的对象
     */
    private Observable<List<TmailDetail>> transformContactFeed(
            final boolean isPing, List<String> personFeedIds, String myFeedId) {
        if (personFeedIds == null) {
            // Observable.just(null) emits a single null list instead of completing empty, so
            // onNext still runs and closes the dialog.
            return Observable.just(null);
        }
        // observeOn moves the conversion onto the computation scheduler, whatever thread
        // queryTmailDetailList delivers on.
        return TmailModel.getInstance().queryTmailDetailList(
                personFeedIds).observeOn(Schedulers.computation()).
                map(new Func1<List<TmailDetail>, List<TmailDetail>>() {
                    @Override
                    public List<TmailDetail> call(List<TmailDetail> personFeeds) {
                        // If the lookup returns nothing, null is emitted and the all-members entry
                        // is not added even when isPing is set, unlike the no-members path above.
                        if (personFeeds == null || personFeeds.size() == 0) {
                            return null;
                        }
                        List<TmailDetail> contactFeeds = new ArrayList<>();
                        for (TmailDetail personFeed : personFeeds) {
                            TmailDetail contactFeed = buildContactFeedByFeed(
                                    personFeed, myFeedId);
                            if (contactFeed != null) {
                                // Only entries that were built are prepared for search and added;
                                // a null detail from the lookup is skipped.
                                SearchUtils.buildSearchContacts(contactFeed);
                                contactFeeds.add(contactFeed);
                            }
                        }
                        // Members are ordered by first letter so section jumps find them.
                        Collections.sort(contactFeeds, new Comparator<TmailDetail>() {
                            @Override
                            public int compare(TmailDetail lhs, TmailDetail rhs) {
                                // A null first letter compares as an empty string, so those
                                // members sort before every lettered one.
                                String l = lhs.getFirstLetter() == null ? "" : lhs.getFirstLetter();
                                String r = rhs.getFirstLetter() == null ? "" : rhs.getFirstLetter();
                                return l.compareTo(r);
                            }
                        });
                        if (isPing) {
                            TmailDetail feed = new TmailDetail();
                            feed.setTmail("");
                            feed.setNickname(
                                    mView.getContext().getString(R.string.chat_all_member));
                            // Inserted after sorting, so the all-members entry stays at position 0
                            // whatever its name.
                            contactFeeds.add(0, feed);
                        }
                        return contactFeeds;
                    }
                });
    }

    /**
     * 通过Feed从原始数据库构建名片对象
     */
    private TmailDetail buildContactFeedByFeed(TmailDetail personFeed, String myFeedId) {
        if (personFeed == null) {
            return null;
        }
        // The member's local record; only when none exists is a new entry copied from personFeed.
        TmailDetail contactFeed = DataProvider.getTmailDetail(personFeed.getTmail());
        if (contactFeed == null) {
            contactFeed = new TmailDetail();
            contactFeed.setTmail(personFeed.getTmail());
            contactFeed.setNickname(personFeed.getNickname());
            contactFeed.setAvatar(personFeed.getAvatar());
        }
        return contactFeed;
    }

    /**
     * 搜索结果
     */
    private Observable<List<TmailDetail>> getMemberSearch(final List<TmailDetail> contactFeeds, final String myFilter) {
        // Empty keywords emit a single null list, which reaches showSearchResult as null.
        if (TextUtils.isEmpty(myFilter)) {
            return Observable.just(null);
        }
        return Observable.just(myFilter).map(new Func1<String, List<TmailDetail>>() {
            @Override
            public List<TmailDetail> call(String s) {
                // The keyword only starts the stream. This map swaps in the member list, so the
                // filtering runs on the computation scheduler chosen by the caller.
                return contactFeeds;
            }
        }).flatMap(new Func1<List<TmailDetail>, Observable<List<TmailDetail>>>() {
            @Override
            public Observable<List<TmailDetail>> call(List<TmailDetail> contactFeeds) {
                return SearchUtils.myFilterContacts(contactFeeds, myFilter);
            }
        });
    }
}
