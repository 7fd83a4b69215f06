/*
 * Base for screens with a themed header above a content area and a shared empty/loading page.
 * onCreate sets the layout and reads intent data through initDataFromFront, then asks the subclass
 * for the header. addView then inserts the subclass content view and runs setViewListener and
 * initDataForActivity, before the header is colored from the theme. onNewIntent repeats the data
 * and content steps with the new intent, and the other methods switch between content and the
 * rl_base_empty page, show a loading dialog and throttle clicks.
 */
package base.view.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.configserver.CSTAuthModuleConfigControlUtil;
import base.utils.CSTAuthModuleScreenUtil;
import base.view.dialog.CSTAuthModuleIssLoadingDialog;
import base.view.widget.CSTAuthModuleHeader;
import base.view.widget.CSTAuthModuleLoadingPageView;
import base.view.widget.CSTAuthModuleRippleView;

import com.syvero.toonauth.R;
import com.syvero.tutils.ThemeUtil;

import java.util.Calendar;
import java.util.Map;

public abstract class CSTAuthModuleBaseTitleActivity extends CSTAuthModuleBaseActivity {
    protected CSTAuthModuleHeader mHeader;
    protected View mContentView, mDivideLine;
    public LinearLayout container;
    public View mNoDataView;
    private RelativeLayout headerContainer;
    private Bundle mSavedInstanceState;
    private CSTAuthModuleIssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;
    private BitmapFactory.Options options = new BitmapFactory.Options();
    public final static int MIN_CLICK_DELAY_TIME = 1000;
    private boolean isToast = true;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cst_base_title_layout);

        mSavedInstanceState = savedInstanceState;

        options.inJustDecodeBounds = true;
        headerContainer = (RelativeLayout) findViewById(R.id.header_container);
        mDivideLine = findViewById(R.id.main_layout_divider);
        initDataFromFront();
        // initDataFromFront runs first, so onCreateHeader can already use the intent data.
        mHeader = onCreateHeader(headerContainer);
        addView();
        loadStyle(headerContainer);
    }

    public void loadStyle(View header) {
        // The header and the top overlay share the theme's navBar_backgroundColor, so the strip
        // above the header matches it.
        int color = ThemeUtil.getColor("navBar_backgroundColor");
        header.setBackgroundColor(color);
        setTopOverlayColor(color);
    }

    public void loadStyle(int color) {
        headerContainer.setBackgroundColor(color);
        setTopOverlayColor(color);
    }

    protected void setTheme() {

    }

    public void initDataFromFront() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent makes getIntent return the new intent before initDataFromFront rereads it.
            // The old content view is removed so addView does not stack a second one.
            setIntent(intent);
            initDataFromFront();
            if (mContentView != null) {
                container.removeView(mContentView);
            }
            addView();
        }
    }

    /**
     * container and mNoDataView are looked up only when onCreateContentView returns a view.
     * Without one, the empty-page helpers see a null mNoDataView and do nothing, while listeners
     * and data loading still run.
     */
    private void addView() {
        mContentView = onCreateContentView();
        if (mContentView != null) {
            container = (LinearLayout) findViewById(R.id.main_layout_container);
            mNoDataView = container.findViewById(R.id.rl_base_empty);
            // A height of 0 with weight 1 lets the content take the container's remaining height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            container.addView(mContentView, lp);
        }
        setViewListener();
        initDataForActivity();
    }

    public abstract CSTAuthModuleHeader onCreateHeader(RelativeLayout container);

    public abstract View onCreateContentView();

    public void initDataForActivity() {

    }

    public void setViewListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadStyle() {
        super.loadStyle();
        if (mHeader != null) {
            mHeader.invalidate();
        }
    }

    @Override
    protected void loadStyleWhenThemeChanged() {
        super.loadStyleWhenThemeChanged();
        // Only the header container is recolored here; the top overlay keeps its current color.
        headerContainer.setBackgroundColor(ThemeUtil.getColor("navBar_backgroundColor"));
    }

    public CSTAuthModuleHeader getHeader() {
        return mHeader;
    }

    /**
     * 设置header显示状态
     */
    public void setHeaderVisibility(int visibility) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visibility);
        }
        // The divider follows the requested visibility even when there is no header view.
        mDivideLine.setVisibility(visibility);
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    /**
     * showLoadingDialog
     * cancel：true时可通过返回键取消弹窗
     * message：提示语
     */
    public void showLoadingDialog(boolean cancel) {
        showLoadingDialog(cancel, null);
    }

    public void showLoadingDialog(boolean cancel, String message) {
        showLoadingDialog(cancel, message, null);
    }

    /**
     * With the config's loading status on, the configured loader receives all three arguments.
     * Otherwise the built-in dialog is created once and reused. The FLAG_ALT_FOCUSABLE_IM entry of
     * dialogConfigMap is applied only when the dialog is first created, so a map passed on later
     * calls leaves the window unchanged.
     */
    public void showLoadingDialog(boolean cancel, String message, Map<String, Object> dialogConfigMap) {
        if (CSTAuthModuleConfigControlUtil.getInstance().getLoadingStatus()) {
            if (CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancel, message, dialogConfigMap);
            }
        } else {
            cancelAble = cancel;
            if (issLoadingDialog == null) {
                issLoadingDialog = new CSTAuthModuleIssLoadingDialog(this);
                if (dialogConfigMap != null) {
                    if (issLoadingDialog.getWindow() != null && dialogConfigMap.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                        issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                }
            } else {
                // A showing dialog is dismissed first, so the new cancelable flag and message take
                // effect on the fresh show.
                if (issLoadingDialog.isShowing()) {
                    issLoadingDialog.dismiss();
                }
            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show(message);
        }
    }

    /***
     * dismissLoading
     */
    public void dismissLoadingDialog() {
        if (CSTAuthModuleConfigControlUtil.getInstance().getLoadingStatus()) {
            if (CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                CSTAuthModuleConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        } else {
            cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }
    }

    /**
     * 显示空数据页
     */
    public void showNoDataView(int reId, String content, int width, int height) {
        // Does nothing for a zero resource id or when there is no empty page. Width and height
        // both pass through CSTAuthModuleScreenUtil.getViewWidth before becoming the image size.
        if (reId != 0 && mNoDataView != null) {
            ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CSTAuthModuleScreenUtil.getViewWidth(width), CSTAuthModuleScreenUtil.getViewWidth(height));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(params);
            iv.setImageResource(reId);
            TextView tv = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            tv.setText(content);
            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works like showNoDataView but also sets a button label and a ripple click listener. It makes
     * the image, text and ripple area visible.
     */
    public void setNoDataView(int reId, String content, String buttonName, int imageWidth, int imageHeight, CSTAuthModuleRippleView.OnRippleCompleteListener onRippleCompleteListener) {
        if (reId != 0 && mNoDataView != null) {
            ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            CSTAuthModuleRippleView rippleView = (CSTAuthModuleRippleView) mNoDataView.findViewById(R.id.rl_no_data);
            Button middleBut = (Button) mNoDataView.findViewById(R.id.but_base_empty_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CSTAuthModuleScreenUtil.getViewWidth(imageWidth), CSTAuthModuleScreenUtil.getViewWidth(imageHeight));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(params);
            iv.setImageResource(reId);
            TextView tv = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            tv.setText(content);
            middleBut.setText(buttonName);
            rippleView.setOnRippleCompleteListener(onRippleCompleteListener);
            mContentView.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            mNoDataView.setVisibility(View.VISIBLE);
            rippleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isShow为true时显示加载动画并隐藏内容，否则隐藏加载页并显示内容
     *
     * @param isShow
     */
    public void showLoadingNoData(boolean isShow) {
        // Without an empty page view (no content view) there is nothing to show or hide here.
        if (mNoDataView == null) {
            return;
        }
        ImageView iv = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        CSTAuthModuleLoadingPageView cstLoadingPageView = (CSTAuthModuleLoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
        // The loading animation takes the image's place on the empty page. Both branches leave the
        // image hidden; of the helpers here, only setNoDataView shows it again.
        if (isShow) {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            cstLoadingPageView.applyAnimation();
            iv.setVisibility(View.GONE);
            cstLoadingPageView.setVisibility(View.VISIBLE);
        } else {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.GONE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
            cstLoadingPageView.clearAnimation();
            iv.setVisibility(View.GONE);
            cstLoadingPageView.setVisibility(View.GONE);
        }
    }

    /**
     * 自定义空页面
     */
    public void fillEmptyView(int reId, String content, int imageWidth, int imageHeight, View emptyView) {
        // Fills a caller-supplied view that uses the same ids; the image is set as a background
        // rather than a source, and visibility is left to the caller.
        if (reId != 0 && emptyView != null) {
            ImageView iv = (ImageView) emptyView.findViewById(R.id.iv_base_empty_bg);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CSTAuthModuleScreenUtil.getViewWidth(imageWidth), CSTAuthModuleScreenUtil.getViewWidth(imageHeight));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            iv.setLayoutParams(params);
            iv.setBackgroundResource(reId);
            TextView tv = (TextView) emptyView.findViewById(R.id.tv_base_empty_bg);
            tv.setText(content);
        }
    }

    /**
     * 隐藏空数据页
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
        // Dismisses any loading dialog so none stays attached to the destroyed activity.
        dismissLoadingDialog();
    }

    public void hideDivideLine() {
        if (mDivideLine == null || mDivideLine.getVisibility() == View.GONE) {
            return;
        }
        mDivideLine.setVisibility(View.GONE);
    }

    /**
     * Returns true at most once per MIN_CLICK_DELAY_TIME, and only when strictly more than that
     * has passed since the last accepted click. Example: with a click accepted at 5000, 5800
     * returns false without moving lastClickTime, 6000 is still false (a gap of exactly 1000), and
     * 6001 returns true.
     */
    public boolean isRespondEvent() {
        boolean flag = false;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            flag = true;
        }
        return flag;
    }
}
