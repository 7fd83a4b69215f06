/*
 * Shows a forum's announcements and handles opening, deleting and publishing them. loadData
 * fetches the list for forumFeedId and keeps it in dataList, which the view renders. A long press
 * asks the view to confirm deletion, and deleteAnnouncement then removes the item on the server
 * and afterwards from dataList. Publishing opens a separate screen with request code CODE, and
 * dealBackData reloads the list when that screen returns RESULT_OK. handleResult hands a copy of
 * dataList back to the calling activity.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGroupAnnouncementOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.syvero.forum.contract.ForumAnnouncementContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.view.ForumAnnouncementDetailActivity;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * description the space of group detail's announcement list.
 */
public class ForumAnnouncementPresenter implements ForumAnnouncementContract.Presenter {
    /**
     * Request code for the publish screen. dealBackData reloads the list only when this code comes
     * back.
     */
    private static final int CODE = 0;
    /**
     * The list the view renders. loadData replaces its contents and a successful delete removes
     * one entry.
     */
    private List<ForumAnnouncementBean> dataList;
    private ForumAnnouncementContract.Model mModel;
    private ForumAnnouncementContract.View mView;
    private Context mContext;
    private String cardFeedId;
    private String forumFeedId;
    private CompositeSubscription mSubscription;

    public ForumAnnouncementPresenter(ForumAnnouncementContract.View mView, String cardFeedId, String forumFeedId) {
        this.dataList = new ArrayList<>();
        this.mView = mView;
        this.mContext = mView.getContext();
        this.forumFeedId = forumFeedId;
        this.cardFeedId = cardFeedId;
        mModel = new GroupModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void handleResult() {
        Activity activity = CommonUtil.getActivity(mContext);
        if (activity != null) {
            // Copied into an ArrayList so the intent can carry it as a Serializable extra under
            // "announce_result_list".
            ArrayList<ForumAnnouncementBean> arrayList = new ArrayList<>(dataList);
            Intent intent = new Intent();
            intent.putExtra("announce_result_list", arrayList);
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void rightButtonClick() {
        new OpenForumAssist().openGroupReleaseAnnouncement((Activity) mContext, cardFeedId, forumFeedId, CODE);
    }

    @Override
    public void loadData() {
        mView.showLoadingDialog(true);
        TNPGetGroupAfficheInputForm form = new TNPGetGroupAfficheInputForm();
        form.setFeedId(forumFeedId);
        Subscription subscription = mModel.getListGroupAnnouncement(form)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPGroupAnnouncementOutput>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.showNonNetwork();
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onNext(TNPGroupAnnouncementOutput data) {
                        if (mView != null) {
                            // A null, missing or empty list only switches the view to its empty
                            // state.
                            if (data == null || data.getList() == null || data.getList().size() <= 0) {
                                mView.showEmpty(true);
                            } else {
                                mView.dismissNoDataView();
                                // Cleared before addAll so that a reload replaces the old entries
                                // instead of appending to them.
                                if (dataList.size() > 0) {
                                    dataList.clear();
                                }
                                dataList.addAll(data.getList());
                                mView.showData(dataList);
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void listItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bean comes from the adapter, and only a context that resolves to an Activity opens
        // the detail screen.
        ForumAnnouncementBean bean = (ForumAnnouncementBean) parent.getAdapter().getItem(position);
        Activity activity = CommonUtil.getActivity(mContext);
        if (activity != null) {
            ForumAnnouncementDetailActivity.startAnnounceDetailAct(activity, bean);
        }
    }

    @Override
    public void onItemLongClickListener(AdapterView<?> parent, View view, int position, long id) {
        ForumAnnouncementBean tnpSysContent = (ForumAnnouncementBean) parent.getAdapter().getItem(position);
        mView.showDeleteDialog(tnpSysContent, position);
    }

    @Override
    public void deleteAnnouncement(final ForumAnnouncementBean data, final int position) {
        if (data != null) {
            Long contentId = data.getContentId();
            mView.showLoadingDialog(true);
            TNPRemoveGroupContentInput form = new TNPRemoveGroupContentInput();
            if (!TextUtils.isEmpty(String.valueOf(contentId))) {
                form.setContentId(String.valueOf(contentId));
                Subscription subscription = mModel.removeGroup(form)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onCompleted() {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    RxError error = null;
                                    if (e instanceof RxError) {
                                        error = (RxError) e;
                                    }
                                    if (error != null) {
                                        // Error code -1 shows the network-error toast and other
                                        // server codes show the delete-failed toast. Errors that
                                        // are not RxError only close the dialog.
                                        if (error.errorCode == -1) {
                                            ToastUtil.showTextViewPrompt(mContext.getString(R.string.content_net_error_toast));
                                        } else {
                                            mView.showErrorToast(mContext.getString(R.string.forum_delete_fail));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                if (mView != null) {
                                    // position is the adapter position from the long press and is
                                    // used as the index into dataList, so the adapter must keep
                                    // the same order as dataList.
                                    dataList.remove(position);
                                    mView.dismissLoadingDialog();
                                    mView.showOkToast(mView.getContext().getResources().getString(R.string.forum_delete_success));
                                    // After a removal, the remaining items are shown again, or the
                                    // empty state if none are left.
                                    if (dataList != null && dataList.size() > 0) {
                                        mView.showData(dataList);
                                    } else {
                                        mView.showEmpty(true);
                                    }
                                }
                            }
                        });
                mSubscription.add(subscription);
            }
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the publish screen triggers a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE) {
            loadData();
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Fields are cleared so pending callbacks, which check mView, stop touching the view.
        // Unsubscribing cancels requests still in flight.
        forumFeedId = null;
        mModel = null;
        mContext = null;
        mView = null;
        if (dataList != null) {
            dataList.clear();
            dataList = null;
        }
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
