/*
 * Topline feed screen built on the shared content-list fragment. It inflates a refreshable
 * RecyclerView, creates its presenter when first asked, and lays a search bar over the list. The
 * bar's background, status-bar strip, divider and text colours fade in as the list scrolls down.
 * swtichTo runs the presenter's initData once, and TopLineMainViewManager calls it each time the
 * tab is shown. onResume recolours the search area when the skin has changed, and onDestroy
 * releases the presenter.
 */
package com.syvero.content.topline.topline;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.list.base.AContentListFragment;
import com.syvero.content.business.list.base.AContentListPresenter;
import com.syvero.content.business.list.base.core.FoucsLinearLayoutManager;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.topline.R;
import com.syvero.content.topline.common.router.ToplineRouter;
import com.syvero.content.topline.common.util.ToplineViewUtils;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ThemeConfigUtil;

public class ToplineFragment extends AContentListFragment implements ToplineContract.View {
    private ToplinePresenter mPresenter;
    /**
     * Guards swtichTo so that initData runs only on the first switch to this tab.
     */
    private boolean firstLoad = true;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RefreshLoadLayout mRefreshLoadLayout;
    /**
     * Argument key read in onCreateContentView; when its value is true, the root view gets a 50dp
     * bottom padding.
     */
    public static final String MARGIN_KEY = "margin_buttom";
    private View toplineSearch, searchRl, searchLine, searchBg, searchBarBg;
    private ImageView searchIv;
    private TextView searchTv;
    /**
     * Skin id recorded at the last recolour. It stays null until a skin change is first detected,
     * and it is compared through ThemeConfigUtil.isSkinChange.
     */
    private String mSkin = null;

    @Override
    protected Header onCreateHeader(RelativeLayout headLayout) {
        Header.Builder builder = new Header.Builder(this.getContext(), headLayout);
        Header header = builder.build();
        header.hideHeader();
        return header;
    }

    @Override
    protected View onCreateContentView() {

        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_topline, null);
        // Hides the divider line provided by the base class.
        mDivideLine.setVisibility(View.GONE);
        mRefreshLoadLayout = (RefreshLoadLayout) rootView.findViewById(R.id.topline_list_refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.id_content_view);
        mLayoutManager = new FoucsLinearLayoutManager(getContext());
        showContentView(2);

        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean needSetMargin = arguments.getBoolean(MARGIN_KEY, false);
            if (needSetMargin) {
                rootView.setPadding(0, 0, 0, ScreenUtils.dp2px(50));
            }
        }
        // A subclass can override isShowSearch to return false. That skips initSearch and leaves
        // every search field null, and the isShowSearch and null checks in onResume and
        // setTopLineSearchVisible depend on this.
        if (isShowSearch()) {
            initSearch(rootView);
        }

        return rootView;
    }

    protected boolean isShowSearch() {
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        int backColor = ResourcesUtils.getColor(getContext(), R.color.c20);
        int lineColor = ResourcesUtils.getColor(getContext(), R.color.color_f2f2f4);
        // Uses a 1dp line height, background colour c20 and line colour color_f2f2f4. With
        // matchPartent set to false, lines on rows whose position is past the header count are
        // inset by 16dp on each side.
        return new ToplineMainItemDecoration(ScreenUtils.dp2px(1), backColor, lineColor, false);
    }

    @Override
    public RefreshLoadLayout getRefreshLoadLayout() {
        return mRefreshLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    protected int getPlaceHolderLayoutId() {
        return R.layout.topline_main_place_holder;
    }

    @Override
    public AContentListPresenter getPresenter() {
        // swtichTo reads mPresenter directly, so getPresenter must have run before it. The
        // arguments and the title layout are handed to the presenter before it is first used.
        if (mPresenter == null) {
            mPresenter = new ToplinePresenter(getContext(), this);
            mPresenter.initPresenter(getArguments());
            mPresenter.setContentTitle(R.layout.topline_content_title);
        }
        return mPresenter;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isShowSearch()) {
            boolean skinChange = ThemeConfigUtil.isSkinChange(mSkin);
            // Recolours only when the theme has changed since the last recolour. It stores the new
            // skin id and records the skin's search title colour in
            // ToplineViewUtils.blackColorNow. It then fills the search box with color_33ffffff and
            // paints the search background and the status-bar strip with the nav bar colour.
            if (skinChange) {
                //重新获取mSkin
                mSkin = ThemeConfigUtil.getCurrentResId();
                int blackColor = ContentSkinUtil.getColor("navBar_searchTitleColor");
                //记录选择的颜色
                ToplineViewUtils.blackColorNow = blackColor;
                if (searchRl != null) {
                    int whiteColor = getResources().getColor(R.color.color_33ffffff);
                    // The cast requires the search box background to be a GradientDrawable;
                    // setColor changes that drawable's fill.
                    GradientDrawable myGrad = (GradientDrawable) searchRl.getBackground();
                    myGrad.setColor(whiteColor);
                }
                if (searchBg != null) {

                    int backgroundColor = ContentSkinUtil.getColor("navBar_backgroundColor");
                    searchBg.setBackgroundColor(backgroundColor);

                    if (searchBarBg != null) {
                        searchBarBg.setBackgroundColor(backgroundColor);
                    }
                }
            }
        }
    }

    @Override
    public void setTopLineSearchVisible(boolean visible) {
        if (toplineSearch != null) {
            if (visible) {
                toplineSearch.setVisibility(View.VISIBLE);
            } else {
                toplineSearch.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showContentView(int i) {
        super.showContentView(i);
    }

    @Override
    public void setRefreshLoadLayout(boolean enable) {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(enable);
        }
    }

    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public boolean visiable() {
        // Returns Fragment.isVisible, which is true only while the fragment is added, not hidden,
        // and its view is attached and shown.
        return isVisible();
    }

    /**
     * 初始化搜索区域
     */
    private void initSearch(View rootView) {
        toplineSearch = rootView.findViewById(R.id.topline_search);

        searchBg = rootView.findViewById(R.id.search_bg);
        searchBarBg = rootView.findViewById(R.id.search_bar_bg);
        searchRl = rootView.findViewById(R.id.search_rl);
        searchLine = rootView.findViewById(R.id.search_line);
        searchIv = (ImageView) rootView.findViewById(R.id.search_icon);
        searchTv = (TextView) rootView.findViewById(R.id.search_text);

        // The search background, status-bar strip and divider start fully transparent, so the bar
        // sits over the top of the list; the scroll listener then fades them in.
        searchBg.setAlpha(0.0f);
        toplineSearch.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
        // Sizes the strip behind the status bar to the status bar's height.
        layoutParams.height = ScreenUtils.getStatusBarHeight();
        searchBarBg.setLayoutParams(layoutParams);
        searchBarBg.setAlpha(0.0f);
        searchLine.setAlpha(0.0f);
        toplineSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere in the search area opens the search screen through ToplineRouter.
                new ToplineRouter().openSearchActivity(getActivity());
            }
        });

        // Scroll offset in pixels at which the fade is complete; beyond it the bar stays opaque.
        final int maxLength = getResources().getDimensionPixelOffset(R.dimen.dimen_67);//距离顶部大于这个位置的时候界面停止了
        //RecyclerView滑动监听
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the total vertical offset instead of dy, so the bar's state depends only on
                // how far the list sits from its top, not on the direction of the last scroll.
                int i = recyclerView.computeVerticalScrollOffset();
                if (i < 0) {
                    //已经到达顶部
                    searchRl.setBackgroundResource(R.drawable.topline_search_bg);
                    searchBg.setAlpha(0.f);
                    searchBarBg.setAlpha(0.0f);
                    searchLine.setAlpha(0.0f);
                    ToplineViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 0.0f);
                } else {
                    // Offsets below 5px count as resting at the top.
                    if (i < 5) {//没有滑动
                        searchRl.setBackgroundResource(R.drawable.topline_search_bg);
                        searchBg.setAlpha(0.f);
                        searchBarBg.setAlpha(0.0f);
                        searchLine.setAlpha(0.0f);
                        ToplineViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 0.0f);
                    } else if (i < maxLength) {//滑动中
                        // Alpha rises linearly with the offset. If maxLength were 200px, an offset
                        // of 150 would give 0.75, which is above 0.6 and switches the box to
                        // topline_search_move_bg. An offset of 100 would give 0.5 and keep
                        // topline_search_bg.
                        float alpha = (float) i / (float) maxLength;
                        searchBg.setAlpha(alpha);
                        searchBarBg.setAlpha(alpha);
                        searchLine.setAlpha(alpha);
                        ToplineViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, alpha);
                        if (alpha > 0.6f) {
                            searchRl.setBackgroundResource(R.drawable.topline_search_move_bg);
                        } else {
                            searchRl.setBackgroundResource(R.drawable.topline_search_bg);
                        }
                    } else {//滑动结束
                        searchBg.setAlpha(1.0f);
                        searchBarBg.setAlpha(1.0f);
                        searchLine.setAlpha(1.0f);
                        ToplineViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 1.0f);
                        searchRl.setBackgroundResource(R.drawable.topline_search_move_bg);
                    }
                }
            }
        });
    }

    /**
     * Loads data only on the first call, which needs mPresenter to have been set by getPresenter;
     * later calls do nothing.
     */
    public void swtichTo() {
        if (firstLoad) {
            mPresenter.initData();
            firstLoad = false;
        }

    }

    @Override
    protected void onNetErrorRetryClick(View view) {
        super.onNetErrorRetryClick(view);

        // After the base class handles the retry, asks the presenter for fresh data the same way a
        // pull-down refresh does.
        if (getPresenter() != null) {
            getPresenter().pullDownToGetNew();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mPresenter is null if getPresenter was never called, so the presenter is released only
        // when one exists.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }

    }
}
