/*
 * Builds a themed title bar that drives a ToongineView. On construction it inflates its layout,
 * colours the background, back, close and title views from ThemeConfigUtil, and subscribes to
 * share-button events on GlobalEventBus. setToongineView then links the bar to a page view and
 * installs a TitleChangeListener, so page titles and show or hide requests flow from that view
 * back into this bar. The back button walks the web history before finishing the host, the close
 * button finishes it at once, and the share button hands the page's AEWebView to ShareUtil. The
 * context must be an Activity, and a ToongineView must be set before the back or share button is
 * tapped, because their handlers cast mContext and use mToongineView.
 */
package com.syvero.toongine.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.view.lister.TitleChangeListener;
import com.syvero.toongine.nativeapi.share.ShareUtil;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.ICallback;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThemeUtil;

/**
 * title bar that built in ToongineView.
 */
public class NavigationBarView extends LinearLayout {
    /*=======================================================================================*
    |                                       常量( 方法 > 变量 )                               |
    *========================================================================================*/
    private static final String TAG = NavigationBarView.class.getSimpleName();

    /*=======================================================================================*
    |                                       变量( 对象 > 基础 )                                |
    *========================================================================================*/
    private Context mContext;
    private TextView mTitleTextView;
    /**
     * Holds what inflate returned; with this bar as parent that is the bar itself, so hiding it
     * hides the whole title bar.
     */
    private View mNavigationbarView;
    /**
     * Page view the buttons and title act on; stays null until setToongineView receives a non-null
     * view.
     */
    private ToongineView mToongineView;
    private RelativeLayout rootTitle;
    private ImageView shareButton;
    private Drawable moreShareIcon;
    private Drawable toongineShareIcon;
    /*=======================================================================================*
    |                                    构造方法( 方法 > 变量 )                                |
    *========================================================================================*/
    public NavigationBarView(Context context) {
        super(context);
        this.mContext = context;

        init();
    }

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        init();
    }

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

        init();
    }

    /**
     * Returning false never intercepts, so every touch reaches the child buttons and title.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    private void init() {
        runHandler();
    }

    private void runHandler() {

        // Inflating with this as parent attaches the layout's children directly to the bar, so the
        // findViewById calls below search this bar.
        mNavigationbarView = LayoutInflater.from(mContext).inflate(R.layout.toongine_layout_navigationbar, this);
        rootTitle = (RelativeLayout) findViewById(R.id.toongine_root_title);
        rootTitle.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));

        registerShareChange();

        ImageView backButton = (ImageView) findViewById(R.id.toongine_backButton);
        backButton.setBackgroundDrawable(ThemeUtil.getTitleBarBackIcon());
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps back through the page history while there is one; only on the first page
                // does it finish the host Activity.
                if (mToongineView.canGoBack()) {
                    mToongineView.goBack();
                } else {
                    ((Activity) mContext).finish();
                }
            }
        });

        ImageView closeButton = (ImageView) findViewById(R.id.toongine_closeButton);
        closeButton.setColorFilter(ThemeConfigUtil.getColor("navBar_backButtonTintColor"));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });
        mTitleTextView = (TextView) findViewById(R.id.toongine_currentUrlTitle);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        // valueOf("END") resolves to TruncateAt.END, so a long title is cut with an ellipsis at
        // its end.
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        mTitleTextView.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));

        shareButton = (ImageView) findViewById(R.id.toongine_shareButton);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtil shareUtil = ShareUtil.getInstance();
                // Shares the page view of the linked ToongineView from the host Activity.
                shareUtil.doShare((Activity) mContext, mToongineView.getAeWebView());
            }
        });

    }

    /**
     * Installs a new TitleChangeListener on mToongineView, so it must run only after that field is
     * set, as setToongineView does.
     */
    public void setListener() {
        mToongineView.setTitleChangeListener(new TitleChangeListener() {
            @Override
            public void onTitleChange(String title) {
                // Null or empty titles are ignored, so the previous title stays on screen.
                if (!TextUtils.isEmpty(title)) {
                    mTitleTextView.setText(title);
                }
            }


            @Override
            public void isShowTitle(boolean isShow) {
                if (isShow) {
                    mNavigationbarView.setVisibility(VISIBLE);
                } else {
                    mNavigationbarView.setVisibility(GONE);
                }
            }
        });
    }

    public ToongineView getToongineView() {
        return mToongineView;
    }

    /**
     * A null argument is only logged; any previously linked view and its listener stay in place.
     */
    public void setToongineView(ToongineView toongineView) {
        if (toongineView == null) {
            Log.e(TAG, "setToongineView is null");
        } else {
            this.mToongineView = toongineView;
            this.setListener();
        }
    }

    /**
     * Subscribes this bar to event 400 on GlobalEventBus; each GlobalBean's value code decides the
     * share button's state.
     */
    public void registerShareChange() {
        GlobalEventBus.register(this, 400, new ICallback<GlobalBean>() {

            @Override
            public void call(GlobalBean globalBean) {
                shareButton.setVisibility(globalBean.getValue().getCode() == 0 ? View.VISIBLE : View.INVISIBLE);

                // Codes 100 and 101 show the button with the right-button tint, 102 hides it while
                // keeping its space, and any other code, such as 0, shows and tints it; the switch
                // sets the final visibility after the line above.
                switch (globalBean.getValue().getCode()) {
                    case 100:
                        shareButton.setVisibility(View.VISIBLE);
                        shareButton.setColorFilter(ThemeConfigUtil.getColor("navBar_rightButtonTintColor"));
                        break;
                    case 101:
                        shareButton.setVisibility(View.VISIBLE);
                        shareButton.setColorFilter(ThemeConfigUtil.getColor("navBar_rightButtonTintColor"));
                        break;
                    case 102:
                        shareButton.setVisibility(View.INVISIBLE);
                        break;
                    default:
                        shareButton.setColorFilter(ThemeConfigUtil.getColor("navBar_rightButtonTintColor"));
                        shareButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }


}
