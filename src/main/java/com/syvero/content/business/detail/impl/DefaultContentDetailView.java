/*
 * Fragment that shows a content detail screen as one RecyclerView inside a RefreshLoadLayout.
 * onCreateView reads the file URL and content id from the arguments, wires the list, creates the
 * presenter and starts the detail request. The presenter hands back binder lists through the
 * reset, append, replace and insert methods, and most of them also settle the refresh and load
 * indicators through finishRefreshLoading. Pull-to-refresh reloads the comment list and
 * pull-to-load asks for more, each only while the network is available. An RxBus subscription
 * reloads comments on a retry intent while the activity is in the foreground, and onDestroy
 * releases the presenter and the subscriptions.
 */
package com.syvero.content.business.detail.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.adapter.ContentAdapter;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.IContentDetailPresenter;
import com.syvero.content.business.detail.IContentDetailView;
import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.list.base.core.FoucsLinearLayoutManager;
import com.syvero.content.business.log.Log;
import com.syvero.content.business.tnetwork.utils.NetWorkUtil;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class DefaultContentDetailView extends Fragment implements IContentDetailView,
        RefreshLoadLayout.RefreshListener, RefreshLoadLayout.LoadListener, View.OnClickListener {
    /**
     * Argument keys; onCreateView throws if the file URL or content id is missing or empty.
     */
    public static final String KEY_FILE_URL = "file_url";
    public static final String KEY_CONTENT_ID = "content_id";
    public static final String KEY_IDENTIFY = "identity";
    public static final String KEY_ON_RESULT = "detailResult";
    protected volatile IContentDetailPresenter detailPresenter;
    protected volatile ContentAdapter detailAdapter;
    protected RecyclerView id_content_view;
    protected RefreshLoadLayout content_detail_view_container;
    protected LinearLayoutManager layoutManager;
    protected LinearLayout ll_content_detail_view;
    protected String fileUrl;
    protected String contentId;
    /**
     * Last value from the presenter; reused to settle the indicators when a refresh or load is
     * skipped for lack of network.
     */
    protected boolean hasMore;
    /**
     * Holds the RxBus subscription; created in onCreateView and unsubscribed in onDestroy.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Forwards each scroll to the onScroll hook, which subclasses can override.
     */
    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onScroll(recyclerView, dx, dy);
        }
    };

    /**
     * The arguments must be read before getDetailPresenter runs, because the presenter is built
     * once from fileUrl and contentId and keeps those values.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.content_detail_view, null);
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new NullPointerException("bundle can not be null");
        }
        fileUrl = arguments.getString(KEY_FILE_URL);
        contentId = arguments.getString(KEY_CONTENT_ID);
        if (TextUtils.isEmpty(fileUrl)) {
            throw new NullPointerException("file url can not be empty");
        }
        if (TextUtils.isEmpty(contentId)) {
            throw new NullPointerException("contentId can not be empty");
        }
        ll_content_detail_view = (LinearLayout) view.findViewById(R.id.ll_content_detail_view);
        content_detail_view_container = (RefreshLoadLayout) view.findViewById(R.id.content_detail_view_container);
        content_detail_view_container.setRefreshListener(this);
        content_detail_view_container.setLoadListener(this);
        id_content_view = (RecyclerView) view.findViewById(R.id.id_content_view);
        // The adapter is attached before the request starts, so the presenter's reply always has a
        // target.
        id_content_view.setAdapter(getDetailAdapter());
        layoutManager = new FoucsLinearLayoutManager(getActivity());
        id_content_view.setLayoutManager(layoutManager);
        id_content_view.addOnScrollListener(mOnScrollListener);
        showPlaceHolderView();
        if (getDetailPresenter() != null) {
            getDetailPresenter().requestDetail();
        }
        // Drops any subscription left from an earlier view of this fragment before a new one is
        // made.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        // Must exist before registerReceiver, which adds its subscription to it.
        mSubscriptions = new CompositeSubscription();
        registerReceiver();
        return view;
    }

    @Override
    public void showPlaceHolderView() {

    }

    @Override
    public void showNetworkErrorView() {
        // Replaces all content, the refresh container included, with the error layout;
        // resetDetailToView puts the container back.
        ll_content_detail_view.removeAllViews();
        View view = View.inflate(getContext(), R.layout.content_detail_network_error, null);
        ll_content_detail_view.addView(view);
    }

    @Override
    public void showNetworkErrorToast() {

    }

    @Override
    public void showNoDataView() {

    }

    @Override
    public void showVersionErrorView(@NonNull String errorMsg) {

    }

    @Override
    public void showLoading(@NonNull boolean cancelable) {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void resetDetailToView(@NonNull List<BaseBinder> binders, boolean hasMore) {
        // A null result means showNetworkErrorView removed the refresh container, so it is added
        // back before binders are set.
        View hasView = ll_content_detail_view.findViewById(R.id.content_detail_view_container);
        if (hasView == null) {
            ll_content_detail_view.removeAllViews();
            ll_content_detail_view.addView(content_detail_view_container);
        }
        // The indicators are settled before the adapter check, so a spinner never stays on.
        finishRefreshLoading(hasMore);
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailAdapter().setBinders(binders);
    }

    @Override
    public void appendDetailToView(@NonNull List<BaseBinder> binders, boolean hasMore) {
        finishRefreshLoading(hasMore);
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailAdapter().appendBinders(binders);
    }
    @Override
    public void appendDetailToView(@NonNull List<BaseBinder> binders, int position, boolean hasMore) {
        finishRefreshLoading(hasMore);
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailAdapter().insertBinders(position, binders);
    }
    /**
     * Unlike the other update methods, this one leaves the refresh and load indicators as they
     * are.
     */
    @Override
    public void insertDetailToView(@NonNull List<BaseBinder> binders, int position) {
        getDetailAdapter().insertBinders(position, binders);
    }

    @Override
    public void replaceDetailToView(@NonNull List<BaseBinder> binders, int position, boolean hasMore) {
        finishRefreshLoading(hasMore);
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        // Every row from position onward is replaced by the given binders.
        getDetailAdapter().replaceBinderAfter(position, binders);
    }

    /**
     * Stores hasMore and stops both the refresh and the load indicator, telling the layout whether
     * another page can load.
     */
    private void finishRefreshLoading(boolean hasMore) {
        this.hasMore = hasMore;
        content_detail_view_container.finishRefresh();
        content_detail_view_container.finishLoad(this.hasMore);
        content_detail_view_container.setHasMore(this.hasMore);
    }

    @Override
    public void notifyItemChange(@NonNull int position) {
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailAdapter().notifyItemChanged(position);
    }

    @Override
    public void removeItem(@NonNull int position) {
        if (getDetailAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getDetailAdapter().remove(position);
    }

    @Override
    public void onDeleteDetailSuccess() {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDeleteDetailError(@NonNull I errorResult) {

    }

    @Override
    public void onCollectSuccess(@NonNull boolean collect) {

    }

    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onCollectError(@NonNull boolean collect, @NonNull I metadata) {

    }

    @Override
    public void onTabToComment(@NonNull int position) {

    }

    @Override
    public void onTabToLike(@NonNull int position) {

    }

    @Override
    public void scrollToTargetView(@NonNull int position) {

    }

    /**
     * A ViewStub removes itself when inflated, so later calls find no stub and inflate nothing.
     * With the default resource 0 the inflate throws, and the stub is hidden instead.
     */
    @Override
    public void showInputBar(@NonNull boolean expanded) {
        if (getView() != null) {
            ViewStub viewStub = (ViewStub) getView().findViewById(R.id.vs_content_detail_comment_input);
            if (viewStub != null) {
                int viewStubResource = getInputBarResource();
                try {
                    viewStub.setLayoutResource(viewStubResource);
                    viewStub.inflate();
                } catch (Exception e) {
                    viewStub.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Unsubscribing stops RxBus retry intents from reaching the presenter after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailPresenter != null) {
            detailPresenter.onDestroy();
            detailPresenter = null;
        }
        if (detailAdapter != null) {
            detailAdapter = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }

    }

    /**
     * Layout of the comment input bar; 0 leaves the bar hidden, and subclasses return a real
     * layout to show one.
     */
    protected int getInputBarResource() {
        return 0;
    }

    /**
     * Depends on fileUrl and contentId being set first; the presenter keeps the values it was
     * built with.
     */
    protected IContentDetailPresenter getDetailPresenter() {
        if (detailPresenter == null) {
            synchronized (DefaultContentDetailView.class) {
                if (detailPresenter == null) {
                    detailPresenter = new DefaultContentDetailPresenter(this, fileUrl, contentId);
                }
            }
        }
        return detailPresenter;
    }

    protected ContentAdapter getDetailAdapter() {
        if (detailAdapter == null) {
            synchronized (DefaultContentDetailView.class) {
                if (detailAdapter == null) {
                    detailAdapter = new ContentAdapter();
                }
            }
        }
        return detailAdapter;
    }

    /**
     * Stops the indicators and keeps loading enabled, so the user can pull again.
     */
    @Override
    public void requestCommentListFail() {
        finishRefreshLoading(true);
    }

    @Override
    public void onRefresh(RefreshLoadLayout refreshLoadLayout) {

    }

    @Override
    public boolean updateRefreshView(View view, int i) {
        return !content_detail_view_container.isEnablePtr();
    }

    @Override
    public void onLoad(RefreshLoadLayout refreshLoadLayout) {

    }

    /**
     * A refresh reloads only the comment list, not the detail items.
     */
    @Override
    public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        switch (state) {
            // reload the comment list
            case RefreshLoadLayout.PTR_REFRESHING:
                // Offline, a toast is shown and the indicators are settled with the previous
                // hasMore, so the spinner does not stay on.
                if (checkNetStatus()) {
                    getDetailPresenter().requestList();
                } else {
                    ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
                    finishRefreshLoading(hasMore);
                }

                break;
            // load the next page
            case RefreshLoadLayout.PTL_LOADING:
                if (checkNetStatus()) {
                    getDetailPresenter().requestMore();
                } else {
                    ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
                    finishRefreshLoading(hasMore);
                }

                break;

            // Sets hasMore again after a load finishes, so the layout reflects the latest value.
            case RefreshLoadLayout.PTL_FINISHED:
                content_detail_view_container.setHasMore(hasMore);
                break;

        }
    }

    private boolean checkNetStatus() {
        return NetWorkUtil.isNetworkAvailable(getContext());
    }

    @Override
    public boolean updateLoadView(View view, int i) {
        return false;
    }


    protected void onScroll(RecyclerView recyclerView, int dx, int dy) {

    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Only intents whose action is "comment_retry_refresh" pass, and only while the host activity
     * is in the foreground. Delivery moves to the main thread before the presenter reloads the
     * comment list.
     */
    public void registerReceiver() {
        Subscription mSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent intent) {
                        if (intent != null && TextUtils.equals(intent.getAction(), "comment_retry_refresh")){
                            if (AppContextUtils.isForeground(getContext(), getActivity().getClass().getName())) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Intent intent) {
                        if (getDetailPresenter() != null) {
                            getDetailPresenter().requestList();
                        }
                    }
                });
        // Added to the composite so onDestroy and a later onCreateView can cancel it.
        mSubscriptions.add(mSubscription);
    }


}
