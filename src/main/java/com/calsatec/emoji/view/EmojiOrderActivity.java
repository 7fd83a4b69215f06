/*
 * Lets the user reorder emoji packs by dragging rows of a DragSortListView. Each drop hands the
 * from and to positions to EmojiOrderPresenter.moveOrder. The right navigation button calls
 * saveOrder. Data is loaded once in initDataForActivity and shown through updateData, which builds
 * the adapter on the first call and refreshes it after that.
 */
package com.calsatec.emoji.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.skin.ToonResourcesManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.common.BaseTitleActivity;
import com.calsatec.emoji.R;
import com.calsatec.emoji.adapter.EmojiOrderAdapter;
import com.calsatec.emoji.contract.EmojiOrderContract;
import com.calsatec.emoji.presenter.EmojiOrderPresenter;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;
import com.calsatec.emoji.util.IMThemeUtil;
import com.calsatec.emoji.view.dslv.DragSortListView;

import java.util.List;

/**
 * 表情排序页面
 */
public class EmojiOrderActivity extends BaseTitleActivity implements EmojiOrderContract.View, DragSortListView.DropListener {
    private String backTitle = "";
    //列表
    private DragSortListView dragSortListView;
    //adapter
    private EmojiOrderAdapter adapter;

    private EmojiOrderContract.Presenter mPresenter;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        if (navigationBuilder == null) {
            navigationBuilder = new NavigationBuilder();
        }
        navigationBuilder.setTitle(getString(R.string.my_face));
        navigationBuilder.setRight(getString(R.string.finish));
        navigationBuilder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                // Only this button calls saveOrder; drops alone go to moveOrder.
                mPresenter.saveOrder();
            }

            @Override
            public void onBackClick() {
                // Back uses the standard back handling, and saveOrder is not called on this path.
                onBackPressed();
            }

            @Override
            public void onTitleClick(String title) {

            }
        });
        navigationBuilder.setType(4);
        return navigationBuilder;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_my_order_face, null);
        dragSortListView = (DragSortListView) view.findViewById(R.id.drag_list_view);
        dragSortListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPresenter = new EmojiOrderPresenter(this);
        return view;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            if (getIntent().getStringExtra("backTitle") != null) {
                backTitle = getIntent().getStringExtra("backTitle");
            } else {
                backTitle = "";
            }

        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // This activity is the drop listener, so every completed drag reaches drop.
        dragSortListView.setDropListener(this);
    }

    @Override
    public void drop(int from, int to) {
        // Positions are row indices before and after the drag, e.g. dragging the third row to the
        // top gives from 2, to 0.
        mPresenter.moveOrder(from, to);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Loaded once per creation, unlike the edit screen, so the order being edited is not
        // reloaded on resume.
        mPresenter.loadData();
    }

    @Override
    public void showNoDataView(int drawableRes, String stringRes, int imageWidth, int imageHeight) {
        if (drawableRes != 0) {
            if (mNoDataView != null) {
                ImageView imageView = (ImageView) mNoDataView.findViewById(com.tmailview.R.id.iv_base_empty_bg);
                // Unlike the edit screen, the image is sized from imageWidth and imageHeight
                // through ScreenUtil.getViewWidth.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(imageWidth), ScreenUtil
                        .getViewWidth(imageHeight));
                param.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(param);
                imageView.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(getResources()
                        .getDrawable(drawableRes)));

                TextView textView = (TextView) mNoDataView.findViewById(com.tmailview.R.id.tv_base_empty_bg);
                textView.setText(ToonResourcesManager.getInstance(this)
                        .getString(stringRes));
                // The content is hidden and the empty view shown; nothing here switches back.
                mContentView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void updateData(List<CTNExpressionModel> emojiModels) {
        // A null list is ignored; after the first call the same adapter is refreshed, so the list
        // keeps its adapter.
        if (emojiModels != null) {
            if (adapter == null) {
                adapter = new EmojiOrderAdapter(EmojiOrderActivity.this, emojiModels);
                dragSortListView.setAdapter(adapter);
            } else {
                adapter.refreshData(emojiModels);
            }
        }
    }

    @Override
    public void showLoadingDialog(boolean needCancel) {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void setPresenter(EmojiOrderContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // The presenter is told to clean up before its reference and the adapter are dropped.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        adapter = null;
        super.onDestroy();
    }
}
