/*
 * Drives the hot-talk detail screen. It lazily creates the hot-talk model, binder factories and
 * comment presenter that the default detail presenter asks for, and turns the model's results into
 * view updates. A successful fetch wraps the subject bean in a one-item list for the default
 * success handling and switches the view to the topic toolbar style. An error uses the default
 * error handling and the system style. Share requests are tracked in a CompositeSubscription.
 * onDestroy clears the view reference, which makes later results be ignored, and then unsubscribes
 * the shares.
 */
package com.syvero.content.topline.detail.hottalk;

import android.app.Activity;
import android.content.Context;

import com.syvero.content.business.comment.IContentCommentPresenter;
import com.syvero.content.business.comment.IContentCommentResult;
import com.syvero.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.detail.IContentDetailModel;
import com.syvero.content.business.detail.impl.DefaultContentDetailBinderFactory;
import com.syvero.content.business.detail.impl.DefaultContentDetailPresenter;
import com.syvero.content.business.router.share.TrendsShareUtil;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.comment.hottalk.HotTalkCommentFactory;
import com.syvero.content.topline.comment.hottalk.HotTalkCommentPresenter;
import com.syvero.content.topline.detail.HotTalkDetailContract;
import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;
import com.syvero.content.topline.detail.bean.ToplineShareInput;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HotTalkDetailPresenter extends DefaultContentDetailPresenter implements HotTalkDetailContract.Presenter,
        IContentDetailModel.IContentDetailModelCallback {

    private IContentDetailModel mDetailModel;
    private HotTalkDetailBinderFactory mBinderFactory;
    /**
     * Collects share subscriptions so onDestroy can cancel them together.
     */
    protected final CompositeSubscription mSubscription = new CompositeSubscription();
    private HotTalkDetailContract.View mView;
    private Context mContext;

    public HotTalkDetailPresenter(Context context, HotTalkDetailContract.View detailView, String fileUrl, String contentId) {
        super(detailView, fileUrl, contentId);
        this.mContext = context;
        this.mView = detailView;
    }

    @Override
    protected IContentDetailModel getDetailModel() {
        if (mDetailModel == null) {
            mDetailModel = new HotTalkDetailModel(contentId, this);
        }
        return mDetailModel;
    }

    @Override
    public void onRequestDetailError(ErrorUtil.NetWorkErrorResult errorResult) {
        // Once onDestroy has cleared mView, late model results are ignored entirely, including the
        // default handling.
        if (mView != null) {
            super.onRequestDetailError(errorResult);
            mView.setToonSystemStyle();
        }
    }

    @Override
    public void onRequestTalkDetailSuccess(HotTalkDetailSubjectBean result) {
        if (mView != null) {
            List<IContentDetailItem> list = new ArrayList<>();
            list.add(result);
            // The list holds just the subject bean, which HotTalkDetailBinderFactory maps to the
            // head binder. false is handed to the default handler unchanged.
            super.onRequestDetailSuccess(list, false);
            mView.setTopicStyle();
        }
    }

    @Override
    protected DefaultContentDetailBinderFactory getDetailBinderFactory() {
        if (mBinderFactory == null) {
            mBinderFactory = new HotTalkDetailBinderFactory();
        }
        return mBinderFactory;
    }

    @Override
    public IContentCommentPresenter getCommentPresenter() {
        if (commentPresenter == null) {
            // Created once with this presenter, the content id and 0, then reused by every caller,
            // including notifyCommentItemChange.
            commentPresenter = new HotTalkCommentPresenter(this, contentId, 0);
        }
        return commentPresenter;
    }
    @Override
    protected DefaultContentCommentBinderFactory getCommentBinderFactory() {
        if (commentBinderFactory == null) {
            commentBinderFactory = new HotTalkCommentFactory();
        }
        return commentBinderFactory;
    }

    /**
     * Forwards a changed comment, such as one that HotTalkDetailView.synchronizeComment receives
     * from another screen, to the comment presenter so its item is refreshed.
     */
    protected void notifyCommentItemChange(IContentCommentResult result) {
        if (getCommentPresenter() != null) {
            getCommentPresenter().notifyItemChange(result);
        }
    }

    @Override
    public void onShare() {
        ToplineShareInput toplineShareInput = new ToplineShareInput();
        toplineShareInput.setObjId(contentId);
        toplineShareInput.setTabCode("subjects");
        Activity activity = CommonUtil.getActivity(mContext);
        Subscription subscription = TrendsShareUtil.getInstance().doShareWithCallback(activity, toplineShareInput, 0,
                new TrendsShareUtil.ContentShareListener() {
                    @Override
                    public void onSuccess(ShareBean shareBean) {

                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(throwable);
                        ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });

        // The share call may return no subscription; only a real one is tracked for cancellation.
        if (subscription != null) {
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onDestroy() {
        // Default teardown runs first, then the view is dropped so pending results are ignored,
        // then shares are cancelled.
        super.onDestroy();
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
