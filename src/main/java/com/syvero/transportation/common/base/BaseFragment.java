/*
 * Base fragment that builds a shared page frame from base_title_layout: a header container, a
 * divider line, a no-data/loading view, and the subclass's content view, which is added to a
 * vertical container. When the host RootActivity reports immersive support, the frame also gets a
 * top placeholder and overlay. onResume runs loadStyle, which reapplies theme colors only when the
 * theme status has changed, and fires onShow for the current tab. The status bar mode comes from
 * statusBarColorMode(), which subclasses override; it is applied on attach, when the fragment is
 * unhidden and when the theme changes. Loading dialogs go either to a configured loader or to the
 * fragment's own IssLoadingDialog.
 */
package com.syvero.transportation.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.common.ui.view.LoadingPageView;
import com.syvero.transportation.common.ui.view.dialog.view.IssLoadingDialog;
import com.syvero.transportation.common.utils.ImmersedStatusBarUtil;
import com.syvero.transportation.common.utils.ScreenUtil;
import com.syvero.transportation.common.utils.SharedPreferencesUtil;
import com.syvero.transportation.common.utils.ThemeUtil;
import com.syvero.transportation.common.utils.skin.SkinResourcesManager;
import com.syvero.transportation.config.CommonConfig;
import com.syvero.transportation.utils.ConfigControlUtil;
import com.solbeto.router.AndroidRouter;

import java.util.Calendar;
import java.util.Map;

public abstract class BaseFragment extends PermissionFragment {

	private final String TAG = this.getClass().getSimpleName();
	/** 状态栏颜色模式: 颜色跟随主题  */
	public static final int STATUS_BAR_COLOR_MODE_WITH_THEME = 0x01;
	/** 状态栏颜色模式: 配合系统进行颜色变换  */
	public static final int STATUS_BAR_COLOR_MODE_WITH_SYSTEM = 0x02;
	/** 状态栏颜色模式: 亮色模式, 状态栏文字和信号为黑色  */
	public static final int STATUS_BAR_COLOR_MODE_LIGHT = 0x03;
	/** 状态栏颜色模式: 暗色模式, 状态栏文字和信号为白色  */
	public static final int STATUS_BAR_COLOR_MODE_DARK = 0x04;
	/**
	 * Window in milliseconds for isRespondEvent; a click is accepted only when more than 1000 ms
	 * have passed since the last accepted click.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	protected View mContentView;
	private boolean cancelAble = true;
	private IssLoadingDialog issLoadingDialog;

	protected Header mHeader;
	public View mNoDataView;
	protected View mDivideLine;
	private boolean showLoading = false;
	/**
	 * Holds the theme status last applied to this view; loadStyle compares it with
	 * CommonConfig.THEME_STATUS, and onDestroyView resets it so a rebuilt view is styled again.
	 */
	private String currentTheme = "@#$#@#";
	private RelativeLayout headerContainer;
	private View mTopPlaceholder;
	private View mTopOverlay;

	/**
	 * The method is final so every page keeps the same frame; subclasses only supply the header
	 * through onCreateHeader, which runs first, and the body through onCreateContentView.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView;
		// 判断是否支持沉浸式
		if (isHostImmersedStatusBarEnable()) {
			// 创建沉浸式基类布局
			rootView = ImmersedStatusBarUtil.onCreateView(inflater, container, R.layout.base_title_layout);
			mTopOverlay = rootView.findViewById(R.id.top_overlay);
			mTopPlaceholder = rootView.findViewById(R.id.top_placeholder);
			// Overlay and placeholder start hidden; the public setters below show them or recolor
			// them later.
			mTopOverlay.setVisibility(View.GONE);
			mTopPlaceholder.setVisibility(View.GONE);
		} else {
			rootView = inflater.inflate(R.layout.base_title_layout, container, false);
		}

		// These lookups must run before loadStyle, showNoDataView or hideTitleView, since those
		// use the fields without a null check on headerContainer.
		headerContainer = (RelativeLayout) rootView.findViewById(R.id.header_container);
		mDivideLine = rootView.findViewById(R.id.main_layout_divider);
		mNoDataView = rootView.findViewById(R.id.rl_base_empty);
		mHeader = onCreateHeader(headerContainer);
		mContentView = onCreateContentView();
		if (mContentView != null) {
			// A height of 0 with weight 1 makes the content fill all vertical space left below the
			// header in the LinearLayout.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);
			layoutParams.weight = 1;
			// A view that already has a parent cannot be added again, so a reused content view is
			// detached first; this clears every child of the old parent, not only this view.
			if (mContentView.getParent() != null)
				((ViewGroup) mContentView.getParent()).removeAllViews();

			LinearLayout mMainLayoutContainer = (LinearLayout) rootView.findViewById(R.id.main_layout_container);
			mMainLayoutContainer.addView(mContentView, layoutParams);
		}
		return rootView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The status bar is applied as soon as an activity is attached, before any view exists.
		refreshStatusBar();
	}

	/**
	 * 判断宿主是否支持沉浸式
	 *
	 * @return
	 */
	private boolean isHostImmersedStatusBarEnable() {
		Activity act = getActivity();
		// Only a RootActivity that reports immersive support counts; any other host gets the plain
		// inflated layout and null placeholder and overlay views.
		return act instanceof RootActivity && ((RootActivity) act).isImmersedStatusBarInternal();
	}

	/**
	 * 设置顶部占位View的颜色
	 *
	 * @param color
	 */
	public final void setTopPlaceholderColor(@ColorInt int color) {
		if (mTopPlaceholder != null) {
			mTopPlaceholder.setBackgroundColor(color);
		}
	}

	/**
	 * 设置顶部覆盖View的颜色
	 *
	 * @param color
	 */
	public final void setTopOverlayColor(@ColorInt int color) {
		if (mTopOverlay != null) {
			mTopOverlay.setBackgroundColor(color);
		}
	}

	/**
	 * 顶部占位View显示或隐藏(用于状态栏及顶部导航栏模式切换)
	 *
	 * @param visibility
	 */
	public final void setTopPlaceholderVisibility(int visibility) {
		if (mTopPlaceholder != null) {
			mTopPlaceholder.setVisibility(visibility);
		}
	}

	/**
	 * 顶部覆盖View显示或隐藏(仅在不支持配置状态栏模式时生效)
	 *
	 * @param visibility
	 */
	public final void setTopOverlayVisibility(int visibility) {
		// The overlay setting is ignored whenever the status bar mode can be configured, so it
		// cannot fight the configured colors.
		if (mTopOverlay != null && !isSupportConfigStatusBarColorMode()) {
			mTopOverlay.setVisibility(visibility);
		}
	}

	protected abstract View onCreateContentView();

	/**
	 * 创建header
	 *
	 * @param headerContainer
	 * @return
	 */
	protected abstract Header onCreateHeader(RelativeLayout headerContainer);

	/**
	 * tab show时的回调
	 */
	protected void onShow() {
	}
	public void onUserLeaveHint() {

	}
	/**
	 * tab 点击回调
	 */
	public void onTabClick() {

	}

	/**
	 * tab 再次点击回调
	 */
	public void onTabClickAgain() {
	}

	/**
	 * onNewIntent回调
	 */
	protected void onNewIntent(Intent it) {
	}

	public void  setMsgToFeedId(String feedId, String cardFeedId){

	}

	public void setHeaderVisibility(int visible) {
		// The header view and the divider always change visibility together.
		if (mHeader != null && mHeader.getView() != null)
			mHeader.getView().setVisibility(visible);
		if (mDivideLine != null)
			mDivideLine.setVisibility(visible);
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
		// Each resume sends a router call to the "/cancelNotification" path of "messageProvider".
		AndroidRouter.open("toon", "messageProvider", "/cancelNotification").call();
		loadStyle();
		// onShow fires under BaseFragmentActivity only when this fragment is that activity's
		// current fragment, and always under BaseSwitchActivity; other hosts never get it from
		// here.
		if (getActivity() instanceof BaseFragmentActivity
				|| getActivity() instanceof BaseSwitchActivity) {
			if (getActivity() instanceof BaseFragmentActivity) {
				if (((BaseFragmentActivity) getActivity())
						.getCurrentFragment() == this) {
					onShow();
				}
			} else if (getActivity() instanceof BaseSwitchActivity) {
				onShow();
			}

		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment becomes visible again, its own status bar mode is reapplied.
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
		// References are dropped and the theme marker is reset, so the next onCreateView/onResume
		// pass restyles the new views.
		mContentView = null;
		mHeader = null;
		currentTheme = "@#$#@#";

		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void loadStyle() {
		// Colors are applied only when the theme has changed and a user id is stored; with no user
		// id the marker stays unchanged, so every later resume retries.
		if (!TextUtils.equals(currentTheme, CommonConfig.THEME_STATUS)) {
			if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
				int titleBGColor = ThemeUtil.getTitleBgColor();
				headerContainer.setBackgroundColor(titleBGColor);
				setTopPlaceholderColor(titleBGColor);

				Activity parentActivity = getActivity();
				if (parentActivity instanceof RootActivity) {
					((RootActivity) parentActivity).loadStyle();
				}

				// Only a visible fragment refreshes the status bar, so a hidden tab does not
				// override the one on screen.
				if (isVisible()) {
					refreshStatusBar();
				}

				// The marker is recorded last, after all colors have been applied.
				currentTheme = CommonConfig.THEME_STATUS;
			}
		}

		// The header is invalidated on every call, even when the theme is unchanged.
		if (mHeader != null) {
			mHeader.invalidate();
		}
	}

	/**
	 * 状态栏颜色模式，默认不做修改， 子类可以重写该方法进行颜色选择
	 *
	 * @return
	 */
	protected int statusBarColorMode() {
		// The default WITH_SYSTEM mode makes isSupportConfigStatusBarColorMode false, so
		// refreshStatusBar does nothing unless a subclass returns another mode.
		return STATUS_BAR_COLOR_MODE_WITH_SYSTEM;
	}

	/**
	 * 配置状态栏颜色
	 *
	 * @param activity
	 */
	protected void onConfigStatusBarColor(@NonNull Activity activity) {
		// WITH_SYSTEM and any unknown value fall to default, which leaves the status bar
		// untouched.
		switch (statusBarColorMode()) {
			case STATUS_BAR_COLOR_MODE_WITH_THEME:
				ImmersedStatusBarUtil.setStatusBarColorWithTheme(activity);
				break;
			case STATUS_BAR_COLOR_MODE_DARK:
				ImmersedStatusBarUtil.setDarkStatusBar(activity);
				break;
			case STATUS_BAR_COLOR_MODE_LIGHT:
				ImmersedStatusBarUtil.setLightStatusBar(activity);
				break;
			default:
				break;
		}
	}

	/**
	 * 刷新状态栏显示
	 */
	public void refreshStatusBar() {
		// 如果配置了状态栏显示模式则通知状态栏模式切换
		if (isSupportConfigStatusBarColorMode()) {
			onConfigStatusBarColor(getActivity());
		}
	}

	/**
	 * 判断当前环境是否支持配置状态栏模式
	 *
	 * @return true: 支持, false: 不支持
	 */
	private boolean isSupportConfigStatusBarColorMode() {
		// All three conditions must hold; for example, LIGHT mode under an immersive RootActivity
		// on a device with light status bar support gives true, while the same mode under a plain
		// Activity gives false.
		return statusBarColorMode() != STATUS_BAR_COLOR_MODE_WITH_SYSTEM && isHostImmersedStatusBarEnable()
				&& ImmersedStatusBarUtil.isSupportLightStatusBar();
	}

	public void showLoadingDialog(boolean isCancelAble) {
		// The short overloads pass an empty message and a null option map.
		showLoadingDialog(isCancelAble, "", null);
	}

	public void showLoadingDialog(boolean isCancelAble, String messageText) {
		showLoadingDialog(isCancelAble, messageText, null);
	}

	public void showLoadingDialog(boolean isCancelable,
								  String messageText, Map<String, Object> map) {
		// When the configured loading mode is on, showing is delegated; if no loader is returned
		// for this activity, nothing is shown.
		if (ConfigControlUtil.getInstance().getLoadingStatus()) {
			if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
				ConfigControlUtil.getInstance().getConfigLoading(getActivity())
						.showLoading(isCancelable, messageText, map);
			}
		} else {
			// 显示loadingdialog
			cancelAble = isCancelable;
			// The dialog is created lazily once, and the FLAG_ALT_FOCUSABLE_IM option is read only
			// then, so a map passed on later calls has no effect.
			if (issLoadingDialog == null) {
				issLoadingDialog = new IssLoadingDialog(getActivity());
				if (map != null && issLoadingDialog.getWindow() != null) {
					// 按调用方要求为loading窗口设置FLAG_ALT_FOCUSABLE_IM
					if (map.get("FLAG_ALT_FOCUSABLE_IM") != null) {
						issLoadingDialog.getWindow().setFlags(
								WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
								WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
					}
				}
			} else {
				// A dialog that is already showing is dismissed first, so show() redisplays it
				// with the new message and cancelable setting.
				if (issLoadingDialog.isShowing()) {
					issLoadingDialog.dismiss();
				}
			}
			issLoadingDialog.setCancelable(cancelAble);
			issLoadingDialog.show(messageText);
		}
	}

	public void dismissLoadingDialog() {
		if (ConfigControlUtil.getInstance().getLoadingStatus()) {
			if (ConfigControlUtil.getInstance().getConfigLoading(getActivity()) != null) {
				ConfigControlUtil.getInstance().getConfigLoading(getActivity())
						.dismissLoading();
			}
		} else {
			// Dismissing restores the default cancelable value of true for the next show.
			cancelAble = true;
			if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
				issLoadingDialog.dismiss();
			}
		}
	}

	/**
	 * 显示NoData的View
	 *
	 */
	public void showNoDataView(int res, String hint, int defWidth, int defHeight) {
		// A resource id of 0 leaves every view unchanged.
		if (res != 0 && mNoDataView != null) {
			ImageView ivNoDataView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
			// defWidth and defHeight both pass through ScreenUtil.getViewWidth before being used
			// as layout sizes.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(defWidth), ScreenUtil.getViewWidth(defHeight));
			// The value 1 is Gravity.CENTER_HORIZONTAL, which centers the image in its row.
			layoutParams.gravity=1;
			ivNoDataView.setLayoutParams(layoutParams);
			ivNoDataView.setBackgroundResource(res);
			TextView tvNodataView=(TextView)mNoDataView.findViewById(R.id.tv_base_empty_bg);
			tvNodataView.setText(SkinResourcesManager.getInstance().getString(hint));
			if (mContentView != null) {
				mContentView.setVisibility(View.GONE);
			}
			if (mNoDataView != null) {
				mNoDataView.setVisibility(View.VISIBLE);
				ivNoDataView.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean isShowLoading() {
		return showLoading;
	}
	/**
	 * 显示NoData的Loading动画
	 *
	 * @param isShow
	 */
	public void showLoadingNoData(boolean isShow) {
		// Both branches hide the empty-state image, so after the loading animation stops,
		// showNoDataView is needed to show the empty picture.
		if (mNoDataView != null) {
			ImageView ivNoDataView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
			LoadingPageView mLoadingLayoutView = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
			if (isShow) {
				// isShowLoading reads this flag; only this method changes it, and
				// dismissNoDataView does not reset it.
				showLoading=true;
				if (mNoDataView != null) {
					mNoDataView.setVisibility(View.VISIBLE);
				}
				if (mContentView != null) {
					mContentView.setVisibility(View.GONE);
				}
				mLoadingLayoutView.applyAnimation();
				ivNoDataView.setVisibility(View.GONE);
				mLoadingLayoutView.setVisibility(View.VISIBLE);
			} else {
				showLoading=false;
				if (mNoDataView != null) {
					mNoDataView.setVisibility(View.GONE);
				}
				if (mContentView != null) {
					mContentView.setVisibility(View.VISIBLE);
				}
				// Stopping the animation also hides the whole no-data view and shows the content
				// again.
				mLoadingLayoutView.clearAnimation();
				ivNoDataView.setVisibility(View.GONE);
				mLoadingLayoutView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 隐藏NoData的View
	 */
	public void dismissNoDataView() {
		// This hides the no-data view and shows the content, but it does not stop a running
		// loading animation.
		if (mNoDataView != null) {
			mNoDataView.setVisibility(View.GONE);
		}
		if (mContentView != null) {
			mContentView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏页面的分隔线
	 */
	public void hideDivideLine() {
		if (mDivideLine != null
				&& mDivideLine.getVisibility() != View.GONE) {
			mDivideLine.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏title
	 */
	public void hideTitleView() {
		// Unlike setHeaderVisibility, this only hides: the header container and the divider stay
		// hidden until something sets them visible.
		if (mDivideLine != null
				&& mDivideLine.getVisibility() != View.GONE) {
			mDivideLine.setVisibility(View.GONE);
		}
		if(headerContainer != null && headerContainer.getVisibility() != View.GONE){
			headerContainer.setVisibility(View.GONE);
		}
	}

	private long lastClickTime = 0;
	
	/**
	 * 点击时间阀值控制
	 * @return
	 */
	public boolean isRespondEvent() {
		// Example: the last accepted click was at 10,000 ms; a call at 10,800 gives 800, which is
		// not above 1000, so it returns false and keeps 10,000; a call at 11,001 gives 1001, so it
		// returns true and stores 11,001. The first call always passes, because lastClickTime
		// starts at 0.
		boolean result = false;
		long systemTime = Calendar.getInstance().getTimeInMillis();
		long timeInterval = systemTime - lastClickTime;
		if (timeInterval > MIN_CLICK_DELAY_TIME) {
			result = true;
			lastClickTime = systemTime;
		}
		return result;
	}

	public boolean onBackPress() {
		// Subclasses return true to report the back press as handled; the default reports it as
		// unhandled.
		return false;
	}

	/**
	 * 下拉刷新
	 */
	public void onReFresh() {

	}
}
