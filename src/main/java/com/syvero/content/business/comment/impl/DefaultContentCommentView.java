/*
 * Shows the comment list for one content item in a RecyclerView placed inside a RefreshLoadLayout,
 * and keeps that list in step with a presenter. onCreateView reads the content id from the
 * fragment arguments, builds the views, attaches the adapter and asks the presenter for the first
 * batch. Later requests come from the layout's state changes: a refresh asks again with an input
 * built from zero, and a load asks for more. The presenter replies through resetCommentToView,
 * which replaces the binders, or appendCommentToView, which appends them, and each reply stores
 * hasMore so the layout knows whether loading may go on. onDestroy tears down the presenter and
 * drops the adapter reference.
 */
package com.syvero.content.business.comment.impl;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.syvero.content.business.R;
import com.syvero.content.business.adapter.ContentAdapter;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentPresenter;
import com.syvero.content.business.comment.IContentCommentView;
import com.syvero.content.business.config.ContentConfig;
import com.syvero.content.business.log.Log;
import com.syvero.content.business.tnetwork.utils.NetWorkUtil;
import com.syvero.content.business.util.BundleUtils;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

public class DefaultContentCommentView extends Fragment
        implements IContentCommentView, RefreshLoadLayout.RefreshListener, RefreshLoadLayout.LoadListener {
    protected  RefreshLoadLayout content_comment_view_container;
    protected  RecyclerView id_content_view;
    /**
     * Created lazily in getCommentAdapter; volatile so the double-checked creation there publishes
     * a fully built instance.
     */
    protected volatile ContentAdapter commentAdapter;
    protected String contentId;
    protected View rootView;
    /**
     * Last hasMore value from the presenter; the offline branches of onStateChanged reapply it so
     * the layout keeps its earlier load-more state.
     */
    protected boolean hasMore;
    private LinearLayoutManager layoutManager;
    /**
     * Created lazily by getCommentPresenter and set back to null in onDestroy, so a call after
     * that builds a new presenter.
     */
    protected volatile IContentCommentPresenter commentPresenter;
    private BundleUtils mBundleUtils;

    /**
     * 评论View
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //初始化数据
        initBundleData();
        // The layout is inflated without a parent; the fragment returns it and the framework adds
        // it to the container.
        rootView = View.inflate(getContext(), R.layout.content_comment_view, null);
        content_comment_view_container = (RefreshLoadLayout) rootView.findViewById(R.id.content_comment_view_container);

        // Both listeners are registered before init sends the first request, so refresh and load
        // state changes reach onStateChanged from the start.
        content_comment_view_container.setRefreshListener(this);
        content_comment_view_container.setLoadListener(this);
        id_content_view = (RecyclerView) rootView.findViewById(R.id.id_content_view);
        initViewStub(rootView);

        // This must run after the RecyclerView lookup above, because setAdapter skips attaching
        // when id_content_view is still null.
        setAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        id_content_view.setLayoutManager(layoutManager);
        // getHostId returns the contentId that initBundleData stored, so the bundle must be read
        // before this call, which also builds the presenter with that id.
        init(getHostId());
        return rootView;
    }

    /**
     * Builds one BundleUtils for each fragment on first use and returns the same one afterwards.
     */
    protected BundleUtils getBundleUtils(){
        if (mBundleUtils == null){
            mBundleUtils = new BundleUtils();
        }
        return mBundleUtils;
    }

    /**
     * 获取传值
     */
    protected void initBundleData() {
        contentId = getBundleUtils().getBundleStringValue(this, ContentConfig.CONTENT_JSON_KEY_CONTENT_ID);
    }

    /**
     * Subclasses may override this to supply another id; it feeds both the presenter's constructor
     * and init.
     */
    protected String getHostId() {
        return contentId;
    }

    /**
     * Either fills the stub with the layout from getViewStubResource or hides it. A resource id of
     * zero or less, or any exception thrown while inflating, leaves the stub GONE, so the rest of
     * the view still builds.
     */
    private void initViewStub(View v) {
        if (v != null) {
            ViewStub viewStub = (ViewStub) v.findViewById(R.id.content_comment_view_stub);
            if (viewStub != null) {
                int viewStubResource = this.getViewStubResource();
                if (viewStubResource > 0) {
                    try {
                        viewStub.setLayoutResource(viewStubResource);
                        viewStub.inflate();
                    } catch (Exception e) {
                        viewStub.setVisibility(View.GONE);
                    }
                } else {
                    viewStub.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The default of 0 means no extra layout, so initViewStub hides the stub; subclasses return a
     * layout resource id to fill it.
     */
    protected int getViewStubResource() {
        return 0;
    }


    protected void setAdapter() {
        if (id_content_view != null) {
            id_content_view.setAdapter(getCommentAdapter());
        }
    }


    protected void init(String contentId) {
        IContentCommentPresenter commentPresenter = getCommentPresenter();
        // The default getCommentPresenter never returns null, so this branch runs only if an
        // override returns null.
        if (commentPresenter == null) {
            Log.logE("essential instance is null");
            return;
        } else {
            // The first request uses the same zero-based input as a pull-to-refresh; its answer
            // comes back through resetCommentToView.
            commentPresenter.requestComments(this, new DefaultContentCommentListInput(ContentConfig.CONTENT_INT_ZERO));
        }


    }

    /**
     * 网络错误
     */
    @Override
    public void onNetworkError() {
    }

    /**
     * 首刷 刷新
     *
     * @param commentList
     */
    @Override
    public void resetCommentToView(@NonNull List<BaseBinder> commentList, boolean hasMore) {
        this.hasMore = hasMore;
        // The refresh indicator is ended before the adapter is checked, so it stops even if the
        // early return below is taken.
        content_comment_view_container.finishRefresh();
        //设置更多回复
        content_comment_view_container.setHasMore(this.hasMore);

        if (getCommentAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        } else {
            // setBinders replaces the whole list, while appendCommentToView adds to the end.
            getCommentAdapter().setBinders(commentList);
        }
    }


    /**
     * 刷新加载更多
     *
     * @param commentList
     */
    @Override
    public void appendCommentToView(@NonNull List<BaseBinder> commentList, boolean hasMore) {
        this.hasMore = hasMore;
        // finishLoad takes the new hasMore value, so the layout learns at once whether a further
        // load is possible.
        content_comment_view_container.finishLoad(this.hasMore);
        //设置更多回复
        content_comment_view_container.setHasMore(this.hasMore);

        if (getCommentAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        } else {
            getCommentAdapter().appendBinders(commentList);
        }
    }

    /**
     * 点击回复项目添加成功
     *
     * @param position
     */
    @Override
    public void notifyItemChange(@NonNull int position) {
    }

    /**
     * 删除评论
     *
     * @param position
     */
    @Override
    public void removeBinderToView(int position) {
        if (getCommentAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        } else {
            // Positions outside [0, itemCount) are ignored silently; with 3 items, positions -1
            // and 3 remove nothing, and 0 to 2 remove that row.
            if (position >= ContentConfig.CONTENT_INT_ZERO && position < getCommentAdapter().getItemCount()) {
                getCommentAdapter().remove(position);
            }
        }
    }

    /**
     * 评论列表的错误处理
     *
     * @param errorResult
     */
    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onCommentListResponseError(@NonNull I errorResult) {

    }


    /**
     * 添加评论成功
     *
     * @param comment
     */
    @Override
    public void onAddCommentResponseSuccess(@NonNull BaseBinder<IContentCommentItem> comment) {

    }

    /**
     * 添加评论错误 网络错误
     *
     * @param errorResult
     */
    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onAddCommentResponseError(@NonNull I errorResult) {

    }

    /**
     * 删除评论成功 暂不处理
     */
    @Override
    public <I extends IContentComment> void onDeleteCommentResponseSuccess(@NonNull I commetItem, int position) {

    }

    /**
     * 删除评论错误
     *
     * @param errorResult
     */
    @Override
    public <I extends ErrorUtil.NetWorkErrorResult> void onDeleteCommentResponseError(@NonNull I errorResult, int position) {
        // The toast shows only when an error object is actually passed; a null argument does
        // nothing.
        if (errorResult != null) {
            ToastUtil.showErrorToast(errorResult.getErrorMsg());
        }

    }

    @Override
    public IContentCommentPresenter getCommentPresenter() {
        if (null == commentPresenter) {
            // The lock is the class object, so it is shared by every instance of this fragment and
            // not only this one.
            synchronized (DefaultContentCommentView.class) {
                if (null == commentPresenter) {
                    // The presenter gets this fragment as its view and the id from getHostId; the
                    // id is fixed when the presenter is first built.
                    commentPresenter = new DefaultContentCommentPresenter(this, getHostId());
                }
            }
        }
        return commentPresenter;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's own onDestroy runs before the field is cleared; any later
        // getCommentPresenter call creates a fresh presenter.
        if (commentPresenter != null) {
            commentPresenter.onDestroy();
            commentPresenter = null;
        }
        if (commentAdapter != null) {
            commentAdapter = null;
        }

    }

    protected ContentAdapter getCommentAdapter() {
        if (null == commentAdapter) {
            synchronized (DefaultContentCommentView.class) {
                if (null == commentAdapter) {
                    commentAdapter = new ContentAdapter();
                }
            }
        }
        return commentAdapter;
    }

    /**
     * 刷新
     * @param view
     * @param state
     */
    @Override
    public void onStateChanged(RefreshLoadLayout view, int state, int oldState) {

        // Only the new state matters here; oldState is not read.
        switch (state) {
            // 下拉刷新中
            case RefreshLoadLayout.PTR_REFRESHING: {
                // When offline, the refresh is ended at once and the previous hasMore is restored,
                // so the indicator does not keep spinning while no request is sent.
                if (checkNetStatus()) {
                    getCommentPresenter().requestComments(this, new DefaultContentCommentListInput(ContentConfig.CONTENT_INT_ZERO));
                } else {
                    ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
                    content_comment_view_container.finishRefresh();
                    content_comment_view_container.setHasMore(hasMore);
                }
                break;
            }
            // 刷新完成
            case RefreshLoadLayout.PTL_FINISHED: {
                //设置下次能否加载更多内容
                content_comment_view_container.setHasMore(hasMore);
                break;
            }
            // 加载更多中
            case RefreshLoadLayout.PTL_LOADING: {
                if (checkNetStatus()) {
                    // requestMore continues from the presenter's own paging state; the result
                    // returns through appendCommentToView.
                    getCommentPresenter().requestMore();
                } else {
                    ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
                    // Ending the load with the old hasMore lets the user try loading again once
                    // the network is back.
                    content_comment_view_container.finishLoad(hasMore);
                    content_comment_view_container.setHasMore(hasMore);
                }
                break;
            }
            default:
                break;
        }
    }


    private boolean checkNetStatus() {
        // A single availability check guards both refresh and load-more in onStateChanged.
        return NetWorkUtil.isNetworkAvailable(getContext());
    }

    /**
     * 加载更多交给presenter
     * @param view
     */
    @Override
    public void onLoad(RefreshLoadLayout view) {

    }


    /**
     * Returns true exactly when the layout reports that pull-to-load is disabled, and false
     * otherwise.
     */
    @Override
    public boolean updateLoadView(View headerView, int state) {
        //判断刷新加载是否打开
        if (!content_comment_view_container.isEnablePtlOrPtll()) {
            return true;
        }
        return false;
    }



    /**
     * 刷新交给presenter
     * @param view
     */
    @Override
    public void onRefresh(RefreshLoadLayout view) {

    }

    /**
     * Returns true exactly when the layout reports that pull-to-refresh is disabled, and false
     * otherwise.
     */
    @Override
    public boolean updateRefreshView(View footerView, int state) {
        //判断刷新加载是否打开
        if (!content_comment_view_container.isEnablePtr()) {
            return true;
        }
        return false;
    }


}
