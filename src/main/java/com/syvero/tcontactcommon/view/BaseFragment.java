/*
 * Base fragment that puts a subclass's header and content into one shared title layout, and
 * handles status bar styling, loading indicators, an empty or loading page and click throttling.
 * onCreateView inflates the layout, asks subclasses for a header and a content view, and adds the
 * content below the header. Status bar styling follows statusBarColorMode(), which subclasses
 * override. It is reapplied on attach and each time the fragment is shown again. The show and hide
 * helpers act on views found in onCreateView, so they only take effect after it has run.
 */
package com.syvero.tcontactcommon.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontactcommon.R;
import com.syvero.tcontactcommon.utils.ImmersedStatusBarUtil;
import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.tcontactcommon.utils.SkinResourcesManager;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.tcontactcommon.view.base.LoadingPageView;
import com.syvero.tuser.common.base.view.ConfigControlUtil;
import com.syvero.tcontactcommon.view.view.IssLoadingDialog;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.Calendar;
import java.util.Map;

/**
 * Subclasses must supply the header and the content view. Everything else here is optional to
 * override.
 */
public abstract class BaseFragment extends PermissionFragment {
    protected Header mHeader;
    protected View mContentView;
    public View mNoDataView;
    protected View mDivideLine;

    private final String TAG = getClass().getSimpleName();
    private boolean cancelAble = true;
    private boolean showLoading = false;
    private String currentTheme = "@#$#@#";
    private String fontCurrent = "0";
    /**
     * Time in milliseconds of the last accepted click. It starts at 0, so the first call to
     * isRespondEvent is accepted.
     */
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Values returned by statusBarColorMode(). WITH_SYSTEM (2) is the default and leaves the
     * status bar untouched.
     */
    public static final int STATUS_BAR_COLOR_MODE_WITH_THEME = 1;
    public static final int STATUS_BAR_COLOR_MODE_WITH_SYSTEM = 2;
    public static final int STATUS_BAR_COLOR_MODE_LIGHT = 3;
    public static final int STATUS_BAR_COLOR_MODE_DARK = 4;

    private RelativeLayout headerContainer;
    /**
     * These two are set only in the immersed branch of onCreateView. Otherwise they stay null and
     * the setters below do nothing.
     */
    private View mTopOverlay, mTopPlaceholder;
    public View mRootView;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        // The immersed path goes through ImmersedStatusBarUtil and finds the overlay and
        // placeholder views. Both start hidden until a subclass shows them.
        if (isHostImmersedStatusBarEnable()) {
            rootView = ImmersedStatusBarUtil.onCreateView(inflater, container, R.layout.tcontact_base_title_layout);
            mTopOverlay = rootView.findViewById(R.id.top_overlay);
            mTopPlaceholder = rootView.findViewById(R.id.top_placeholder);
            mTopOverlay.setVisibility(View.GONE);
            mTopPlaceholder.setVisibility(View.GONE);
        } else {
            rootView = inflater.inflate(R.layout.tcontact_base_title_layout, container, false);
        }
        // Runs in both branches after inflation. It needs an attached activity, which onCreateView
        // has.
        setStatusBarColor();
        headerContainer = (RelativeLayout) rootView.findViewById(R.id.header_container);
        mDivideLine = rootView.findViewById(R.id.main_layout_divider);
        mNoDataView = rootView.findViewById(R.id.rl_base_empty);
        // The header is built first, then the content, both inside the same root.
        mHeader = onCreateHeader(headerContainer);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // With a height of 0 and weight 1, the content gets whatever space the container has
            // left after its other children.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            layoutParams.weight = 1;
            // A view with a parent cannot be added again, so its old parent is emptied first. This
            // removes every child of that parent, not only the content.
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeAllViews();
            }
            ((LinearLayout) rootView.findViewById(R.id.main_layout_container)).addView(mContentView, layoutParams);
        }
        mRootView = rootView;
        return rootView;
    }

    // Transparent status bar with dark icons on API 23+
    private void setStatusBarColor() {
        Window win = getActivity().getWindow();
        // Adding then clearing FLAG_TRANSLUCENT_STATUS leaves it cleared. The result is a
        // transparent bar drawn by the window with content laid out beneath it. Because the flag
        // ends up cleared, later calls to isHostImmersedStatusBarEnable on API 23+ report false
        // for this window unless the flag is set again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public View getRootView() {
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() is available once super.onAttach returns, so the mode can be applied this
        // early.
        refreshStatusBar();
    }

    private boolean isHostImmersedStatusBarEnable() {
        Activity activity = getActivity();
        // True only when the translucent-status bit is set in the host window's flags. It is
        // checked by masking the flags and comparing with the bit.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }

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
        // While a configured status bar mode is active, overlay visibility requests are ignored.
        if (mTopOverlay != null && !isSupportConfigStatusBarColorMode()) {
            mTopOverlay.setVisibility(visibility);
        }
    }

    protected abstract View onCreateContentView();

    protected abstract Header onCreateHeader(RelativeLayout parent);

    /**
     * headerContainer is assigned in onCreateView. Calling this before then throws a
     * NullPointerException.
     */
    protected void onShow() {
        headerContainer.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
    }

    /**
     * Empty hooks for subclasses. The base class itself never calls them.
     */
    protected void onNewIntent(Intent it) {

    }


    public void onTabClickAgain() {

    }

    public void onTabClick() {

    }

    public void setMsgToFeedId(String feedId, String cardFeedId) {
    }

    public void onUserLeaveHint() {

    }

    /**
     * Hides or shows the header's view and the divider together. The header container itself keeps
     * its visibility.
     */
    public void setHeaderVisibility(int visible) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visible);
        }
        if (mDivideLine != null) {
            mDivideLine.setVisibility(visible);
        }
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
    }

    protected void fontRefresh() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again in a hide/show transaction reapplies its own status bar mode.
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
        // Later helpers check these two for null, so after this they skip the content and the
        // header. The other cached views are kept.
        mContentView = null;
        mHeader = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Returning WITH_SYSTEM makes isSupportConfigStatusBarColorMode false, so refreshStatusBar
     * does nothing.
     */
    protected int statusBarColorMode() {
        return STATUS_BAR_COLOR_MODE_WITH_SYSTEM;
    }

    protected void onConfigStatusBarColor(@NonNull Activity activity) {
        int statusBarColorMode = statusBarColorMode();
        // WITH_SYSTEM and any unknown value fall through to default and change nothing.
        switch (statusBarColorMode) {
            case STATUS_BAR_COLOR_MODE_LIGHT:
                ImmersedStatusBarUtil.setLightStatusBar(activity);
                break;
            case STATUS_BAR_COLOR_MODE_DARK:
                ImmersedStatusBarUtil.setDarkStatusBar(activity);
                break;
            case STATUS_BAR_COLOR_MODE_WITH_THEME:
                ImmersedStatusBarUtil.setStatusBarColorWithTheme(activity);
                break;
            default:
                break;
        }
    }

    public void refreshStatusBar() {
        if (isSupportConfigStatusBarColorMode()) {
            onConfigStatusBarColor(getActivity());
        }
    }

    private boolean isSupportConfigStatusBarColorMode() {
        // All three must hold: a non-system mode, a translucent host window and light status bar
        // support.
        return statusBarColorMode() != STATUS_BAR_COLOR_MODE_WITH_SYSTEM
                && isHostImmersedStatusBarEnable()
                && ImmersedStatusBarUtil.isSupportLightStatusBar();
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, "", null);
    }

    public void showLoadingDialog(boolean cancelable, String content) {
        showLoadingDialog(cancelable, content, null);
    }

    public void showLoadingDialog(boolean cancelable, String content, Map<String, Object> map) {
        // When ConfigControlUtil reports loading status, the configured loader handles the
        // request. The local dialog and cancelAble are then left untouched.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).showLoading(cancelable, content, map);
            }
        } else {
            cancelAble = cancelable;
            // The dialog is created once and reused. The map flag is read only at creation, and
            // only the key's presence counts, so a map passed on a later call has no effect.
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(getActivity());

                if (map != null && issLoadingDialog.getWindow() != null) {
                    if (map.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                        issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                }
            } else {
                // A dialog that is already showing is dismissed before it is shown again with the
                // new content.
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }

            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show(content);
        }
    }

    public void dismissLoadingDialog() {
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(getActivity()).dismissLoading();
            }
        } else {
            // Resets the flag to its default for the next show.
            cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }
    }

    public void showNoDataView(int drawableId, String content, int imageWidth, int imageHeight) {
        // A drawableId of 0 does nothing. The content view stays as it is.
        if (drawableId != 0) {
            if (mNoDataView != null) {
                ImageView ivBaseEmptyImage = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);

                // Both width and height are converted with ScreenUtil.getViewWidth. For example,
                // equal values give a square image.
                LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(imageWidth),
                        ScreenUtil.getViewWidth(imageHeight));
                linearLayout.gravity = Gravity.CENTER_HORIZONTAL;
                ivBaseEmptyImage.setLayoutParams(linearLayout);

                ivBaseEmptyImage.setBackgroundResource(drawableId);

                TextView tvBaseEmptyContent = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
                // The text goes through SkinResourcesManager rather than being set directly.
                tvBaseEmptyContent.setText(SkinResourcesManager.getInstance().getString(content));

                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }

                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                    ivBaseEmptyImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    /**
     * The loading indicator and the empty image share mNoDataView. Showing loading hides any empty
     * image set by showNoDataView, and hiding it hides both and shows the content again.
     */
    public void showLoadingNoData(boolean isShow) {
        if (mNoDataView != null) {
            ImageView ivBaseEmptyImage = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LoadingPageView loadingLayout = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
            if (isShow) {
                showLoading = true;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                // The animation is started before the view is made visible. On hide it is cleared
                // before the view is hidden.
                loadingLayout.applyAnimation();
                ivBaseEmptyImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                showLoading = false;
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                loadingLayout.clearAnimation();
                ivBaseEmptyImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unlike showLoadingNoData(false), this neither stops the loading animation nor resets
     * showLoading.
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
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole header container and the divider. setHeaderVisibility only toggles the
     * header's own view.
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
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPress() {
        return false;
    }

    public void onReFresh() {

    }

    // Ignores clicks that follow the previous one within MIN_CLICK_DELAY_TIME
    public boolean isRespondEvent() {
        // A click is accepted only when more than 1000 ms have passed since the last accepted one.
        // Rejected clicks leave lastClickTime alone. For example, with an accepted click at 10500,
        // a click at 11200 (700 later) is rejected, one at 11500 (exactly 1000) is rejected, and
        // one at 11600 is accepted.
        Calendar c = Calendar.getInstance();
        long currentTime = c.getTimeInMillis();
        boolean bool = true;
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

}
