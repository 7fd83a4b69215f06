/*
 * Builds a page from a fixed frame: a navigation bar at the top, a divider, and a vertical
 * container that holds the subclass's content view with weight 1, so the content fills the
 * remaining height. onCreate sets the layout and status-bar styling, reads incoming data through
 * initDataFromFront and lets the subclass fill the header. addView then builds the content and
 * runs setViewListener and initDataForActivity, and onNewIntent repeats these data and content
 * steps without rebuilding the header. Alongside this come a loading overlay that goes to a
 * configured provider or to a lazily created dialog, empty-page helpers that swap the content with
 * a placeholder, and a one-second click throttle.
 */
package com.syvero.tcardcommon.view;


import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tcardcommon.R;
import com.syvero.tcontactcommon.utils.ImmersedStatusBarUtil;
import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.tcontactcommon.utils.ThemeUtil;
import com.syvero.tcardcommon.utils.ToonResourcesManager;
import com.syvero.tcontactcommon.view.base.LoadingPageView;
import com.syvero.tcontactcommon.view.base.RippleView;
import com.syvero.tcardcommon.view.configserver.ConfigControlUtil;
import com.syvero.tcontactcommon.view.view.IssLoadingDialog;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.Calendar;
import java.util.Map;

public abstract class BaseStyleTitleActivity extends BaseActivity {
    /**
     * Returned by getSavedInstanceState so subclasses can read the restore bundle after onCreate.
     */
    private Bundle mSavedInstanceState;
    private NavigationBar headerContainer;
    /**
     * Created on the first showLoadingDialog call that takes the local dialog path, then reused by
     * later calls.
     */
    private IssLoadingDialog issLoadingDialog;
    /**
     * Assigned only in addView when the content view is non-null, so it stays null if the subclass
     * returns no content.
     */
    public LinearLayout container;
    /**
     * Empty-page placeholder found inside the container and shared by showNoDataView,
     * setNoDataView, showLoadingNoData and dismissNoDataView.
     */
    public View mNoDataView;
    protected View mContentView;
    private View lineView;
    /**
     * Last cancelable flag given to the local dialog; dismissLoadingDialog resets it to true.
     */
    private boolean cancelAble = true;

    private BitmapFactory.Options options = new BitmapFactory.Options();
    private boolean isToast = true;

    /**
     * Minimum gap in milliseconds between two accepted events in isRespondEvent.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;//屏蔽连续点击的间隔
    /**
     * Starting at 0 means the first isRespondEvent call is accepted, because the current epoch
     * time is far above 1000 ms.
     */
    private long lastClickTime = 0;

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void setTheme() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate and the whole layout setup run on a fresh start and also when the system
        // restores the activity with a saved bundle.
        {
            super.onCreate(savedInstanceState);
            ImmersedStatusBarUtil.setContentView(this, R.layout.tc_base_style_title_layout);
            //顶部占位栏的背景色设置
            int topBgColor = ThemeConfigUtil.getColor("navBar_backgroundColor");
            //判断是否是默认的主题,默认主题不需要设置topPlaceHolder的颜色值
            Boolean isDefaule = ThemeConfigUtil.isDefaultSkin();
            // The default skin shows the top overlay; any other skin paints the top placeholder
            // with the navigation bar color and hides the overlay.
            if (isDefaule) {
                setTopOverlayVisibility(View.VISIBLE);
            } else {
                setTopPlaceholderColor(topBgColor);
                setTopOverlayVisibility(View.GONE);
            }
            ImmersedStatusBarUtil.setLightStatusBar(this);

            // This stores the bundle passed in, which is null on a fresh start.
            mSavedInstanceState = savedInstanceState;
            this.options.inJustDecodeBounds = true;
            // Header and divider are looked up before the subclass callbacks, so onCreateHeader
            // receives a ready NavigationBar and setShowLineView works from then on.
            headerContainer = (NavigationBar) findViewById(R.id.header_container);
            lineView = findViewById(R.id.main_layout_divider);
            // Intent data is read first so onCreateHeader and onCreateContentView can use it, and
            // loadStyle runs last, after the content exists.
            initDataFromFront();
            onCreateHeader(headerContainer);

            addView();
            loadStyle(headerContainer);
        }

    }

    /**
     * Called from onCreate and again from onNewIntent after setIntent, so overrides should read
     * getIntent() and be able to run more than once.
     */
    public void initDataFromFront() {

    }

    /**
     * 这个Activity必须要是singleTop  singleTask  singleInstance才会
     * 回调这个方法,通过setIntent(intent)给Activity设置数据,然后重新加载视图
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent must come first so the re-run of initDataFromFront sees the new extras
            // rather than the launch intent.
            setIntent(intent);
            //重新拿取传过来的数据
            initDataFromFront();
            //移除内容view后重新加载视图
            if (mContentView != null) {
                // The old content is removed before addView adds a new one; otherwise the
                // container would hold both views, each with weight 1, splitting the height
                // between them.
                container.removeView(mContentView);
            }
            addView();
        }
    }

    /**
     * 将变化的View在onNewIntent中再次加载
     */
    private void addView() {

        // A null content view skips the container lookup, leaving container and mNoDataView unset,
        // but the listener and data hooks still run.
        mContentView = onCreateContentView();
        if (mContentView != null) {
            container = (LinearLayout) findViewById(R.id.main_layout_container);
            //容器布局
            mNoDataView = container.findViewById(R.id.rl_base_empty);
            // Height 0 with weight 1 makes the content take whatever vertical space the other
            // children of the container leave.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    0);
            layoutParams.weight = 1;
            container.addView(mContentView, layoutParams);
        }
        setViewListener();
        initDataForActivity();
    }

    /**
     * 设置界面监听
     */
    public void setViewListener() {
    }

    public void initDataForActivity() {
    }

    public abstract void onCreateHeader(NavigationBar headerContainer);

    public abstract View onCreateContentView();

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the concrete subclass name as the viewed screen on every resume.
        SensorsDataUtils.trackViewScreen(this.getClass().getName());
    }

    @Override
    protected void loadStyleWhenThemeChanged() {
        super.loadStyleWhenThemeChanged();
        // Only the header background is refreshed on a theme change; other views keep their colors
        // unless a subclass updates them.
        headerContainer.setBackgroundColor(ThemeUtil.getTitleBgColor());
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    /**
     * 默认的加载浮层方法
     */
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    /**
     * 默认的加载浮层方法
     */
    public void showLoadingDialog(boolean cancelable, String note) {
        showLoadingDialog(cancelable, note, null);
    }

    /**
     * 默认的加载浮层方法
     */
    public void showLoadingDialog(boolean cancelable, String note, Map<String, Object> stringObjectMap) {
        // When the config switch is on, the configured loading view handles the request and the
        // local dialog and cancelAble stay untouched; a null provider makes the call do nothing.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancelable, note, stringObjectMap);
            }
        } else {
            cancelAble = cancelable;
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(this);

                //入参中带有FLAG_ALT_FOCUSABLE_IM时给对话框窗口设置该标志
                if (stringObjectMap != null) {
                    // The window flag is applied only when the dialog is first created, and any
                    // non-null value under the key triggers it; passing the key on a later call
                    // does not change the reused dialog.
                    if (issLoadingDialog.getWindow() != null && stringObjectMap.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                        issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                }
            } else {
                // A visible dialog is dismissed before show, so the new note and cancelable flag
                // take effect on a fresh display.
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show(note);
        }
    }

    /**
     * 默认的关闭浮层方法
     */
    public void dismissLoadingDialog() {
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        } else {
            cancelAble = true;
            if (issLoadingDialog != null) {
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * 主题初始化
     */
    public void loadStyle(View headerContainer) {
    }

    /**
     * 没有数据时的显示数据时的显示页面
     */
    public void showNoDataView(int imgId, String stringCode, int width, int height) {
        // An imgId of 0 counts as no image, and the call returns with nothing changed.
        if (imgId == 0) {
            return;
        }
        if (mNoDataView != null) {
            ImageView img = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            // Width and height are both converted by ScreenUtil.getViewWidth before they are used
            // as the image size.
            LinearLayout.LayoutParams imgparam = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
            imgparam.gravity = Gravity.CENTER_HORIZONTAL;
            img.setLayoutParams(imgparam);
            img.setImageResource(imgId);
            TextView message = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            // stringCode is a key looked up in ToonResourcesManager, not the text shown.
            message.setText(ToonResourcesManager.getInstance(this).getString(stringCode));
            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 没有数据时的显示数据时的显示页面
     */
    public void setNoDataView(int imgId, String stringCode, String butCode, int width, int height, RippleView.OnRippleCompleteListener onRippleCompleteListener) {
        if (imgId == 0) {
            return;
        }
        if (mNoDataView != null) {
            ImageView img = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            // Also fills the button text and attaches the ripple listener. It then makes the
            // image, text and ripple area visible, which undoes the hidden image left by
            // showLoadingNoData.
            RippleView no_data = (RippleView) mNoDataView.findViewById(R.id.rl_no_data);
            Button but = (Button) mNoDataView.findViewById(R.id.but_base_empty_bg);
            LinearLayout.LayoutParams imgparam = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
            imgparam.gravity = Gravity.CENTER_HORIZONTAL;
            img.setLayoutParams(imgparam);
            img.setImageResource(imgId);
            TextView message = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            message.setText(ToonResourcesManager.getInstance(this).getString(stringCode));
            but.setText(ToonResourcesManager.getInstance(this).getString(butCode));
            no_data.setOnRippleCompleteListener(onRippleCompleteListener);
            mContentView.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            message.setVisibility(View.VISIBLE);

            mNoDataView.setVisibility(View.VISIBLE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * showLoadingNoData
     * 缺省页异步加载 显示效果
     *
     * @param isShow 是否显示异步加载
     */
    public void showLoadingNoData(boolean isShow) {
        // Without an empty page view there is nothing to show or hide here.
        if (mNoDataView == null) {
            return;
        }
        ImageView img = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        LoadingPageView loadingLayout = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
        if (isShow) {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            // The animation starts before the loader is shown, and the static image is hidden so
            // only the loader appears.
            loadingLayout.applyAnimation();
            img.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.GONE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
            loadingLayout.clearAnimation();
            // The image stays hidden after loading ends; setNoDataView makes it visible again.
            img.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }


    }

    /**
     * 没有数据时的显示数据时的显示页面
     */
    public void fillEmptyView(int imgId, String stringCode, int width, int height, View emptyView) {
        // Fills any given empty view without changing visibility, and sets the image as a
        // background instead of an image source.
        if (imgId == 0 || emptyView == null) {
            return;
        }
        ImageView img = (ImageView) emptyView.findViewById(R.id.iv_base_empty_bg);
        LinearLayout.LayoutParams imgparam = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
        imgparam.gravity = Gravity.CENTER_HORIZONTAL;
        img.setLayoutParams(imgparam);
        img.setBackgroundResource(imgId);
        TextView message = (TextView) emptyView.findViewById(R.id.tv_base_empty_bg);
        message.setText(ToonResourcesManager.getInstance(this).getString(stringCode));
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, not a boolean flag.
     */
    public void setShowLineView(int isshow) {
        lineView.setVisibility(isshow);
    }

    /**
     * 隐藏没有数据的页面
     */
    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
        mContentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any visible loading overlay at destroy, using the same provider-or-dialog choice
        // as dismissLoadingDialog.
        dismissLoadingDialog();
    }

    public boolean isRespondEvent() {
        boolean respondEvent = false;
        // An event is accepted only when more than 1000 ms have passed since the last accepted
        // one, and rejected calls leave the timestamp alone. Example: a call accepted at t=5000 is
        // followed by one at 5800, which is rejected, and one at 6001, which is accepted and
        // becomes the new reference.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            respondEvent = true;
        }
        return respondEvent;
    }

}
