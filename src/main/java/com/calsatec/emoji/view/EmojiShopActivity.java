/*
 * Shows a grid of emoji packs for sale inside a pull-to-refresh scroll view, with a custom back
 * icon and a right-hand "my faces" link in the title bar. The activity is the view side of
 * EmojiShopContract. It creates EmojiShopPresenter while building its content and asks it to load
 * data on start and on every pull-up. Results come back in updateCommonList, which ends any
 * running refresh and then fills or hides the grid. Animation ids passed in the launching intent
 * are replayed when the user leaves, and the presenter is released on destroy.
 */
package com.calsatec.emoji.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.common.BaseTitleActivity;
import com.syvero.tuser.setting.view.NoScrollGridView;
import com.calsatec.customView.pulltorefresh.PullToRefreshBase;
import com.calsatec.customView.pulltorefresh.PullToRefreshScrollView;
import com.calsatec.emoji.R;
import com.calsatec.emoji.adapter.EmojiShopAdapter;
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;
import com.calsatec.emoji.contract.EmojiShopContract;
import com.calsatec.emoji.presenter.EmojiShopPresenter;
import com.calsatec.emoji.util.IMThemeUtil;

import java.util.List;

public class EmojiShopActivity extends BaseTitleActivity implements EmojiShopContract.View {
    private PullToRefreshScrollView slFaceShop;
    private NoScrollGridView gvFaceShop;
    private EmojiShopContract.Presenter mPresenter;
    private EmojiShopAdapter commonAdapter;

    /**
     * Transition animation resource ids from the launching intent; they stay 0 when absent, and
     * onBackPressed only overrides the transition when at least one of them is nonzero.
     */
    private int enterAnim;
    private int exitAnim;
    private String leftText;
    private String rightText;
    private boolean isIconLeft = true;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        // The base class may pass null, so a fresh builder is made instead.
        if (navigationBuilder == null) {
            navigationBuilder = new NavigationBuilder();
        }
        navigationBuilder.setTitle(getString(R.string.face_shopping));
        final ImageView ivBack = new ImageView(this);
        LinearLayout.LayoutParams lpleft = new LinearLayout.LayoutParams(ScreenUtil.dp2px(24), ScreenUtil.dp2px(24));
        // A 24dp square icon with 12dp on its left and 34dp (12 + 22) on its right.
        lpleft.setMargins(ScreenUtil.dp2px(12), 0, ScreenUtil.dp2px(12 + 22), 0);
        ivBack.setLayoutParams(lpleft);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_common_back);
        // Tints the back icon with the theme colour stored under navBar_backButtonTintColor.
        drawable = IMThemeUtil.getDrawableWithColor(drawable, "navBar_backButtonTintColor");
        ivBack.setImageDrawable(drawable);
        ivBack.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        navigationBuilder.setCustomLeft(ivBack);

        TextView tvRight = new TextView(this);
        // Fixed at 70dp wide with its text aligned right, so the label ends 12dp from the edge
        // whatever its length.
        LinearLayout.LayoutParams lpright = new LinearLayout.LayoutParams(ScreenUtil.dp2px(70), ViewGroup.LayoutParams.WRAP_CONTENT);
        lpright.setMargins(0, 0, ScreenUtil.dp2px(12), 0);
        tvRight.setLayoutParams(lpright);
        tvRight.setGravity(Gravity.RIGHT);
        tvRight.setText(getString(R.string.my_face));
        tvRight.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user's own faces, passing this screen's title string as the argument.
                mPresenter.openMyFace(getString(R.string.face_shopping));
            }
        });
        navigationBuilder.setCustomRight(tvRight);
        navigationBuilder.setType(6);
        return navigationBuilder;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        // Extras are read only when both the intent and its bundle exist; otherwise the fields
        // keep their defaults (animations 0, icon on the left).
        if (intent != null) {
            if (intent.getExtras() != null) {
                enterAnim = intent.getIntExtra("enterAnim", 0);
                exitAnim = intent.getIntExtra("exitAnim", 0);
                leftText = intent.getExtras().getString("leftText");
                rightText = intent.getExtras().getString("rightText");
                isIconLeft = intent.getExtras().getBoolean("isIconLeft", true);
            }
        }
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_face_shop, null);
        slFaceShop = (PullToRefreshScrollView) view.findViewById(R.id.sl_face_shop);
        // Pull only from the end, so a refresh is started by pulling up at the bottom, which the
        // listener below turns into a loadData call.
        slFaceShop.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gvFaceShop = (NoScrollGridView) view.findViewById(R.id.gv_face_shop);
        gvFaceShop.setFocusable(false);
        // The presenter is created here; initDataForActivity and every click handler call through
        // mPresenter, so they rely on this having run first.
        mPresenter = new EmojiShopPresenter(this);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        slFaceShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPresenter.loadData();
            }
        });

        // Pull-down does nothing; a pull-up calls loadData, whose result comes back through
        // updateCommonList.
        slFaceShop.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //下拉刷新
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                //上拉加载更多
                mPresenter.loadData();
            }
        });

        gvFaceShop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is cast to TNPFaceShopOutputForm, so the adapter must hold only
                // that type.
                mPresenter.openFaceDetail((TNPFaceShopOutputForm) parent.getAdapter().getItem(position), "");
            }
        });
    }

    @Override
    public void updateCommonList(List<TNPFaceShopOutputForm> lists) {
        // Ends the refresh first so the spinner stops even when the result is empty and the method
        // returns early.
        completeRefreshing();
        if (lists == null || lists.isEmpty()) {
            gvFaceShop.setVisibility(View.GONE);
            return;
        }
        gvFaceShop.setVisibility(View.VISIBLE);

        // The adapter is built once, on the first non-empty result; later results go to
        // refreshData on that same adapter.
        if (commonAdapter == null) {
            commonAdapter = new EmojiShopAdapter(this, lists);
            gvFaceShop.setAdapter(commonAdapter);
        } else {
            commonAdapter.refreshData(lists);
        }
    }

    @Override
    public void completeRefreshing() {
        // onRefreshComplete is only called while a refresh is running, so a result from the
        // initial load leaves the view as it is.
        if (slFaceShop.isRefreshing()) {
            slFaceShop.onRefreshComplete();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Called right after finish so the given enter and exit animations replace the default
        // close transition; with both at 0 the default is kept.
        if (enterAnim != 0 || exitAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * These contract callbacks have no effect here: the presenter is the one built in
     * onCreateContentView, and no loading dialog is shown.
     */
    @Override
    public void setPresenter(EmojiShopContract.Presenter presenter) {
    }

    @Override
    public void showLoadingDialog(boolean flag) {
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work and drops references before the base class tears
        // down the activity.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        commonAdapter = null;
        slFaceShop = null;
        super.onDestroy();
    }
}
