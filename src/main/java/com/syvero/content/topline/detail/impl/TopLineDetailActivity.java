/*
 * Detail screen built on DefaultContentDetailActivity that supplies its header, root layout,
 * container id and detail view. The header has three parts: a back button that destroys the detail
 * view before finishing, a fixed title, and a share icon. The share icon starts a share request.
 * Each share subscription is gathered in mCompositeSubscription and dropped in onDestroy, so share
 * callbacks stop once the activity is gone.
 */
package com.syvero.content.topline.detail.impl;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.detail.impl.DefaultContentDetailActivity;
import com.syvero.content.business.detail.impl.DefaultContentDetailView;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.router.share.TrendsShareUtil;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.bean.ToplineShareInput;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class TopLineDetailActivity extends DefaultContentDetailActivity {
    /**
     * Holds share subscriptions until onDestroy unsubscribes them. In RxJava 1, a subscription
     * added after that is unsubscribed at once.
     */
    public final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The detail view is torn down first. The field is then cleared, so a later
                // getContentDetailView call would build a new one.
                DefaultContentDetailView detailView = getContentDetailView();
                if (detailView != null) {
                    detailView.onDestroy();
                }
                contentDetailView = null;
                finish();
            }
        });
        builder.setMiddleTitle(ResourcesUtils.getString(this, R.string.string_top_detail_title));
        builder.setNormalIcon(R.drawable.topline_detail_share, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The share request carries the current content id and the fixed tab code "news".
                ToplineShareInput shareInput = new ToplineShareInput();
                shareInput.setObjId(contentId);
                shareInput.setTabCode("news");
                Subscription subscription =  TrendsShareUtil.getInstance().doShareWithCallback(TopLineDetailActivity.this, shareInput, 0, new TrendsShareUtil.ContentShareListener() {
                    @Override
                    public void onSuccess(ShareBean shareBean) {
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // A failed share is mapped to a network error result, and its message is
                        // shown as a toast.
                        ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(e);
                        if (errorResult.notExists()) {
                        }
                        ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
                // A null subscription is not tracked.
                if (subscription != null) {
                    mCompositeSubscription.add(subscription);
                }
            }
        });
        return builder.build();
    }

    @Override
    protected DefaultContentDetailView getContentDetailView() {
        // Created lazily and cached in the inherited field, so repeated calls return the same view
        // until it is cleared by the back button.
        if (contentDetailView == null) {
            contentDetailView = new TopLineDetailView();
        }
        return contentDetailView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against unsubscribing twice.
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    protected int getRootLayout() {
        return R.layout.top_detail_activity;
    }

    @Override
    protected int getFragmentId() {
        return R.id.top_detail_view;
    }
}
