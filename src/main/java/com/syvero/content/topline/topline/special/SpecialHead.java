/*
 * List header for the special-topic screen, with a banner, a four-column grid of sub-category
 * cards, and a full-screen deleted notice. setData stores the bean and drops the cached display
 * list. Each bind either shows the notice once, when setNoData(true) was called, or restores the
 * normal layout, binds the banner and builds a fresh card adapter. Long sub-category lists are cut
 * to seven cards plus a more card. Clicking more swaps in the full list, and other clicks go to
 * the listener passed to the constructor.
 */
package com.syvero.content.topline.topline.special;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.hottalk.BannerView;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.content.topline.topline.app.ToplineAppItemDecoration;
import com.syvero.content.topline.topline.bean.BannerBean;
import com.syvero.content.topline.topline.bean.BannerGroupBean;
import com.syvero.content.topline.topline.bean.SpecialListBean;
import com.syvero.content.topline.topline.bean.SpecialSubCategoryItem;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SpecialHead extends AListHeadComponent<SpecialListBean> implements OnSpecialCardClickListener {

    /**
     * Grid column count; twice this value, 8, is the most cards shown before a more card is used.
     */
    private static final int COLUME_SIZE = 4;
    private Context mContext;
    private SpecialListBean mSpecialHeadBean;
    private OnSpecialCardClickListener mListener;
    private List<SpecialSubCategoryItem> mNetDataList;
    /**
     * The list actually handed to the card adapter: either the server list itself or a truncated
     * copy ending in a more card; null means it must be rebuilt.
     */
    private List<SpecialSubCategoryItem> mShowDataList;
    private SpecialCardAdapter mAdapter;
    /**
     * Guards against adding the spacing decoration twice, since each addItemDecoration call on the
     * same RecyclerView adds another decoration.
     */
    private boolean mDecorationAdded;
    private boolean mHasNoData = false;

    public SpecialHead(Context context, OnSpecialCardClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void setData(SpecialListBean data) {
        mSpecialHeadBean = data;
        // Clearing the display list makes the next bind recompute the truncation for the new bean.
        mShowDataList = null;
    }

    public void setNoData(boolean hasNoData) {
        mHasNoData = hasNoData;
    }

    @Override
    public int getResId() {
        return R.layout.topline_special_header;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int headIndex) {
        BannerView bannerView = (BannerView) holder.itemView.findViewById(R.id.topline_special_banner);
        LinearLayout mTopLineHasDel = (LinearLayout) holder.itemView.findViewById(R.id.top_line_spec_has_del_view);
        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.topline_special_choose_rv);
        LinearLayout mHead = (LinearLayout) holder.itemView.findViewById(R.id.top_line_head);
        // 已经删除的时候 显示提示语，隐藏banner和中间的话题列表等，全屏显示
        if (mHasNoData) {
            // 设置为全屏
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = ScreenUtil.heightPixels;
            // The head's original layout params are saved in a view tag only the first time, so a
            // second no-data bind cannot overwrite them with the full-screen params.
            if (mHead.getTag(R.id.top_line_head) == null) {
                mHead.setTag(R.id.top_line_head, mHead.getLayoutParams());
            }
            mHead.setLayoutParams(params);

            mTopLineHasDel.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            // The no-data state lasts for one bind; the next bind restores the normal layout
            // unless setNoData(true) is called again.
            mHasNoData = false;
            return;
        } else {
            // Restores the params saved by an earlier no-data bind and clears the tag, so the next
            // no-data bind saves them afresh.
            Object savedParams = mHead.getTag(R.id.top_line_head);
            if (savedParams instanceof ViewGroup.LayoutParams) {
                mHead.setLayoutParams((ViewGroup.LayoutParams) savedParams);
                mHead.setTag(R.id.top_line_head, null);
            }
            mTopLineHasDel.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (mSpecialHeadBean != null) {
            if (hasBannerData()) {
                List<BannerBean> bannerBeans = mSpecialHeadBean.getBanner().getBannerData();
                bannerView.bindData(bannerBeans, mSpecialHeadBean.getTitle());
            } else {
                bannerView.setVisibility(View.GONE);
            }
            mNetDataList = mSpecialHeadBean.getSubCategoryList();

            if (mNetDataList == null || mNetDataList.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                return;
            }

            // Built once per bean, so an expansion done through "more" survives later binds.
            if (mShowDataList == null) {
                // For example, 12 sub-categories give the first 7 plus a more card, 8 cells
                // filling two rows; exactly 8 are shown in full with no more card.
                if (mNetDataList.size() > COLUME_SIZE * 2) {
                    mShowDataList = new ArrayList<>();
                    for (int i = 0; i < (COLUME_SIZE * 2 - 1); i ++) {
                        mShowDataList.add(mNetDataList.get(i));
                    }

                    SpecialSubCategoryItem more = new SpecialSubCategoryItem();
                    more.setMore(true);
                    // The more card's label is the Chinese word for "more"; only its isMore flag
                    // decides how a click on it is handled.
                    more.setSubCategoryName("更多");
                    mShowDataList.add(more);
                } else {
                    mShowDataList = mNetDataList;
                }
            }

            recyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManagers = new GridLayoutManager(mContext, COLUME_SIZE);
            recyclerView.setLayoutManager(layoutManagers);

            if (!mDecorationAdded) {
                int verticalSpace = ResourcesUtils.getDimen(mContext,R.dimen.dimen_12);
                recyclerView.addItemDecoration(new ToplineAppItemDecoration(COLUME_SIZE, verticalSpace, false));
                mDecorationAdded = true;
            }

            // A new adapter is made on each bind with this head as its listener, so clicks reach
            // onClick below before any go to mListener.
            mAdapter = new SpecialCardAdapter(mContext, this);
            mAdapter.setList(mShowDataList);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }
    }

    private boolean hasBannerData() {
        if (mSpecialHeadBean != null) {
            BannerGroupBean bannerGroupBean = mSpecialHeadBean.getBanner();
            if (bannerGroupBean != null) {
                List<BannerBean> bannerBeans = bannerGroupBean.getBannerData();
                // The banner is shown only when the bean, its banner group and a non-empty banner
                // list all exist.
                return bannerBeans != null && bannerBeans.size() != 0;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v, SpecialSubCategoryItem item) {
        if (item.isMore()) {
            // Expanding hands the full server list to the adapter created by the latest bind.
            mShowDataList = mNetDataList;
            mAdapter.setList(mShowDataList);
            mAdapter.notifyDataSetChanged();
        } else {
            if (mListener != null) {
                mListener.onClick(v, item);
            }
        }
    }
}
