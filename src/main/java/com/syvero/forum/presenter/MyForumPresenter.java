/*
 * Drives the "my forums" tab. The forum list comes through ForumOperation's listener, and the
 * topic and comment counts come through the model's observable. Reloads are triggered both by the
 * event bus and by activity results. The navigation methods open screens with request codes, so
 * that onActivityResult can tell which returns should reload the list. Observable work shares one
 * CompositeSubscription that is cancelled on destroy; the ForumOperation call is not part of it,
 * so its listener checks the view before using it.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.listener.ModelListener;
import com.syvero.forum.R;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.model.MyForumModel;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumFeedProvider;
import com.syvero.forum.router.ForumContentModuleRouter;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter of the "my forums" tab: the forums of all my cards from the local forum table with
 * their levels, my topic and comment counts, and the pages they open.
 */
public class MyForumPresenter implements MyForumContact.Presenter {
    /**
     * Request codes for the screens this tab opens; only the forum and create codes reload the
     * list on return.
     */
    private static final int REQUEST_FORUM = 118;
    private static final int REQUEST_CREATE = 117;
    private static final int REQUEST_MY_CONTENT = 119;
    private MyForumContact.View mView;
    private final MyForumContact.Model mModel = new MyForumModel();
    private final CompositeSubscription mSubscription = new CompositeSubscription();

    public MyForumPresenter(MyForumContact.View view) {
        mView = view;
    }

    @Override
    public void getData() {
        // The first argument is passed as null; the listener answers with either a list or a
        // failure.
        ForumOperation.getInstance().getMyForumList(null, new ModelListener<List<MyForumBean>>() {
            @Override
            public void onSuccess(List<MyForumBean> list) {
                if (mView == null) {
                    return;
                }
                // A null or empty list and a failure both end in the empty view.
                if (list == null || list.isEmpty()) {
                    mView.setEmptyDataView();
                } else {
                    mView.setForumListView(list);
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
                if (mView != null) {
                    mView.setEmptyDataView();
                }
            }
        });
    }

    @Override
    public void getCommentCount() {
        mSubscription.add(mModel.getCommentCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyForumDataBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Count failures are ignored, so the counts shown before remain.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MyForumDataBean bean) {
                        // A null bean leaves the counts untouched.
                        if (mView != null && bean != null) {
                            mView.setCommentView(bean);
                        }
                    }
                }));
    }

    /**
     * Reloads the list when a forum page broadcasts a refresh (a forum joined, quit or removed).
     */
    @Override
    public void RegisterReceiver() {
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
                        getData();
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns from the topic or comment screens (119) don't reload. resultCode is not checked,
        // so a cancelled forum or create screen still reloads.
        if (requestCode == REQUEST_FORUM || requestCode == REQUEST_CREATE) {
            getData();
        }
    }

    @Override
    public void JumpMyForum(MyForumBean myForumBean) {
        if (mView != null && myForumBean != null) {
            // Opens the forum main page for a result, passing the card id, the forum id and a
            // source label from resources.
            new ForumFeedProvider().toForumMainActivity_1((Activity) mView.getContext(), myForumBean.getCardFeedId(),
                    myForumBean.getGroupFeedId(), mView.getContext().getString(R.string.sensors_mycard_forum), REQUEST_FORUM);
        }
    }

    @Override
    public void JumpCreateForum(String feedId) {
        if (mView != null) {
            // Opens the create screen for a result, with an empty string as the second argument.
            new OpenForumAssist().openCreateForumActivity((Activity) mView.getContext(), feedId, "",
                    mView.getContext().getString(R.string.sensors_mycard_forum), REQUEST_CREATE);
        }
    }

    @Override
    public void JumpMyTopic() {
        if (mView != null) {
            // The topic and comment screens share code 119, which onActivityResult ignores.
            new ForumContentModuleRouter().openMyTopicActivity((Activity) mView.getContext(), REQUEST_MY_CONTENT);
        }
    }

    @Override
    public void JumpMyComment() {
        if (mView != null) {
            new ForumContentModuleRouter().openMyCommentActivity((Activity) mView.getContext(), REQUEST_MY_CONTENT);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The listener from getData can still fire after this, but it then finds no view.
        mSubscription.unsubscribe();
        mView = null;
    }
}
