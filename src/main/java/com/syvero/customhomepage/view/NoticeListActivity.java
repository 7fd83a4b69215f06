/*
 * Lists notices in a RecyclerView under a custom title bar that fades in as the list scrolls, and
 * highlights the notice whose id came in the launching intent. initData asks the presenter to load
 * items. setNoticeItems then replaces the list and refreshes the adapter. After a short timer on
 * the main thread, it marks the selected notice and scrolls to it. The title, both backgrounds,
 * the line and the back icon colour share one alpha, driven by the vertical scroll offset. The
 * base header is hidden, and the layout's own bar takes its place.
 */
package com.syvero.customhomepage.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.NoticeItemsAdapter;
import com.syvero.customhomepage.base.view.BaseActivity;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.base.view.uitls.TitleCompatibilityUtil;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.presenter.NoticeListPresenter;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class NoticeListActivity extends BaseActivity<NoticeListPresenter> {
    protected RecyclerView mRecyclerView;
    protected List<NoticeItem> mItems = new ArrayList<>();
    protected LinearLayoutManager mLayoutManager;
    protected NoticeItemsAdapter mAdapter;
    /**
     * Id read from the intent in onCreateContentView and matched against item ids in
     * activeTheItem.
     */
    protected long mSelectedId;
    protected View mBgBarRL;
    protected View mBgRL;
    protected ImageView mNoticeBack;
    protected TextView mNoticeTitle;
    protected View mNoticeLine;

    protected int mBarHeight;

    @Override
    public Header onCreateHeader(RelativeLayout hearderContainer) {
        hearderContainer.setVisibility(View.GONE);
        // The container is hidden, but this override still returns a built Header rather than
        // null.
        return new Header.Builder(this, hearderContainer).build();
    }

    @Override
    public View onCreateContentView() {
        // Defaults to 0 when the "id" extra is absent, so an item is highlighted then only if one
        // really has id 0.
        mSelectedId = getIntent().getLongExtra("id", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        TitleCompatibilityUtil.full(getWindow());
        View view = View.inflate(this, R.layout.hp_activity_notice_list, null);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_notice);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new NoticeItemsAdapter(getContext(), mItems);
        mRecyclerView.setAdapter(mAdapter);
        initTitleBar(view);
        return view;
    }

    private void initTitleBar(View view) {
        RelativeLayout barRL = (RelativeLayout) view.findViewById(R.id.notice_back_view);
        barRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNoticeBack = (ImageView) view.findViewById(R.id.notice_back_btn);
        mBgRL = view.findViewById(R.id.notice_rl_bg);
        mBgBarRL = view.findViewById(R.id.notice_bar_bg);
        mNoticeLine = view.findViewById(R.id.notice_line);
        mNoticeTitle = (TextView) view.findViewById(R.id.notice_title);
        // The bar parts start fully transparent, so the page opens with only the back icon over
        // the content.
        mNoticeTitle.setAlpha(0);
        mBgRL.setAlpha(0);
        mBgBarRL.setAlpha(0);
        mNoticeLine.setAlpha(0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBgBarRL.getLayoutParams();
        // The status bar strip is sized to the real status bar height, so the faded-in background
        // covers it.
        layoutParams.height = DensityUtil.getStatusBarHeight(getContext());
        mBgBarRL.setLayoutParams(layoutParams);
        // The scroll distance over which the bar fades fully in; activeTheItem also reuses it as
        // the top offset when scrolling to the selected notice.
        mBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_67);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int currentPx = recyclerView.computeVerticalScrollOffset();
                // Offsets under 5 px count as the top and force full transparency.
                if (currentPx < 5) {
                    mNoticeTitle.setAlpha(0f);
                    mBgRL.setAlpha(0f);
                    mBgBarRL.setAlpha(0f);
                    mNoticeLine.setAlpha(0f);
                    ViewUtil.turnNoticeWhiteToBlaceColor(mNoticeBack, 0);
                } else if (currentPx < mBarHeight) {
                    // Linear fade: with mBarHeight 200 and an offset of 50, progress is 0.25 for
                    // every bar part and for the back icon colour.
                    float progress = new Float(currentPx) / new Float(mBarHeight);
                    mNoticeTitle.setAlpha(progress);
                    mBgRL.setAlpha(progress);
                    mBgBarRL.setAlpha(progress);
                    mNoticeLine.setAlpha(progress);
                    ViewUtil.turnNoticeWhiteToBlaceColor(mNoticeBack, progress);
                } else {
                    mNoticeTitle.setAlpha(1f);
                    mBgRL.setAlpha(1f);
                    mBgBarRL.setAlpha(1f);
                    mNoticeLine.setAlpha(1f);
                    ViewUtil.turnNoticeWhiteToBlaceColor(mNoticeBack, 1);
                }
            }
        });
    }

    public void setNoticeItems(List<NoticeItem> items) {
        // Null or empty results leave the current list and highlight as they are.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The list is changed in place because the adapter was built on this same mItems object.
        mItems.clear();
        mItems.addAll(items);
        mAdapter.notifyDataSetChanged();
        activeTheItem();
    }

    private void activeTheItem() {
        // The 10 ms timer defers the highlight until after setNoticeItems returns. observeOn puts
        // the callback on the main thread, which it needs because it changes adapter and layout
        // state.
        Observable.timer(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Stays 0 when no item matches mSelectedId; then no item is marked active
                        // and no scroll happens.
                        int activeIndex = 0;
                        for (int i = 0; i < mItems.size(); i++) {
                            if (mItems.get(i).getId() != mSelectedId) {
                                continue;
                            }
                            activeIndex = i;
                            mAdapter.setActiveIndex(i);
                            mAdapter.notifyDataSetChanged();
                            break;

                        }
                        // Only matches past index 4 cause a scroll. The target is activeIndex + 1
                        // with mBarHeight as the top offset; a match at 6 brings position 7 to
                        // mBarHeight pixels below the top.
                        if (activeIndex > 4) {
                            try {
                                mLayoutManager.scrollToPositionWithOffset(activeIndex + 1, mBarHeight);
                            } catch (Exception exception) {
                                // A failed scroll is only logged; the highlight set above stays in
                                // place.
                                exception.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void skinSwitch() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base teardown.
        getP().detachV();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().loadNoticeItems();
    }

    @Override
    public NoticeListPresenter newP() {
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(NoticeListPresenter.class);
    }
}
