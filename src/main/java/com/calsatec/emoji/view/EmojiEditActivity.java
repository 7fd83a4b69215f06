/*
 * Lists the user's emoji packs and hands every action to EmojiEditPresenter: opening a pack's
 * detail on item click, opening the reorder screen from the right navigation button, and finishing
 * with a broadcast on back. The list is reloaded on every onResume, so it is refreshed whenever
 * the screen returns to the foreground. updateData reuses a single adapter after the first load.
 * The presenter can hide the right button through isShowRightButton and switch to an empty-state
 * view through showNoDataView.
 */
package com.calsatec.emoji.view;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.skin.ToonResourcesManager;
import com.calsatec.common.BaseTitleActivity;
import com.calsatec.emoji.R;
import com.calsatec.emoji.adapter.EmojiEditAdapter;
import com.calsatec.emoji.contract.EmojiEditContract;
import com.calsatec.emoji.presenter.EmojiEditPresenter;
import com.calsatec.emoji.sdk.bean.CTNExpressionModel;
import com.calsatec.emoji.util.IMThemeUtil;

import java.util.List;

/**
 * 编辑我的表情页面
 */
public class EmojiEditActivity extends BaseTitleActivity implements EmojiEditContract.View {
    private String backTitle = "";
    //列表
    private ListView listView;
    //adapter
    private EmojiEditAdapter adapter;

    private EmojiEditContract.Presenter mPresenter;
    //顶部导航栏
    private NavigationBuilder mNavBuilder;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setTitle(getString(R.string.my_face));
        builder.setRight(getString(R.string.my_face_order));
        builder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onBackClick() {
                // Navigation back goes straight to the presenter without calling
                // super.onBackPressed, unlike the system back key.
                mPresenter.finishAndSendBroadcast();
            }

            @Override
            public void onTitleClick(String title) {
            }

            @Override
            public void onRightClick() {
                // The click is ignored while the presenter has the button hidden.
                if (mNavBuilder.isRightShow()) {
                    mPresenter.openFaceOrder(getString(R.string.my_face));
                }
            }
        });
        builder.setType(4);
        // Kept so isShowRightButton can change the button's visibility and rebuild the bar later.
        mNavBuilder = builder;
        return mNavBuilder;
    }

    @Override
    public void isShowRightButton(boolean isShow){
        if (mNavBuilder!=null){
            // Re-initialising the bar with the stored builder applies the new visibility; before
            // the builder exists the call does nothing.
            mNavBuilder.setRightShow(isShow);
            mNavigationBar.init(mNavBuilder);
        }
    }
    @Override
    public View onCreateContentView() {
        mPresenter = new EmojiEditPresenter(this);
        return initView();
    }

    private View initView() {
        View view = View.inflate(this, R.layout.activity_my_edit_face, null);
        listView = (ListView) view.findViewById(R.id.drag_list_view);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return view;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null) {
            // A missing extra leaves the title as an empty string rather than null.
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
        //条目点击打开表情详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked pack is read from the adapter, so positions follow the current list
                // after refreshData.
                mPresenter.openFaceDetail(parent.getAdapter().getItem(position), "");
            }
        });
    }

    @Override
    public void showNoDataView(int drawableRes, String stringRes, int imageWidth, int imageHeight) {
        // Nothing happens for a zero drawable or before the base empty view exists; otherwise the
        // content is hidden and the empty view shown, and nothing here reverses that.
        if (drawableRes != 0) {
            if (mNoDataView != null) {
                ImageView imageView = (ImageView) mNoDataView.findViewById(com.tmailview.R.id.iv_base_empty_bg);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                        .LayoutParams
                        .WRAP_CONTENT);
                param.gravity = Gravity.CENTER_HORIZONTAL;
                imageView.setLayoutParams(param);
                // The empty-state image is tinted with the theme color.
                imageView.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(getResources()
                        .getDrawable(drawableRes)));

                TextView textView = (TextView) mNoDataView.findViewById(com.tmailview.R.id.tv_base_empty_bg);
                textView.setText(ToonResourcesManager.getInstance(this)
                        .getString(stringRes));
                mContentView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.loadData();
    }

    @Override
    public void updateData(List<CTNExpressionModel> emojiModels, final EmojiEditAdapter.MyEditFaceItemListener listener) {
        // A null list keeps the current contents. The listener is attached only when the adapter
        // is first created, so later calls refresh the data and keep the first listener.
        if (emojiModels != null) {
            if (adapter == null) {
                adapter = new EmojiEditAdapter(EmojiEditActivity.this, emojiModels);
                adapter.setListener(listener);
                listView.setAdapter(adapter);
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
    public void setPresenter(EmojiEditContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, then the presenter finishes and broadcasts.
        mPresenter.finishAndSendBroadcast();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are forwarded to the presenter after the base class has handled them.
        mPresenter.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    protected void onDestroy() {
        adapter = null;
        // The presenter is told to clean up before its reference is dropped.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        super.onDestroy();
    }
}
