/*
 * Builds a shared page shell for subclasses: a skinned header area, a divider, an empty/loading
 * view, placeholder and network-error stubs, and a subclass content view that fills the remaining
 * height. onCreateView is final, so subclasses fill the shell only through onCreateHeader,
 * onCreateContentView and the layout/customize hooks, and the view fields exist only after it
 * runs. Status bar coloring goes from statusBarColorMode through isSupportConfigStatusBarColorMode
 * to ImmersedStatusBarUtil, and is re-applied on attach and whenever the fragment is shown again.
 * Loading dialogs use either a loader from ConfigControlUtil or a lazily created IssLoadingDialog.
 * The visibility helpers switch mContentView against the empty, placeholder and error views.
 */
package com.syvero.content.business.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.util.ConfigControlUtil;
import com.syvero.content.business.dependencies.util.ImmersedStatusBarUtil;
import com.syvero.content.business.dependencies.view.LoadingPageView;
import com.syvero.content.business.dependencies.widgets.IssLoadingDialog;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.tutils.skin.SkinResourcesManager;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.Calendar;
import java.util.Map;

/**
 * description:基础Fragment
 */
public abstract class BaseFragment extends PermissionFragment {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created on the first default-path call to showLoadingDialog and then reused, so later calls
     * only re-show it with new content and cancelability.
     */
    private IssLoadingDialog issLoadingDialog;
    /**
     * 加载框是否可取消，默认为true
     */
    private boolean cancelAble = true;

    //正在渲染标志位
    private boolean showLoading = false;

    /**
     * 为防止重复点击的标志
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Time of the last click accepted by isRespondEvent; starting at 0 lets the first call pass.
     */
    private long lastClickTime = 0;

    /**
     * Returned by onCreateHeader and cleared in onDestroyView, so header helpers must null-check
     * it.
     */
    protected Header mHeader;
    protected View mContentView;

    /**
     * Shared by showNoDataView, showLoadingNoData and dismissNoDataView, which each set it visible
     * opposite to mContentView.
     */
    public View mNoDataView;
    protected View mDivideLine;
    private RelativeLayout headerContainer;

    /**
     * Holds the ViewStub itself, not the inflated view; once a ViewStub has been inflated, its
     * setVisibility forwards to the inflated layout, so toggling this field shows or hides that
     * layout.
     */
    private View mPlaceHolderView;//数据加载占位的View
    private View mNetErrorView;//网络错误View

    /**
     * 所有的颜色都走换肤
     * 不支持着色部分保留原ic着色
     */
    private PorterDuffColorFilter mColorFilter;
    private String currentTheme = "@#$#@#";
    private String fontCurrent = "0";


    /**
     * Order matters here: the color filter must exist before the error stub is inflated, and the
     * stubs are inflated before the header and content hooks run, so subclass hooks already see
     * them.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView;
        // In immersive mode the root gets extra views covering the status bar height so the bar's
        // color can be drawn; they start hidden and are shown only through the setters below.
        if (isHostImmersedStatusBarEnable()) {
            ///沉浸式布局需要在根部局覆盖statusBar高度的view用于绘制statusBar颜色
            rootView = ImmersedStatusBarUtil
                    .onCreateView(inflater, container, R.layout.content_base_title_layout);
            mTopOverlay = rootView.findViewById(R.id.top_overlay);
            mTopPlaceholder = rootView.findViewById(R.id.top_placeholder);
            mTopOverlay.setVisibility(View.GONE);
            mTopPlaceholder.setVisibility(View.GONE);
        } else {
            rootView = inflater.inflate(R.layout.content_base_title_layout, container, false);
        }

        //着色部分用backgroundColor 不支持着色的用原ic
        int mainColor = ContentSkinUtil.getColor("mainColor");
        // Built before the error stub inflates because customNetErrorView tints its icon with it;
        // SRC_ATOP keeps the icon's alpha shape and paints it in the skin's main color.
        mColorFilter = new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);

        headerContainer = (RelativeLayout) rootView.findViewById(R.id.header_container);
        headerContainer.setBackgroundColor(ContentSkinUtil.getColor("navBar_backgroundColor"));
        mDivideLine = rootView.findViewById(R.id.main_layout_divider);
        mNoDataView = rootView.findViewById(R.id.rl_base_empty);

        //占位图
        ViewStub viewStubPlaceHolder = (ViewStub) rootView.findViewById(R.id.content_viewstub_placeholder);
        // A layout without this stub leaves the field null, which turns showContentView into a
        // no-op.
        if (viewStubPlaceHolder != null) {
            viewStubPlaceHolder.setLayoutResource(getPlaceHolderLayoutId());
            View placeHolderView = viewStubPlaceHolder.inflate();
            customPlaceHoderView(placeHolderView);
            mPlaceHolderView = viewStubPlaceHolder;
            mPlaceHolderView.setVisibility(View.GONE);
        }

        //网络错误View
        ViewStub viewStubNetError = (ViewStub) rootView.findViewById(R.id.content_viewstub_neterror);
        if (viewStubNetError != null) {
            viewStubNetError.setLayoutResource(getNetErrorLayoutId());
            View netErrorView = viewStubNetError.inflate();
            customNetErrorView(netErrorView);
            mNetErrorView = viewStubNetError;
            mNetErrorView.setVisibility(View.GONE);
        }

        //设置Header
        mHeader = onCreateHeader(headerContainer);

        //填充内容
        mContentView = onCreateContentView();
        // Height 0 with weight 1 makes the content take whatever vertical space the header and
        // divider leave in the LinearLayout container.
        if (mContentView != null) {
            LinearLayout.LayoutParams layoutParams = new
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;

            // A view that still has a parent cannot be added elsewhere without an
            // IllegalStateException; this clears every child of the former parent, not only the
            // content view.
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeAllViews();
            }
            LinearLayout mContainer = (LinearLayout) rootView.findViewById(R.id.main_layout_container);
            mContainer.addView(mContentView, layoutParams);
        }

        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applies this fragment's status bar mode as soon as it is attached.
        refreshStatusBar();
    }

    /**
     * @return 获取所在的Activity是否启用沉浸式statusBar
     */
    private boolean isHostImmersedStatusBarEnable() {
        // Immersive layout is used only when the host is a RootActivity that reports it enabled;
        // any other host gets the plain inflated layout.
        Activity activity = getActivity();
        return (activity instanceof RootActivity)
                && (((RootActivity) activity).isImmersedStatusBarInternal());
    }


    /**
     * 沉浸式styBar内部的一个空间用来控制statusBar位置
     */
    private View mTopPlaceholder;
    /**
     * 覆盖在statusBar位置的一个view用于填充背景色
     */
    private View mTopOverlay;
    /**
     * 内容状态栏占位用的View
     */
    public final void setTopPlaceholderColor(@ColorInt int color) {
        // Both top views stay null outside immersive mode, so these setters then silently do
        // nothing.
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setBackgroundColor(color);
        }
    }

    /**
     * 内容状态栏背景View
     */
    public final void setTopOverlayColor(@ColorInt int color) {
        if (mTopOverlay != null) {
            mTopOverlay.setBackgroundColor(color);
        }
    }

    /**
     * 内容状态栏占位用的View
     */
    public final void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setVisibility(visibility);
        }
    }

    /**
     * 内容状态栏背景View
     */
    public final void setTopOverlayVisibility(int visibility) {
        // While the status bar color is driven by a configured mode, overlay visibility requests
        // are ignored and the overlay stays hidden as set at creation.
        if ((mTopOverlay != null)
                && !isSupportConfigStatusBarColorMode()) {
            mTopOverlay.setVisibility(visibility);
        }
    }

    /**
     * 离开界面时回调的逻辑
     */
    public void onUserLeaveHint() {
    }

    /**
     * tab Click
     */
    public void onTabClick() {
    }

    /**
     * tab Click Again
     */
    public void onTabClickAgain() {
    }

    /**
     * on Activity new Intent
     */
    public void onNewIntent(Intent intent) {
    }

    /**
     * 处于更新ui
     */
    public void setMsgToFeedId(final String feedId, final String cardFeedId) {
    }

    /**
     * 处于更新ui
     */
    public void setHeaderVisibility(int visible) {
        // Header view and divider are shown or hidden together with the same visibility value.
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visible);
        }
        if (mDivideLine != null) {
            mDivideLine.setVisibility(visible);
        }
    }

    /**
     * 创建子类的header
     */
    protected abstract Header onCreateHeader(RelativeLayout headerContainer);

    /**
     * 创建子类的contentView
     */
    protected abstract View onCreateContentView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    protected void fontRefresh() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing fragments does not reattach them, so the mode is re-applied here each
        // time the fragment becomes visible again.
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
        // After the view is destroyed, helpers that check mContentView or mHeader for null become
        // no-ops until onCreateView runs again.
        mContentView = null;
        mHeader = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 状态栏颜色配置模式
     * <p>
     * {@link #STATUS_BAR_COLOR_MODE_WITH_THEME} theme
     * {@link #STATUS_BAR_COLOR_MODE_WITH_SYSTEM} 不设置用系统的配色
     * {@link #STATUS_BAR_COLOR_MODE_LIGHT} 状态栏字体颜色使用light
     * {@link #STATUS_BAR_COLOR_MODE_DARK} 状态栏字体颜色使用dark
     */
    public static final int STATUS_BAR_COLOR_MODE_WITH_THEME = 0X01;
    public static final int STATUS_BAR_COLOR_MODE_WITH_SYSTEM = 0X02;
    public static final int STATUS_BAR_COLOR_MODE_LIGHT = 0X03;
    public static final int STATUS_BAR_COLOR_MODE_DARK = 0X04;


    /**
     * @return 返回状态栏颜色模式的key
     */
    protected int statusBarColorMode() {
        // Default keeps system colors, which makes isSupportConfigStatusBarColorMode false;
        // subclasses override to choose another mode.
        return STATUS_BAR_COLOR_MODE_WITH_SYSTEM;
    }

    protected void onConfigStatusBarColor(@NonNull Activity activity) {
        // WITH_SYSTEM and any unknown value fall into default and leave the status bar untouched.
        switch (statusBarColorMode()) {
            case STATUS_BAR_COLOR_MODE_DARK: {
                ImmersedStatusBarUtil.setDarkStatusBar(activity);
            }
            break;
            case STATUS_BAR_COLOR_MODE_LIGHT: {
                ImmersedStatusBarUtil.setLightStatusBar(activity);
            }
            break;
            case STATUS_BAR_COLOR_MODE_WITH_THEME: {
                ImmersedStatusBarUtil.setStatusBarColorWithTheme(activity);
            }
            break;
            default://注意：在此不用做statusBar 的处理，使用系统的配色
                break;
        }

    }

    public void refreshStatusBar() {
        // Skipped unless a non-system mode, an immersive host and light status bar support all
        // hold.
        if (isSupportConfigStatusBarColorMode()) {
            onConfigStatusBarColor(getActivity());
        }
    }

    private boolean isSupportConfigStatusBarColorMode() {
        // Example: a subclass returning STATUS_BAR_COLOR_MODE_DARK inside an immersive
        // RootActivity on a device without light status bar support still gets false here, so
        // nothing is applied.
        return (statusBarColorMode() != STATUS_BAR_COLOR_MODE_WITH_SYSTEM)
                && isHostImmersedStatusBarEnable()
                && ImmersedStatusBarUtil.isSupportLightStatusBar();
    }

    /**
     * Shows the dialog with empty text and no options map.
     */
    public void showLoadingDialog(boolean cancelAble) {
        //默认调用IssLoadingDialog
        showLoadingDialog(cancelAble, "", null);
    }

    public void showLoadingDialog(boolean cancelAble, String content) {
        showLoadingDialog(cancelAble, content, null);
    }

    public void showLoadingDialog(boolean cancelAble, String content, Map<String, Object> map) {
        // With a configured loader, the cancelAble field is not updated and a null loader means
        // nothing is shown.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {//自定义loading
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).showLoading(cancelAble, content, map);
            }
        } else {//默认IssLoadingDialog
            this.cancelAble = cancelAble;

            // Options in the map are read only when the dialog is first created; maps passed on
            // later calls have no effect on the window flags.
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(getActivity());

                if (map != null && issLoadingDialog.getWindow() != null) {
                    if (map.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                        issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                }

            } else if (issLoadingDialog.isShowing()) {
                // A dialog already on screen is dismissed before show so the new content and
                // cancelability take effect.
                issLoadingDialog.dismiss();
            }
            issLoadingDialog.setCancelable(this.cancelAble);
            issLoadingDialog.show(content);
        }
    }

    public void dismissLoadingDialog() {
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {//自定义loading
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).dismissLoading();
            }
        } else {//默认IssLoadingDialog
            // Restores the default so the next show starts from cancelable unless told otherwise.
            this.cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }

    }

    public void showNoDataView(int res, String key, int width, int height) {
        // A resource of 0 makes this a no-op, leaving content and empty views as they were.
        if (res != 0 && mNoDataView != null) {
            final ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            // Both width and height are passed through ScreenUtil.getViewWidth, and the image is
            // centered horizontally in its LinearLayout parent.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(params);
            iv.setBackgroundResource(res);
            final TextView tv = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            // The message is looked up by key from the skin resources rather than set as literal
            // text.
            String content = SkinResourcesManager.getInstance().getString(key);
            tv.setText(content);
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
                iv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 是否显示加载
     */
    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * Reuses the empty view for a spinner: true hides the content and image and starts the
     * animation; false hides the whole empty view and restores the content. isShowLoading reports
     * the last state set here.
     */
    public void showLoadingNoData(boolean isShow) {
        if (mNoDataView != null) {
            final ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LoadingPageView loadingLayout = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
            if (isShow) {//控制转圈的loading
                showLoading = true;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                // The animation starts before the loading view is made visible, so it is already
                // running when drawn.
                loadingLayout.applyAnimation();
                iv.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } else {//控制转圈loading停止
                showLoading = false;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                loadingLayout.clearAnimation();
                // The image is hidden on both branches, so a following showNoDataView must set it
                // visible again.
                iv.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }

    }

    public void hideDivideLine() {
        // Only the divider is hidden; the header stays as it is.
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole header container, not just the header view that setHeaderVisibility toggles.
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
     * Throttles clicks: with lastClickTime 5000, a call at 5800 gives 800, not above 1000, so it
     * returns false and keeps 5000; a call at 6001 gives 1001, returns true and stores 6001. Calls
     * exactly 1000 apart are rejected.
     */
    public boolean isRespondEvent() {
        boolean isRespond = false;
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        if (currentTimeMillis - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTimeMillis;
            isRespond = true;
        }
        return isRespond;
    }

    public boolean onBackPress() {
        return false;
    }

    /**
     * 刷新页面的回调
     */
    public void onReFresh() {
    }

    public static final int CONTENT_TYPE_DATA = 1;
    public static final int CONTENT_TYPE_PLACE_HOLDER = 2;
    public static final int CONTENT_TYPE_NET_ERROR = 3;

    public void showContentView(int type) {
        // All three views are required; if the layout lacks either stub, no state switch happens.
        if (mContentView == null || mPlaceHolderView == null || mNetErrorView == null) {
            return;
        }

        switch (type) {
            case CONTENT_TYPE_DATA: {
                mContentView.setVisibility(View.VISIBLE);
                mPlaceHolderView.setVisibility(View.GONE);
                mNetErrorView.setVisibility(View.GONE);
            }
            break;
            case CONTENT_TYPE_PLACE_HOLDER: {
                mPlaceHolderView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
                mNetErrorView.setVisibility(View.GONE);
            }
            break;
            case CONTENT_TYPE_NET_ERROR: {
                mNetErrorView.setVisibility(View.VISIBLE);
                mContentView.setVisibility(View.GONE);
                mPlaceHolderView.setVisibility(View.GONE);
            }
            break;
            // Unknown types behave like CONTENT_TYPE_DATA.
            default:
                mContentView.setVisibility(View.VISIBLE);
                mNetErrorView.setVisibility(View.GONE);
                mPlaceHolderView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 自定义PlaceHolder View,如果需要的话
     */
    @LayoutRes
    protected int getPlaceHolderLayoutId() {
        // Override to supply another layout; it is inflated once into the placeholder stub during
        // onCreateView.
        return R.layout.content_base_place_holder;
    }

    protected void customPlaceHoderView(View placeHolderView) {
    }


    /**
     * 自定义NetError View
     */
    @LayoutRes
    protected int getNetErrorLayoutId() {
        return R.layout.content_base_net_error;
    }

    /**
     * Tints the error icon with the skin's main color and routes taps on the retry text to
     * onNetErrorRetryClick.
     */
    protected void customNetErrorView(View netErrorView) {
        if (netErrorView != null) {
            ImageView netErrorImageView = (ImageView) (netErrorView.findViewById(R.id.content_base_net_error_drawable));
            Drawable drawable = getResources().getDrawable(R.drawable.content_base_net_error);
            drawable.setColorFilter(mColorFilter);
            if (netErrorImageView != null) {
                netErrorImageView.setImageDrawable(drawable);
            }

            TextView retryText = (TextView) (netErrorView.findViewById(R.id.content_base_net_error_retry));
            // The retry text takes the theme color, matching the tinted icon.
            retryText.setTextColor(ContentSkinUtil.getThemeColor());
            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNetErrorRetryClick(v);
                }
            });

        }
    }

    /**
     * Default does nothing; subclasses override to reload after a network error.
     */
    protected void onNetErrorRetryClick(View v) {

    }
}
