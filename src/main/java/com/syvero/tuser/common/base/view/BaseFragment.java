/*
 * Wraps the view returned by onCreateContentView in a shared title layout and adds status-bar
 * colouring, loading dialogs, empty-state and loading placeholders, and a click throttle.
 * onCreateView inflates the shared layout, going through ImmersedStatusBarUtil on Lollipop and
 * later, then places the content view in the main container so it fills the space under the
 * header. The mode returned by statusBarColorMode decides whether onConfigStatusBarColor recolours
 * the host activity; this is checked on attach and each time the fragment is shown again. Loading
 * dialogs go to a configured view when ConfigControlUtil reports one, otherwise to an
 * IssLoadingDialog that is built once and reused.
 */
package com.syvero.tuser.common.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tutils.skin.SkinResourcesManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.solbeto.router.AndroidRouter;

import java.util.Calendar;
import java.util.Map;

public abstract class BaseFragment extends PermissionFragment {

    /**
     * 状态栏颜色模式 - 指定主题模式（主要指定浅色主题，深色主题不用设置）
     */
    public static final int STATUS_BAR_COLOR_MODE_WITH_THEME = 1;

    /**
     * 状态栏颜色模式 - 跟随系统
     */
    public static final int STATUS_BAR_COLOR_MODE_WITH_SYSTEM = 2;

    /**
     * 状态栏颜色模式 - 浅色模式（黑色字体）
     */
    public static final int STATUS_BAR_COLOR_MODE_LIGHT = 3;

    /**
     * 状态栏颜色模式 - 深色模式（白色字体）
     */
    public static final int STATUS_BAR_COLOR_MODE_DARK = 4;
    /**
     * Page body from onCreateContentView; it is set to null in onDestroyView, so every placeholder
     * method checks it for null before changing its visibility.
     */
    protected View mContentView;
    /**
     * Empty-state placeholder from the shared layout; the placeholder methods show it and hide
     * mContentView, or the reverse, so only one of the two is visible.
     */
    public View mNoDataView;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Cancelable flag last applied to the built-in dialog; dismissLoadingDialog resets it to true.
     */
    private boolean cancelAble = true;
    /**
     * Records whether showLoadingNoData last turned the loading animation on; isShowLoading
     * returns it.
     */
    private boolean showLoading = false;
    protected View mDivideLine;
    private RelativeLayout headerContainer;//添加父view的头布局
    /**
     * Created on the first showLoadingDialog call and reused afterwards, so the params map can
     * only set window flags at that first call.
     */
    private IssLoadingDialog issLoadingDialog;
    /**
     * Time in milliseconds of the last event isRespondEvent accepted; starting at 0 lets the first
     * call through.
     */
    private long lastClickTime = 0;
    /**
     * An event is accepted only when more than this many milliseconds have passed since the last
     * accepted one.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Supplies the page body. It may return null, and then the shared layout is shown with no
     * content.
     */
    protected abstract View onCreateContentView();

    /**
     * Final so every subclass gets the same layout and customizes it only through
     * onCreateContentView. The top overlay and placeholder views are looked up only on Lollipop
     * and later and start hidden; on older versions they stay null, so the setTop* methods do
     * nothing.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        if (isHostImmersedStatusBarEnable()) {
            rootView = ImmersedStatusBarUtil.onCreateView(inflater, container, R.layout.tuser_base_title_layout);
            mTopOverlay = rootView.findViewById(R.id.top_overlay);
            mTopPlaceholder = rootView.findViewById(R.id.top_placeholder);
            mTopOverlay.setVisibility(View.GONE);
            mTopPlaceholder.setVisibility(View.GONE);
        } else {
            rootView = inflater.inflate(R.layout.tuser_base_title_layout, container, false);
        }

        headerContainer = (RelativeLayout) rootView.findViewById(R.id.header_container);
        mDivideLine = rootView.findViewById(R.id.main_layout_divider);
        mNoDataView = rootView.findViewById(R.id.rl_base_empty);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // Height 0 with weight 1 makes the LinearLayout give the content all the height left
            // after the header and the divider.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            // addView throws for a view that already has a parent, so the old parent is emptied
            // first; this removes all of that parent's children, not only this view.
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeAllViews();
            }
            LinearLayout container_layout = (LinearLayout) rootView.findViewById(R.id.main_layout_container);
            container_layout.addView(mContentView, params);
        }
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applies the fragment's status-bar mode as soon as it is attached, once super.onAttach
        // has linked it to its activity.
        refreshStatusBar();
    }

    // 沉浸式状态栏开关
    private boolean isHostImmersedStatusBarEnable() {
        // API 21 or newer turns on both the immersive layout and the status-bar colour mode
        // handling.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    // ====================================================================================
    //region      顶栏沉浸式状态栏占位View定制接口

    private View mTopOverlay;
    private View mTopPlaceholder;

    /**
     * Does nothing until onCreateView has run on Lollipop or newer, because the placeholder view
     * is looked up only there.
     */
    public final void setTopPlaceholderColor(@ColorInt int color) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setBackgroundColor(color);
        }
    }

    public final void setTopOverlayColor(@ColorInt int color) {
        if (mTopOverlay != null) {
            mTopOverlay.setBackgroundColor(color);
        }
    }

    public final void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setVisibility(visibility);
        }
    }

    public final void setTopOverlayVisibility(int visibility) {
        if (mTopOverlay != null) {
            // While this fragment sets its own status-bar colour mode, visibility requests are
            // ignored and the overlay keeps the GONE state set in onCreateView.
            if (isSupportConfigStatusBarColorMode()) {
                return;
            }
            mTopOverlay.setVisibility(visibility);
        }
    }
    //endregion

    //====================================================================================
    //region      各种生命周期函数、接口

    /**
     * 设置FeedId和CardFeedId
     *
     * @param feedId
     * @param cardFeedId
     */
    public void setMsgToFeedId(String feedId, String cardFeedId) {
    }

    protected void onShow() {
    }

    /**
     * 用户点击home键或其他控制权回到桌面的时候调用
     */
    public void onUserLeaveHint() {
    }

    /**
     * 底部导航栏被点击
     */
    public void onTabClick() {
    }

    /**
     * 底部导航栏被再次点击
     */
    public void onTabClickAgain() {
    }

    /**
     * fragment中如果使用到了activity生命周期中的onNewIntent()方法，
     * 可在activity的onNewIntent(Intent)中调用该方法回调给fragment。
     *
     * @param intent 对应activity中的onNewIntent(Intent)中的参数
     */
    protected void onNewIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sends a router call to the message provider's cancelNotification path, then
        // lets subclasses restyle through loadStyle.
        AndroidRouter.open("toon", "messageProvider", "/cancelNotification").call();
        loadStyle();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show and hide is not attached again, so the status-bar mode is
        // reapplied here when it becomes visible.
        if (!hidden) {
            refreshStatusBar();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops the content reference when the view hierarchy is torn down; the next onCreateView
        // builds a new one.
        mContentView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty hook called from every onResume.
     */
    public void loadStyle() {}
    //endregion

    //====================================================================================
    //region      状态栏沉浸式适配

    /**
     * 是否支持配置状态栏颜色模式
     *
     * @return
     */
    private boolean isSupportConfigStatusBarColorMode() {
        // True only when the mode is not WITH_SYSTEM, the device is on Lollipop or newer, and
        // ImmersedStatusBarUtil reports light status bar support. The default mode therefore makes
        // this false.
        return statusBarColorMode() != STATUS_BAR_COLOR_MODE_WITH_SYSTEM &&
                isHostImmersedStatusBarEnable() &&
                ImmersedStatusBarUtil.isSupportLightStatusBar();
    }

    /**
     * 状态栏颜色模式
     *
     * @return
     */
    protected int statusBarColorMode() {
        // Subclasses override this to return one of the STATUS_BAR_COLOR_MODE_* values; the
        // default leaves the status bar to the system.
        return STATUS_BAR_COLOR_MODE_WITH_SYSTEM;
    }

    /**
     * 配置状态栏颜色
     *
     * @param activity
     */
    protected void onConfigStatusBarColor(@NonNull Activity activity) {
        // WITH_SYSTEM and any other unlisted value match no case and leave the status bar
        // unchanged.
        switch (statusBarColorMode()) {
            case STATUS_BAR_COLOR_MODE_WITH_THEME:
                ImmersedStatusBarUtil.setStatusBarColorWithTheme((activity));
                break;
            case STATUS_BAR_COLOR_MODE_LIGHT:
                ImmersedStatusBarUtil.setLightStatusBar((activity));
                break;
            case STATUS_BAR_COLOR_MODE_DARK:
                ImmersedStatusBarUtil.setDarkStatusBar((activity));
                break;
        }
    }

    /**
     * 当Activity可见性发生变化时刷新状态栏
     */
    public void refreshStatusBar() {
        if (isSupportConfigStatusBarColorMode()) {
            // getActivity goes to a @NonNull parameter; onAttach and onHiddenChanged call this
            // while the fragment is attached.
            onConfigStatusBarColor(getActivity());
        }
    }

    //endregion

    //====================================================================================
    //region      对话框类
    /**
     * 显示caf加载对话框
     */
    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, "", null);
    }

    /**
     * 显示caf加载对话框
     */
    public void showLoadingDialog(boolean cancelable, String content) {
        showLoadingDialog(cancelable, content, null);
    }

    /**
     * 显示caf加载对话框
     *
     * @param cancelable 是否可取消
     * @param content    加载对话框的文字内容
     * @param params     "FLAG_ALT_FOCUSABLE_IM"
     */
    public void showLoadingDialog(boolean cancelable, String content, Map<String, Object> params) {
        // When the app declares a loading class, the call goes to that view and the built-in
        // dialog is left alone; if the view cannot be built, nothing is shown.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).showLoading(cancelable, content, params);
            }
        } else {
            cancelAble = cancelable;
            // A dialog that is already showing is dismissed and shown again, so the new text and
            // cancelable flag take effect.
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(getActivity());
                // FLAG_ALT_FOCUSABLE_IM is set only when the map holds a non-null value for that
                // key, and only when the dialog is first created.
                if (params != null
                        && issLoadingDialog.getWindow() != null
                        && params.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                    issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            } else if (issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show(content);
        }
    }

    /**
     * 取消cas加载框
     */
    public void dismissLoadingDialog() {
        // Takes the same branch test as showLoadingDialog, so it closes the configured view or the
        // built-in dialog, whichever that method used.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).dismissLoading();
            }
        } else {
            cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }
    }

    //endregion

    //====================================================================================
    //region      标题栏自定义类
    /**
     * 显示展位图页面，数据返回为空
     *
     * @param resId
     * @param content
     */
    public void showNoDataView(int resId, String content, int width, int height) {
        // Does nothing when resId is 0 or there is no placeholder. Width and height pass through
        // ScreenUtil.getViewWidth before they become layout sizes.
        if (resId != 0 && mNoDataView != null) {
            ImageView image = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
            param.gravity = Gravity.CENTER_HORIZONTAL;
            image.setLayoutParams(param);
            image.setBackgroundResource(resId);
            TextView tv = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            // The text shown is the result of SkinResourcesManager.getString(content), not content
            // itself.
            tv.setText(SkinResourcesManager.getInstance().getString(content));


            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }

            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * 显示加载的loading界面
     */
    public void showLoadingNoData(boolean isShow) {
        if (mNoDataView != null) {
            ImageView image = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LoadingPageView loadPage = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
            // true hides the content and shows the placeholder with only the animated loading
            // view. false hides the placeholder, its image and the loading view, stops the
            // animation and shows the content again.
            if (isShow) {
                showLoading = true;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                loadPage.applyAnimation();
                image.setVisibility(View.GONE);
                loadPage.setVisibility(View.VISIBLE);
            } else {
                showLoading = false;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                loadPage.clearAnimation();
                image.setVisibility(View.GONE);
                loadPage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 数据返回为空，展位图页面消失
     */
    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }

        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏分割线 titleView的底部
     */
    public void hideDivideLine() {
        if (mDivideLine != null) {
            if (mDivideLine.getVisibility() == View.GONE) {
                return;
            }

            mDivideLine.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏tiletView
     */
    public void hideTitleView() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
        if (headerContainer != null && headerContainer.getVisibility() != View.GONE) {
            headerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 是否响应事件
     */
    public boolean isRespondEvent() {
        // Example: after a call accepted at 5000 ms, a call at 5800 returns false and leaves
        // lastClickTime at 5000. A call at 6000 is also rejected because the gap must exceed 1000,
        // and a call at 6001 returns true and moves lastClickTime to 6001.
        boolean status = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            status = true;
        }
        return status;
    }

    //endregion

    //===========================================================
    //region      其他

    /**
     * 手机实体机返回键监听：RETURN键
     * <p>返回 true,表示已经对返回键事件做了处理，系统不要再处理KeyEvent
     */
    public boolean onBackPress() {
        // false by default, so the host handles the back key itself.
        return false;
    }

    public void onReFresh() {
    }
    //endregion
}
