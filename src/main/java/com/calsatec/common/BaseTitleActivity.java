/*
 * Provides a base screen with a navigation bar, a divider, a weighted content area supplied by
 * subclass hooks, an empty-state panel and a click throttle. onCreate inflates the shared layout
 * and runs initDataFromFront. It then builds the bar through onCreateNavigationBarByBuilder.
 * Finally addView inserts the subclass content and runs setViewListener and then
 * initDataForActivity. onNewIntent repeats the data hook and swaps in a fresh content view. Most
 * empty-state methods toggle mNoDataView against mContentView, so they depend on addView having
 * found the panel first.
 */
package com.calsatec.common;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.skin.ToonResourcesManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tuser.common.base.view.BaseActivity;
import com.syvero.tuser.common.base.view.RippleView;
import com.syvero.tuser.common.base.view.LoadingPageView;
import com.tmailview.R;

import java.util.Calendar;

public abstract class BaseTitleActivity extends BaseActivity {

    protected View mDivideLine;
    protected NavigationBar mNavigationBar;
    protected View mContentView;
    private Bundle mSavedInstanceState;
    /**
     * Assigned only in addView, and only when a content view exists; onNewIntent removes from it
     * only after checking that an earlier content view was added.
     */
    public LinearLayout container;
    /**
     * Looked up inside container only when onCreateContentView returned a view; otherwise it stays
     * null, and the methods that check it leave the panel alone.
     */
    public View mNoDataView;

    private BitmapFactory.Options op = new BitmapFactory.Options();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmail_base_title_layout);
        mSavedInstanceState = savedInstanceState;
        op.inJustDecodeBounds = true;
        mDivideLine = findViewById(R.id.main_layout_divider);
        // Runs before the navigation bar is built, so data a subclass reads here is already
        // available inside onCreateNavigationBarByBuilder.
        initDataFromFront();
        mNavigationBar = (NavigationBar) findViewById(R.id.tmail_title_bar);
        onCreateNavigationBar(mNavigationBar);
        addView();
    }

    public void setTheme() {
    }

    public void initDataFromFront() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            // Replacing the stored intent makes getIntent in initDataFromFront and the later hooks
            // return the new intent rather than the one that launched the screen.
            setIntent(intent);
            initDataFromFront();
            if (null != mContentView) {
                // The old content view must go before addView appends a new one; otherwise both
                // would sit in the container, each with weight 1.
                container.removeView(mContentView);
            }
            addView();
        }
    }

    /**
     * Asks the subclass for a new content view on every call, then runs the listener and data
     * hooks even when no content view was returned.
     */
    private void addView() {
        mContentView = onCreateContentView();
        if (mContentView != null) {
            container = (LinearLayout) findViewById(R.id.main_layout_container);
            mNoDataView = container.findViewById(R.id.rl_base_empty);
            // Height 0 with weight 1 makes the content take whatever vertical space the
            // container's other children leave.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            container.addView(mContentView, layoutParams);
        }
        setViewListener();
        initDataForActivity();
    }

    /**
     * 子类传递NavigationBar样式
     */
    protected void updateNavigationBar(NavigationBuilder navigationBuilder) {
        // Lets a subclass restyle the bar after creation; the call is ignored if either the
        // builder or the bar is null.
        if (null != navigationBuilder && null != mNavigationBar) {
            mNavigationBar.init(navigationBuilder);
        }
    }

    /**
     * 创建NavigationBar总样式
     */
    private void onCreateNavigationBar(NavigationBar navigationBar) {
        NavigationBuilder navigationBuilder = new NavigationBuilder();
        // The subclass always receives a fresh builder, so the bar's initial style comes wholly
        // from what onCreateNavigationBarByBuilder returns.
        navigationBar.init(onCreateNavigationBarByBuilder(navigationBuilder));
    }

    /**
     * 子类实现该方法，完成NavigationBar的样式设置
     * 传入一个NavigationBuilder，使用NavigationBuilder设置NavigationBar的样式
     */
    protected abstract NavigationBuilder onCreateNavigationBarByBuilder(
            NavigationBuilder navigationBuilder);

    /**
     * @return 页面主布局
     */
    public abstract View onCreateContentView();

    public void setViewListener() {
    }

    public void initDataForActivity() {
    }

    public NavigationBar getNavigationBar() {
        return mNavigationBar;
    }

    public void setHeaderVisibility(int visible) {
        if (null != mNavigationBar) {
            mNavigationBar.setVisibility(visible);
        }
        mDivideLine.setVisibility(visible);
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    /**
     * 显示空数据页面
     */
    public void showNoDataView(int imageResourceId, String descriptionResourceId, int imgwidth, int imgheight) {
        // A zero image id or a missing panel leaves the screen unchanged.
        if (imageResourceId == 0 || mNoDataView == null) {
            return;
        }
        ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        // Width and height both pass through ScreenUtil.getViewWidth, so the two given sizes are
        // converted the same way before the image is sized.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(imgwidth), ScreenUtil.getViewWidth(imgheight));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(imageResourceId);
        TextView emptyTextView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
        // The description argument is passed as a string key to ToonResourcesManager.getString,
        // and the returned text is what appears.
        emptyTextView.setText(ToonResourcesManager.getInstance(this).getString(descriptionResourceId));
        mContentView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置空数据页面
     */
    public void setNoDataView(int imageResourceId, String descriptionResourceId, String buttonResourceId,
                              int imgwidth, int imgheight, RippleView.OnRippleCompleteListener listener) {
        if (imageResourceId == 0 || mNoDataView == null) {
            return;
        }
        ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        RippleView rlNoData = (RippleView) mNoDataView.findViewById(R.id.rl_no_data);
        Button buttonSend = (Button) mNoDataView.findViewById(R.id.but_base_empty_bg);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(imgwidth), ScreenUtil.getViewWidth(imgheight));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(imageResourceId);
        TextView emptyTextView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
        emptyTextView.setText(ToonResourcesManager.getInstance(this).getString(descriptionResourceId));
        // The button label is resolved the same way as the description and the listener is
        // attached to the ripple wrapper; every part is then made visible explicitly, because
        // showLoadingNoData hides the image.
        buttonSend.setText(ToonResourcesManager.getInstance(this).getString(buttonResourceId));
        rlNoData.setOnRippleCompleteListener(listener);
        mContentView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        emptyTextView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.VISIBLE);
        rlNoData.setVisibility(View.VISIBLE);
    }

    /**
     * 显示动画+“无数据”页面
     *
     * @param isShow 是否显示
     */
    public void showLoadingNoData(boolean isShow) {
        if (mNoDataView != null) {
            ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LoadingPageView loadingLayout = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
            // Showing swaps the content for the panel and starts the loading animation with the
            // image hidden. Hiding reverses the swap and clears the animation. The image stays
            // hidden in both cases.
            if (isShow) {
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                loadingLayout.applyAnimation();
                imageView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                loadingLayout.clearAnimation();
                imageView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 写背景和描述内容的配置方法
     */
    public void fillEmptyView(int resource, String resourceId
            , int width, int height, View view) {
        // Works on any view that has the same child ids, sets the image as a background rather
        // than as the source, and changes no visibility.
        if (resource == 0 || view == null) {
            return;
        }
        ImageView contentImage = (ImageView) view.findViewById(R.id.iv_base_empty_bg);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentImage.setLayoutParams(layoutParams);
        contentImage.setBackgroundResource(resource);
        TextView contentText = (TextView) view.findViewById(R.id.tv_base_empty_bg);
        contentText.setText(ToonResourcesManager.getInstance(this).getString(resourceId));
    }

    /**
     * 隐藏空数据页面
     */
    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE)
            mDivideLine.setVisibility(View.GONE);
    }

    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Accepts a call only when more than MIN_CLICK_DELAY_TIME ms have passed since the last
     * accepted one, and only accepted calls update lastClickTime. Example: if a call is accepted
     * at 5000, a call at 5800 gives 800 and returns false. A call at 6000 gives exactly 1000 and
     * still returns false. A call at 6001 returns true and stores 6001.
     */
    public boolean isRespondEvent() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        } else {
            return false;
        }
    }
}
