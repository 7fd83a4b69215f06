/*
 * Hosts a TNBWebView inside an inflated layout with a title bar, and switches between the page, a
 * loading panel, a load-failure panel and a deleted-card panel as load events arrive. initView
 * routes title-bar taps to this view's onClick and registers listeners on the web view that update
 * the title text and panel visibility. A host sets the presenter with setmPresenter before
 * setAppInfo, because setAppInfo reads the collect status from the presenter only when one is set.
 * setAppInfo then chooses whether the right-side buttons show, and sets either the collect icon or
 * the deleted-card panel. release drops the web view and the context, so methods that use them
 * must not be called afterwards.
 */
package com.syvero.tcreader.mwap.appui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tcreader.R;
import com.syvero.tcreader.mutual.TcreaderOpenFrameAssist;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.mwap.appui.listener.TNBOnLoadStateListener;
import com.syvero.tcreader.mwap.appui.listener.TNBOnTitleChangeListener;
import com.syvero.tcreader.mwap.appui.presenter.AppDisplayPresenter;
import com.syvero.tcreader.widget.SharePopupWindow;

/**
 * WebView 内容 view
 */
public class TNBWebViewContentView extends LinearLayout implements View.OnClickListener {
    private LinearLayout mainLinearLayout;
    private RelativeLayout llTitle;
    private LinearLayout leftView;
    private LinearLayout rightView;
    private TextView titleview;
    private TextView right_collectlist;
    private ImageView right_mcollect;
    private ImageView right_more;
    private View nodataView;
    private ProgressWheel pw_progress_wheel;//加载框动画
    private RelativeLayout rl_no_data_view;//数据加载失败
    private RelativeLayout rl_loading_view;//数据加载中
    private TNBWebView tnbWebView;
    private RelativeLayout deletecardView;
    /**
     * onClick casts this to Activity, so the back, close and collection-list buttons only work
     * when the view is built with an Activity context.
     */
    private Context mContext;
    private boolean isWeiBoShared;
    private AppDisplayPresenter mPresenter;
    /**
     * Stored by setAppInfo; until it is set, a call to showCollectionBtn with no arguments does
     * nothing.
     */
    private OpenMwapInfo appInfo;

    public TNBWebViewContentView(Context context) {
        super(context);
        this.mContext = context;
        initView(context);
    }

    public TNBWebViewContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public TNBWebViewContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    public void setmPresenter(AppDisplayPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    private void initView(Context context) {
        // Inflated with no root and attached as this view's only child at the end of initView, so
        // the child gets the default layout params of LinearLayout.addView.
        View pLayout = inflate(context, R.layout.mwap_content, null);
        mainLinearLayout = (LinearLayout) pLayout.findViewById(R.id.mainLinearLayout);
        llTitle = (RelativeLayout) pLayout.findViewById(R.id.llTitle);
        leftView = (LinearLayout) pLayout.findViewById(R.id.leftView);
        rightView = (LinearLayout) pLayout.findViewById(R.id.rightView);
        ImageView left_back = (ImageView) pLayout.findViewById(R.id.left_back);
        ImageView left_close = (ImageView) pLayout.findViewById(R.id.left_close);


        titleview = (TextView) pLayout.findViewById(R.id.titleview);
        right_collectlist = (TextView) pLayout.findViewById(R.id.right_collectlist);
        right_mcollect = (ImageView) pLayout.findViewById(R.id.right_mcollect);
        right_more = (ImageView) pLayout.findViewById(R.id.right_more);
        left_back.setOnClickListener(this);
        left_close.setOnClickListener(this);
        right_collectlist.setOnClickListener(this);
        right_mcollect.setOnClickListener(this);
        right_more.setOnClickListener(this);

        nodataView = pLayout.findViewById(R.id.nodataView);

        rl_no_data_view = (RelativeLayout) pLayout.findViewById(R.id.rl_no_data_view);
        rl_loading_view = (RelativeLayout) pLayout.findViewById(R.id.rl_loading_view);
        pw_progress_wheel = (ProgressWheel) pLayout.findViewById(R.id.pw_progress_wheel);
        // The wheel starts spinning at construction, so the loading panel animates from the start;
        // nothing in this class stops it.
        pw_progress_wheel.spin();
        deletecardView = (RelativeLayout) pLayout.findViewById(R.id.deletecardView);
        // Tapping the failure panel retries: it hides the failure and deleted-card panels, shows
        // the loading panel and reloads. tnbWebView is assigned only below, but the click runs
        // later, by which time the field is set.
        rl_no_data_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rl_no_data_view.setVisibility(View.GONE);
                deletecardView.setVisibility(View.GONE);
                rl_loading_view.setVisibility(View.VISIBLE);
                tnbWebView.reload();

            }
        });
        tnbWebView = (TNBWebView) pLayout.findViewById(R.id.tnbWebView);
        tnbWebView.setParent(mainLinearLayout, llTitle);
        tnbWebView.setTitleChangeListener(new TNBOnTitleChangeListener() {

            @Override
            public void onTitleChange(String title) {
                // Null or empty titles are ignored, so a page with no title keeps the text already
                // shown.
                if (!TextUtils.isEmpty(title)) {
                    titleview.setText(title);
                }
            }
        });

        tnbWebView.setOnLoadFinishListener(new TNBWebView.TNBOnLoadFinishListener() {

            @Override
            public void onLoadFinish() {
                // Unlike the title-change listener, this writes getTitle() even when it is empty;
                // the null check covers a callback arriving after release() has cleared
                // tnbWebView.
                if (titleview != null && tnbWebView != null) {
                    titleview.setText(tnbWebView.getTitle());
                }
            }
        });
        // Only nodataView and the web view are toggled on success; the panels inside nodataView
        // keep whatever visibility they were last given.
        tnbWebView.setOnLoadStateListener(new TNBOnLoadStateListener() {
            @Override
            public void onLoadFailed() {
                tnbWebView.setVisibility(View.GONE);
                nodataView.setVisibility(View.VISIBLE);
                rl_no_data_view.setVisibility(View.VISIBLE);
                rl_loading_view.setVisibility(View.GONE);
                deletecardView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSucsess() {
                nodataView.setVisibility(View.GONE);
                tnbWebView.setVisibility(View.VISIBLE);

            }
        });

        this.addView(pLayout);

    }

    @Override
    public void onClick(View v) {
        // Back first walks the WebView history and finishes the Activity only when there is no
        // page to go back to.
        if (v.getId() == R.id.left_back) {
            if (tnbWebView.canGoBack()) {
                getTnbWebView().goBack();
            } else {
                ((Activity) mContext).finish();
            }
        } else if (v.getId() == R.id.left_close) {
            ((Activity) mContext).finish();
        } else if (v.getId() == R.id.right_collectlist) {
            // Request code 10001 returns its result to the host Activity's onActivityResult, not
            // to this view.
            new TcreaderOpenFrameAssist().startActivityToMyCollect(((Activity) mContext), 10001);
        } else if (v.getId() == R.id.right_mcollect) {
            //收藏
            if (mPresenter != null) {
                // The tap does nothing until setmPresenter has been called.
                mPresenter.setCollectStatus();
            }
        } else if (v.getId() == R.id.right_more) {
            //更多
            SharePopupWindow pop = new SharePopupWindow(mContext, null);
            // A new share popup is created on each tap and shown at the top centre of
            // mainLinearLayout with no offset.
            pop.showAtLocation(mainLinearLayout, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public boolean isWeiBoShared() {
        return isWeiBoShared;
    }

    public void setWeiBoShared(boolean isWeiBoShared) {
        this.isWeiBoShared = isWeiBoShared;
    }

    public TNBWebView getTnbWebView() {
        return tnbWebView;
    }

    /**
     * INVISIBLE keeps the space leftView takes in the title bar, where GONE would release it.
     */
    public void hideClosed() {
        if (leftView != null) {
            leftView.setVisibility(INVISIBLE);
        }
    }

    public void operationisShow(OpenMwapInfo appInfo) {
        // fromWhere equal to 1 is the only value that shows the right-side buttons; for example 0
        // or 2 hides them with GONE.
        int type =appInfo.getFromWhere();
        if (rightView != null) {
            if (type == 1) {
                rightView.setVisibility(VISIBLE);
            } else {
                rightView.setVisibility(GONE);
            }
        }

    }

    public void hideTitle() {
        if (llTitle != null) {
            llTitle.setVisibility(GONE);
        }
    }

    public void showTitle() {
        if (llTitle != null) {
            llTitle.setVisibility(VISIBLE);
        }
    }

    /**
     * Same effect as showTitle or hideTitle, chosen by the flag.
     */
    public void setTitleVisibility(boolean isTitle) {
        if (isTitle) {
            llTitle.setVisibility(VISIBLE);
        } else {
            llTitle.setVisibility(GONE);
        }

    }

    /**
     * Call only when the view is finished with: afterwards setAppInfo, cardDeletedUI, the retry
     * tap and the title-bar buttons all need tnbWebView or mContext.
     */
    public void release() {
        if (tnbWebView != null) {
            tnbWebView.releaseWebview();
        }
        tnbWebView = null;
        mContext = null;
    }

    public void setTitleContent(String strTitle) {
        titleview.setText(strTitle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;//if return true , the event won't dispatch to WebView
    }

    /**
     * 增加一个设置初始化appInfo的方法
     *
     * @param appInfo
     */
    public void setAppInfo(OpenMwapInfo appInfo) {
        this.appInfo = appInfo;
        operationisShow(appInfo);
        // A URL equal to "-1" shows the deleted-card panel instead of the page; any other URL
        // keeps the page and sets the collect icon.
        if (!TextUtils.equals(appInfo.getUrl(), "-1")) {
            if (mPresenter != null) {
                // Passing the status as the single vararg makes showCollectionBtn take its 0/1
                // branch instead of the database lookup.
                int collectStatus = mPresenter.getCollectStatus();
                showCollectionBtn(collectStatus);
            }
        } else {
            tnbWebView.setVisibility(View.GONE);
            nodataView.setVisibility(View.VISIBLE);
            rl_no_data_view.setVisibility(View.GONE);
            rl_loading_view.setVisibility(View.GONE);
            deletecardView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 根据状态展示那张按钮
     *
     * @param type //0未收藏，1已经收藏
     */
    public void showCollectionBtn(int... type) {
        // With no argument, or an explicit null array, the status comes from the local collection
        // database keyed by appInfo.getToCardUrl(): a stored record shows collect_yes, and no
        // record shows collect_no.
        if (type == null || type.length == 0) {
            if (appInfo != null) {
                TCReaderCollection bean = TCReaderCollectionDBMgr.getInstance().getTCReaderCollection(appInfo.getToCardUrl());
                if (bean != null) {
                    right_mcollect.setImageResource(R.drawable.collect_yes);
                } else {
                    right_mcollect.setImageResource(R.drawable.collect_no);
                }
            }
            return;
        }
        if (type != null && type.length > 0) {
            int collectStatus = type[0];
            // Values other than 0 and 1 leave the icon as it was; showCollectionBtn(2), for
            // example, changes nothing.
            if (collectStatus == 0) {
                right_mcollect.setImageResource(R.drawable.collect_no);
            } else if (collectStatus ==1) {
                right_mcollect.setImageResource(R.drawable.collect_yes);
            }
        }
    }

    /**
     * 卡片被删除的UI
     */
    public void cardDeletedUI() {
        // Shows the same panels as setAppInfo's "-1" branch: only the deleted-card panel inside
        // nodataView.
        tnbWebView.setVisibility(View.GONE);
        nodataView.setVisibility(View.VISIBLE);
        rl_no_data_view.setVisibility(View.GONE);
        rl_loading_view.setVisibility(View.GONE);
        deletecardView.setVisibility(View.VISIBLE);
    }

}
