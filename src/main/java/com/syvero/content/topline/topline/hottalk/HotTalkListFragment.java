/*
 * Shows the hot-talk list inside the generic content-list fragment. It inflates the refresh layout
 * and the RecyclerView, and it supplies a linear layout manager, a divider decoration and a header
 * with a back button and a title. The presenter is created lazily on the first getPresenter call,
 * which also starts the first pull-down through initPresenter. A retry after a network error pulls
 * down again, and onDestroy passes destruction on to the presenter.
 */
package com.syvero.content.topline.topline.hottalk;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.list.base.AContentListFragment;
import com.syvero.content.business.list.base.AContentListPresenter;
import com.syvero.content.business.list.base.core.FoucsLinearLayoutManager;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.ToplineItemDecoration;
import com.syvero.toon.view.RefreshLoadLayout;

public class HotTalkListFragment extends AContentListFragment implements HotTalkListContract.View {

    /**
     * Stays null until getPresenter first runs, then is reused for the fragment's lifetime.
     */
    private HotTalkListPresenter mPresenter;

    /**
     * These three views are assigned in onCreateContentView, and their getters return null until
     * it has run.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RefreshLoadLayout mRefreshLoadLayout;


    @Override
    public RefreshLoadLayout getRefreshLoadLayout() {
        return mRefreshLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        //分割线颜色
        int lineColor = ResourcesUtils.getColor(getContext(),R.color.c20);
        //内容区域背景色
        int backgroundColor = ResourcesUtils.getColor(getContext(), R.color.color_f2f2f4);
        // The divider thickness is 0.7dp converted to pixels, drawn in colour c20 over the list's
        // content background colour.
        return new ToplineItemDecoration(
                ScreenUtils.dp2px(0.7f)
                , lineColor
                , backgroundColor
                ,true);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }



    @Override
    public AContentListPresenter getPresenter() {
        // Lazy creation. initPresenter immediately calls pullDownToGetNew, so the first call here
        // also starts the first network load.
        if (mPresenter == null) {
            mPresenter = new HotTalkListPresenter(getContext(), this);
            mPresenter.initPresenter(getArguments());
        }
        return mPresenter;
    }



    @Override
    protected Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(getContext(),headerLayout);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(android.view.View view) {
                // Closes the hosting activity rather than popping this fragment.
                getActivity().finish();
            }
        });
        builder.setMiddleTitle(getString(R.string.topline_hottalk));
        Header mContentTitleHeader = builder.build();
        return mContentTitleHeader;
    }

    @Override
    protected View onCreateContentView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_topline,null);
        mRefreshLoadLayout = (RefreshLoadLayout)rootView.findViewById(R.id.topline_list_refresh_layout);
        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.id_content_view);
        // Created together with the views, so getLayoutManager returns this one instance once the
        // content view exists.
        mLayoutManager = new FoucsLinearLayoutManager(getContext());
        // The list starts in state 2 before any data arrives. The presenter later switches it to 1
        // on data, or to 3 after a network error when nothing has been shown yet.
        showContentView(2);
        return rootView;
    }

    @Override
    public void showContentView(int state){
        super.showContentView(state);
    }

    @Override
    protected void onNetErrorRetryClick(android.view.View rootView) {
        super.onNetErrorRetryClick(rootView);
        // getPresenter creates the presenter when it is absent, so this check does not fail in
        // practice.
        if (getPresenter() != null){
            getPresenter().pullDownToGetNew();
        }
    }

    @Override
    protected int getPlaceHolderLayoutId() {
        return R.layout.topline_main_place_holder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the presenter was never created, for example when getPresenter was never
        // called.
        if (mPresenter != null)
            mPresenter.onDestroy();
    }
}
