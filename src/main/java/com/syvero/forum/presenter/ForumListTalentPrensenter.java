/*
 * Loads a forum's ranking list from the model on an io thread and shows it on the main thread. The
 * same response supplies both tabs, and the tab picks the contribution or sign-in list from it.
 * getIntents must run first, because the forum id, feed id and name it reads are used by the load,
 * the add-friend request and the frame opening. Loads, bus refreshes and friend requests all go
 * into one CompositeSubscription, so destroying the presenter cancels them together and drops the
 * view.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.forum.bean.ForumSignInListResponse;
import com.syvero.forum.bean.ForumTalentListBean;
import com.syvero.forum.contract.ForumListTalentContract;
import com.syvero.forum.model.ForumTalentListModel;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of a forum's talent list: tab 0 ranks members by contribution, tab 1 by sign-in days;
 * members can be added as friends from the list.
 */
public class ForumListTalentPrensenter implements ForumListTalentContract.Presenter {
    private ForumListTalentContract.View mView;
    private final ForumListTalentContract.Model mModel = new ForumTalentListModel();
    private final ContactModuleRouter mContactRouter = new ContactModuleRouter();
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private String mName;
    private String mFeedId;
    private String mForumId;
    /**
     * The last tab requested, which the bus refresh reloads with; getData stores it before the
     * view check, so it stays current even after the view is gone.
     */
    private int mType;

    public ForumListTalentPrensenter(ForumListTalentContract.View view) {
        mView = view;
    }

    @Override
    public void getIntents(Intent intent) {
        if (intent != null) {
            mName = intent.getStringExtra("name");
            mFeedId = intent.getStringExtra("mfeedid");
            mForumId = intent.getStringExtra("forumid");
        }
    }

    @Override
    public void getData(final int type) {
        mType = type;
        if (mView == null) {
            return;
        }
        // The dialog is dismissed in both onNext and onError.
        mView.showLoadingDialog(true);
        // Both tabs fetch the same sign-in response for the forum; the tab only decides which of
        // its lists is shown.
        mSubscription.add(mModel.getSignInList(mForumId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ForumSignInListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNetErrorView();
                        }
                    }

                    @Override
                    public void onNext(ForumSignInListResponse response) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // A null response and a null or empty list both end in the empty view for
                        // that tab. For example, type 1 with an empty sign-in list shows the empty
                        // view of tab 1 and never reaches setRankingList.
                        List<ForumTalentListBean> list = response == null ? null
                                : (type == 0 ? response.getContributionList() : response.getSignInList());
                        if (list == null || list.isEmpty()) {
                            mView.showEmptyDataView(type);
                            return;
                        }
                        mView.setRankingList(type, list, mForumId);
                    }
                }));
    }

    /**
     * Refreshes with the shown tab when a forum page broadcasts a refresh.
     */
    @Override
    public void registerReceiver() {
        // Every Intent posted on the bus passes through this filter. Only the refresh action
        // triggers a reload, and the reload goes through getData, so it shows the loading dialog
        // again.
        mSubscription.add(RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        return intent != null && TextUtils.equals(intent.getAction(), "broadcast_refresh");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        getData(mType);
                    }
                }));
    }

    /**
     * Loads the tab again: the screen calls this on each return to the foreground. Friend marks
     * would come from toon://contactProvider/isFriend, which no module of the app provides.
     */
    @Override
    public void updateFeedList(int whichTab) {
        getData(whichTab);
    }

    @Override
    public void addFriend(int type, final ForumTalentListBean headerBean) {
        // The result is observed on the main thread, but no subscribeOn is set, so the request
        // runs on whatever thread the router's observable uses.
        mSubscription.add(mContactRouter.addFriend(headerBean, mFeedId, mName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures are dropped silently, and the row's friend mark stays as it was.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        // A row is marked as a friend only on success, keyed by the member's feed
                        // id.
                        if (mView != null && headerBean != null) {
                            mView.setFriendStatus(headerBean.getFeedId(), true);
                        }
                    }
                }));
    }

    @Override
    public void openFrame(Activity activity, String linkUrl) {
        // The frame opens for this screen's feed id, with an empty string as the last argument.
        new FrameModuleRouter().openFrame(activity, mFeedId, linkUrl, "");
    }

    @Override
    public void onDestroyPresenter() {
        // After unsubscribe, the CompositeSubscription unsubscribes anything added later at once,
        // so this presenter cannot be reused after destroy.
        mSubscription.unsubscribe();
        mView = null;
    }
}
