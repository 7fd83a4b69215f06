/*
 * Checks a group announcement's title and content and publishes it, together with an optionally
 * chosen linked post, then closes the screen on success. rightButtonClick runs the checks in a
 * fixed order and stops at the first failure with a prompt. If all pass, it shows a loading dialog
 * and calls releaseGroupAnnouncement, which builds the input from forumFeedId and the post stored
 * by setSelectPost. The request runs on the io scheduler, and its callbacks run on the main
 * thread. The request is held in a CompositeSubscription that onDestroyPresenter unsubscribes, and
 * each callback checks mView for null before touching the UI.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.StringMatchUtil;
import com.syvero.forum.R;
import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.utils.StrUtils;
import com.syvero.tutils.ui.ToastUtil;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumAnnouncementReleasePresenter implements ForumAnnouncementReleaseContract.Presenter{
    private ForumAnnouncementReleaseContract.View mView;
    private ForumAnnouncementReleaseContract.Model mModel;
    private CompositeSubscription mSubscription;
    private Context mContext;
    /**
     * Group feed id sent with the announcement; when it is empty, rightButtonClick shows the
     * network error prompt and sends nothing.
     */
    private String forumFeedId;
    //选择帖子id
    private String postId;
    //选择帖子title
    private String postTitle;


    /**
     * cardFeedId is accepted but not stored. mContext is read from the view once, and the success
     * callback later casts it to Activity, so the view must supply an Activity context.
     */
    public ForumAnnouncementReleasePresenter(ForumAnnouncementReleaseContract.View view, String cardFeedId, String forumFeedId) {
        this.mView = view;
        this.forumFeedId = forumFeedId;
        mContext = mView.getContext();
        mModel = new GroupModel();
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void rightButtonClick(String title,String content) {
        //圈子feedId为空时提示网络错误
        if (TextUtils.isEmpty(forumFeedId)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.content_net_error_toast));
            return;
        }
        //判断标题是否为空
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.announcement_title_empty));
            return;
        }
        //判断标题长度
        if (StrUtils.getLength(title) < 4) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.forum_announce_publish_prompt_title));
            return;
        }
        //判断标题是否存在违法字眼
        if (StringMatchUtil.isIllegalWord(title)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.announcement_title_illegal));
            return;
        }
        //判断公告内容是否为空
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.announcement_content_empty));
            return;
        }
        //判断公告内容是否存在违法字眼
        if (StringMatchUtil.isIllegalWord(content)) {
            ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.announcement_content_illegal));
            return;
        }
        // The dialog is shown only after every check has passed, so a rejected input never leaves
        // a dialog open; onCompleted or onError dismisses it.
        mView.showLoadingDialog(true);
        //发布公告
        releaseGroupAnnouncement(title,content);
    }

    @Override
    public void setSelectPost(String postId,String postTitle) {
        // Kept until the next call; if setSelectPost is never called, the link id and link title
        // go into the request as null.
        this.postId = postId;
        this.postTitle = postTitle;
    }

    @Override
    public void onDestroyPresenter() {
        // After this call the callbacks see a null mView and skip their UI work, and the composite
        // is unsubscribed and dropped so pending requests are cancelled.
        mContext = null;
        forumFeedId = null;
        this.mView = null;
        this.mModel = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /*
    * 发布公告
    * */
    private void releaseGroupAnnouncement(String title,String content) {
        TNPGroupAnnouncementInput input = new TNPGroupAnnouncementInput();
        input.setFeedId(forumFeedId);
        input.setTitle(title);
        input.setContent(content);
        input.setLinkId(postId);
        input.setLinkTitle(postTitle);
        // The network call runs on the io scheduler and the callbacks run on the main thread,
        // which the toasts and the Activity calls need.
        Subscription subscription = mModel.createGroupAnnouncement(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                        // Success is signalled by onCompleted alone: it shows the success toast,
                        // returns RESULT_OK with an empty Intent to the caller and finishes the
                        // activity.
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showOkToast(mContext.getResources().getString(R.string.announcement_send_success));
                            ((Activity)mContext).setResult(Activity.RESULT_OK,new Intent());
                            ((Activity)mContext).finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxError failures are told by code; any other throwable closes the
                        // loading dialog and shows the generic send failure.
                        if(e instanceof RxError){
                            RxError rxError = (RxError) e;
                            if(mView != null) {
                                mView.dismissLoadingDialog();
                                // Code -1 maps to the network error prompt, 102201 to the data
                                // anomaly prompt, and any other code to the generic send failure
                                // toast.
                                if (rxError.errorCode == -1) {
                                    ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.content_net_error_toast));
                                } else if (rxError.errorCode == 102201) {
                                    ToastUtil.showTextViewPrompt(mContext.getResources().getString(R.string.announcement_data_anomaly));
                                } else {
                                    ToastUtil.showErrorToast(mContext.getResources().getString(R.string.announcement_send_fail));
                                }
                            }
                        } else if (mView != null) {
                            mView.dismissLoadingDialog();
                            ToastUtil.showErrorToast(mContext.getResources().getString(R.string.announcement_send_fail));
                        }
                    }

                    // The response payload is unused; onCompleted handles success.
                    @Override
                    public void onNext(Object o) {
                    }
                });
        // Registered so that onDestroyPresenter can cancel the request.
        mSubscription.add(subscription);
    }



}
