/*
 * Builds, entirely in code, a screen for showing a web page: a title row (back icon, close icon,
 * single-line title, empty right-hand container) over a one-pixel line, and under it a frame that
 * stacks a retry/loading layout beneath a TNBWebView, all inside a TNBCustomDrawerLayout. The web
 * view's callbacks keep the title text current and switch between the error panel and the page,
 * and tapping the error panel shows the loading panel and reloads. Back walks the web history
 * before it finishes the host Activity. release() removes the web view's settings from the shared
 * BrowserSettings observers, frees the web view and drops the context, so getTnbWebView returns
 * null afterwards.
 */
package com.valsalin.tmwap.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThemeUtil;
import com.valsalin.tmwap.tmwap.R;
import com.valsalin.tmwap.utils.sharewebview.TNBCustomDrawerLayout;
import com.valsalin.tmwap.utils.sharewebview.changefont.BrowserSettings;
import com.valsalin.tmwap.view.listener.TNBOnLoadStateListener;
import com.valsalin.tmwap.view.listener.TNBOnTitleChangeListener;

public class TNBNavigationBarViewNew extends LinearLayout {

    private static final String TAG = TNBNavigationBarViewNew.class.getSimpleName();
    private static final String LINE_COLOR = "#DDDEE3";
    private static final String DIVIDER_COLOR = "#d8d8d8";
    private static final float DIVIDER_WIDTH = 1.f;
    private static final float DIVIDER_HEIGHT = 20.f;
    private static final float BACK_SIZE = 24.f;
    private static final float CLOSE_SIZE = 24.f;
    private static final float SPACE_SIZE = 15.f;
    private static final float SPACE_SMALL = 10.2f;
    /**
     * Sizes here are in dp; initView multiplies each by the screen density to get pixels.
     */
    private static final int NAVBAR_HEIGHT = 48;
    /**
     * Added before the int cast so dp-to-pixel results round to the nearest pixel instead of
     * truncating, e.g. 10.2dp at density 1.5 gives 15.3 + 0.5 = 15.8, cast to 15.
     */
    private static final float HALF_VALUE = 0.5f;
    /**
     * Cast to Activity by the back-button handler, and read during initView, so every constructor
     * assigns it before calling initView; release sets it to null.
     */
    private Context mContext;
    private LinearLayout llTitle;   //title标题
    private TextView tvCenterTitle;    //中心标题
    private LinearLayout llLeftClose;    //左边关闭按钮的布局
    private LinearLayout llRightShare;    //右边的布局
    /**
     * Only stored and returned here; nothing in this class reads it for layout.
     */
    private boolean isWeiBoShared;
    /**
     * Inflated layout that holds both the retry panel and the loading panel, placed under the web
     * view in the content frame.
     */
    private View nodataView;
    private RelativeLayout rl_no_data_view;//重新加载的view
    private RelativeLayout rl_loading_view;
    private TNBWebView tnbWebView;

    public TNBNavigationBarViewNew(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    /**
     * INVISIBLE keeps the close area's width, so the title text does not shift left.
     */
    public void hideClosed() {
        if (llLeftClose != null) llLeftClose.setVisibility(View.INVISIBLE);
    }

    public void hideShare() {
        if (llRightShare != null) llRightShare.setVisibility(View.INVISIBLE);
    }

    /**
     * GONE collapses the whole title row, unlike hideClosed and hideShare.
     */
    public void hideTitle() {
        if (llTitle != null) llTitle.setVisibility(View.GONE);
    }

    public void showTitle() {
        if (llTitle != null) llTitle.setVisibility(View.VISIBLE);
    }


    public TNBNavigationBarViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public TNBNavigationBarViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(final Context context) {
        // Density turns each dp constant into pixels; at density 3.0 the bar height is 48 * 3 +
        // 0.5 = 144.5, stored as 144.
        float scale = context.getResources().getDisplayMetrics().density;
        int titleOriginalHight = (int) (NAVBAR_HEIGHT * scale + HALF_VALUE);
        int leftBackSize = (int) (BACK_SIZE * scale + HALF_VALUE);
        int leftSpaceSize = (int) (SPACE_SIZE * scale + HALF_VALUE);
        int leftCloseSize = (int) (CLOSE_SIZE * scale + HALF_VALUE);
        int smallSpaceSize = (int) (SPACE_SMALL * scale + HALF_VALUE);
        int dividerWidth = (int) (DIVIDER_WIDTH * scale + HALF_VALUE);
        int dividerHeight = (int) (DIVIDER_HEIGHT * scale + HALF_VALUE);
        // Root container; mainLinearLayout becomes its only child in the last steps of this
        // method.
        TNBCustomDrawerLayout mDrawerLayout = new TNBCustomDrawerLayout(this.getContext());
        LinearLayout mainLinearLayout = new LinearLayout(context);
        mainLinearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLinearLayout.setLayoutParams(layoutParams);
        //标题
        llTitle = new LinearLayout(context);
        llTitle.setOrientation(LinearLayout.HORIZONTAL);
        llTitle.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams llTitleParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleOriginalHight);
        llTitle.setLayoutParams(llTitleParam);
        llTitle.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        mainLinearLayout.addView(llTitle);
        View lineView = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                1);
        lineView.setLayoutParams(lineParams);
        lineView.setBackgroundColor(Color.parseColor(LINE_COLOR));
        mainLinearLayout.addView(lineView);
        //左边
        //占位
        View emptyView1 = new View(context);
        LinearLayout.LayoutParams emptylineParams1 = new LinearLayout.LayoutParams(
                leftSpaceSize,
                LayoutParams.WRAP_CONTENT);
        emptyView1.setLayoutParams(emptylineParams1);
        llTitle.addView(emptyView1);
        LinearLayout llLeftBack = new LinearLayout(context);
        llLeftBack.setOrientation(LinearLayout.HORIZONTAL);
        llLeftBack.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llLeftBackParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        llLeftBack.setLayoutParams(llLeftBackParam);
        llTitle.addView(llLeftBack);
        ImageView btnLeftBack = new ImageView(context);
        btnLeftBack.setBackgroundDrawable(ThemeUtil.getTitleBarBackIcon());
        LinearLayout.LayoutParams btnLeftBackParam = new LinearLayout.LayoutParams(leftBackSize, leftBackSize);
        btnLeftBack.setLayoutParams(btnLeftBackParam);
        llLeftBack.addView(btnLeftBack);
        // Steps back through web history while there is any; on the first page it sets result code
        // 1113 and finishes, which requires the context to be an Activity.
        btnLeftBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tnbWebView.canGoBack()) {
                    getTnbWebView().goBack();
                } else {
                    Activity activity = (Activity) mContext;
                    activity.setResult(1113);
                    activity.finish();
                }
            }
        });
        //占位
        View emptyView2 = new View(context);
        LinearLayout.LayoutParams emptylineParams2 = new LinearLayout.LayoutParams(
                leftSpaceSize, LayoutParams.WRAP_CONTENT);
        emptyView2.setLayoutParams(emptylineParams2);
        llTitle.addView(emptyView2);
        //占位
        View rView = new View(context);
        rView.setLayoutParams(new LinearLayout.LayoutParams(
                leftSpaceSize, LayoutParams.WRAP_CONTENT));
        llTitle.addView(rView);
        llLeftClose = new LinearLayout(context);
        llLeftClose.setOrientation(LinearLayout.HORIZONTAL);
        llLeftClose.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llLeftCloseParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        llLeftClose.setLayoutParams(llLeftCloseParam);
        llTitle.addView(llLeftClose);
        ImageView btnLeftClose = new ImageView(context);
        btnLeftClose.setImageBitmap(BitmapFactory.decodeResource(
                mContext.getResources(), R.drawable.title_left_close));
        btnLeftClose.setColorFilter(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
        LinearLayout.LayoutParams btnLeftCloseParam = new LinearLayout.LayoutParams(leftCloseSize, leftCloseSize);
        btnLeftClose.setLayoutParams(btnLeftCloseParam);
        llLeftClose.addView(btnLeftClose);
        // Finishes the Activity directly, with no history check and no result code, unlike the
        // back button.
        btnLeftClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = (Activity) context;
                activity.finish();
            }
        });
        //占位
        View emptyView3 = new View(context);
        LinearLayout.LayoutParams emptylineParams3 = new LinearLayout.LayoutParams(
                smallSpaceSize, LayoutParams.WRAP_CONTENT);
        emptyView3.setLayoutParams(emptylineParams3);
        llTitle.addView(emptyView3);
        //中心文本
        tvCenterTitle = new TextView(context);
        tvCenterTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams tvCenterTitleParam = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, 1.0f);
        tvCenterTitle.setLayoutParams(tvCenterTitleParam);
        tvCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        tvCenterTitle.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));
        // TruncateAt.valueOf("END") is TruncateAt.END, so long titles end in an ellipsis on their
        // single line.
        tvCenterTitle.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        tvCenterTitle.setSingleLine(true);
        llTitle.addView(tvCenterTitle);
        //右边按钮布局
        llRightShare = new LinearLayout(context);
        llRightShare.setOrientation(LinearLayout.HORIZONTAL);
        llRightShare.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llRightShareParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                titleOriginalHight);
        llRightShare.setLayoutParams(llRightShareParam);
        llTitle.addView(llRightShare);
        //内容布局
        FrameLayout coontentFrameLayout = new FrameLayout(context);
        coontentFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nodataView = View.inflate(mContext, R.layout.mwap_no_data, null);
        nodataView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rl_no_data_view = (RelativeLayout) nodataView.findViewById(R.id.rl_no_data_view);
        rl_loading_view = (RelativeLayout) nodataView.findViewById(R.id.rl_loading_view);
        // Retry swaps the retry panel for the loading panel before reloading, so the user sees
        // progress until onLoadSucsess or onLoadFailed fires.
        rl_no_data_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_no_data_view.setVisibility(View.GONE);
                rl_loading_view.setVisibility(View.VISIBLE);
                tnbWebView.reload();
            }
        });
        tnbWebView = new TNBWebView(context);
        LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tnbWebView.setLayoutParams(webViewParams);
        // Empty titles are ignored, so the last non-empty title stays on screen.
        tnbWebView.setTitleChangeListener(new TNBOnTitleChangeListener() {
            @Override
            public void onTitleChange(String title) {
                if (!TextUtils.isEmpty(title)) {
                    tvCenterTitle.setText(title);
                }
            }
        });
        // Unlike the title listener, this writes whatever getTitle returns, even an empty one; the
        // null checks guard calls that come after release.
        tnbWebView.setOnLoadFinishListener(new TNBWebView.TNBOnLoadFinishListener() {
            @Override
            public void onLoadFinish() {
                if (tvCenterTitle != null && tnbWebView != null) {
                    tvCenterTitle.setText(tnbWebView.getTitle());
                }
            }
        });
        // Failure hides the web view so the nodataView beneath it shows, with the retry panel up
        // and loading hidden; success hides nodataView again.
        tnbWebView.setOnLoadStateListener(new TNBOnLoadStateListener() {
            @Override
            public void onLoadFailed() {
                if (tnbWebView != null) {
                    tnbWebView.setVisibility(View.GONE);
                }
                nodataView.setVisibility(View.VISIBLE);
                rl_no_data_view.setVisibility(View.VISIBLE);
                rl_loading_view.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSucsess() {
                nodataView.setVisibility(View.GONE);
                if (tnbWebView != null) {
                    tnbWebView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Registered here and removed in release; without that removal the shared BrowserSettings
        // would keep holding this web view's settings.
        BrowserSettings.getInstance().addObserver(tnbWebView.getSettings());
        // Order matters: nodataView is added first, so in the FrameLayout the web view is drawn on
        // top and nodataView shows only while the web view is GONE.
        coontentFrameLayout.addView(nodataView);
        coontentFrameLayout.addView(tnbWebView);
        // Hands the web view both the main column and the title row.
        tnbWebView.setParent(mainLinearLayout, llTitle);
        mainLinearLayout.addView(coontentFrameLayout);
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mDrawerLayout.addView(mainLinearLayout, contentParam);
        this.addView(mDrawerLayout);
        SensorsDataUtils.showUpWebView(tnbWebView);
    }

    public boolean isWeiBoShared() {
        return isWeiBoShared;
    }

    public void setWeiBoShared(boolean weiBoShared) {
        isWeiBoShared = weiBoShared;
    }

    /**
     * Returning false means this container never takes touch events for itself, so every gesture
     * reaches the drawer and web view below.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    public TNBWebView getTnbWebView() {
        return tnbWebView;
    }

    /**
     * No null check, unlike hideTitle; llTitle is set in every constructor, so this only relies on
     * construction having finished.
     */
    public void setTitleVisibility(boolean isTitle) {
        llTitle.setVisibility(isTitle ? VISIBLE : GONE);
    }

    public void setTitleContent(String strTitle) {
        tvCenterTitle.setText(strTitle);
    }

    /**
     * Settings must be read for deleteObserver before releaseWebview runs, and the business
     * listener is cleared first; afterwards the load callbacks skip their web view work because of
     * their null checks.
     */
    public void release() {
        if (tnbWebView != null) {
            BrowserSettings.getInstance().deleteObserver(tnbWebView.getSettings());
            tnbWebView.setOnBusinessListener(null);
            tnbWebView.releaseWebview();
        }
        tnbWebView = null;
        mContext = null;
    }

}
