/*
 * Base video playback screen: it reads the launch extras, builds the layout and theme, creates the
 * presenter, and starts playback through a main-thread Handler. The extras carry the video path,
 * thumbnail path, source channel, animation flag and the on-screen rectangle of the originating
 * thumbnail. Subclasses supply initEvent, initVideoPlay, isAnimFinished and onBackEvent. They post
 * DOWNLOAD_PROGRESS to move the circular progress view, ANIM_FINISH when the thumbnail animation
 * ends, and VIDEO_PREPARE_FINISH when the video is ready. With the animation enabled,
 * initVideoPlay is called from whichever of the last two messages arrives second.
 */
package com.syvero.content.business.modular.videoPlayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.modular.videoPlayer.contract.VideoPlayContract;
import com.syvero.content.business.modular.videoPlayer.presenter.VideoPlayPresenter;
import com.syvero.content.business.modular.videoPlayer.widget.AnimImageView;
import com.syvero.content.business.modular.videoPlayer.widget.CircleProgressView;
import com.syvero.content.business.view.base.BaseActivity;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ToastUtil;

/**
 * 视频播放页面的基类
 */
public abstract class BaseVideoPlayActivity extends BaseActivity implements VideoPlayContract.View{
    protected AnimImageView trend_video_thumbnail;// 视频图片
    protected RelativeLayout rootView;// 视频播放页面的主布局
    protected RelativeLayout trends_video_page_top;
    protected String mThumbPath;//视频图片的本地缓存路径
    /**
     * Bundle key under which DOWNLOAD_PROGRESS messages carry the value passed to
     * CircleProgressView.setDegree.
     */
    protected static final String BUNDLE_DOWNLOAD_PERCENT = "degrees";
    protected static final int DOWNLOAD_PROGRESS = 1000;
    protected static final int ANIM_FINISH = 10001;
    protected static final int VIDEO_PREPARE_FINISH = 10002;
    protected ImageView video_page_back;
    protected ImageView video_page_delete;
    protected CircleProgressView mCircleProgressView;
    protected View trend_video_black_v;
    /**
     * Position and size of the thumbnail on the launching screen, read from the extras; each is 0
     * when missing.
     */
    protected int viewTop;
    protected int viewLeft;
    protected int viewWidth;
    protected int viewHeight;
    /**
     * Width and height at which the thumbnail or first frame fits the screen, filled in by the
     * subclass through VideoUtils.getFixWH.
     */
    protected int mWidth;
    protected int mHeight;
    protected VideoPlayContract.Presenter mPresenter;
    /**
     * While false, toastFail shows nothing, and the subclass skips its thumbnail display and frame
     * extraction.
     */
    protected boolean mIsActive = false;
    /**
     * Source channel from the extras. The value 2 selects the opaque black theme in initTheme, and
     * any nonzero value makes VideoAnimActivity paint a black background.
     */
    protected int sourceCannel = 0;

    protected boolean showAnim = false;//是否显示动画

    protected boolean isVideoPrepare = false;//标记视频加载完成
    protected String mVideoPath;
    protected String httpVideoPath;

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case DOWNLOAD_PROGRESS:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        double degrees = bundle.getDouble(BUNDLE_DOWNLOAD_PERCENT);
                        mCircleProgressView.setDegree(degrees);
                    }
                    break;
                case ANIM_FINISH:
                    // When the animation ends before the video is ready, nothing happens here.
                    // VIDEO_PREPARE_FINISH later sees isAnimFinished true and starts playback.
                    if (isVideoPrepare) {
                        initVideoPlay();
                    }
                    break;
                case VIDEO_PREPARE_FINISH:
                    isVideoPrepare = true;
                    // While an enabled animation is still running, playback waits for ANIM_FINISH,
                    // which then finds isVideoPrepare already true.
                    if (showAnim) {
                        if (isAnimFinished()) {
                            initVideoPlay();
                        }
                    } else {
                        initVideoPlay();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    protected abstract void initEvent();

    protected abstract void initVideoPlay();

    /**
     * 动画是否执行完成的标记
     *
     * @return 是否完成
     */
    protected abstract boolean isAnimFinished();

    /**
     * back键处理
     */
    protected abstract void onBackEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read first because initTheme, called from initPage, branches on
        // sourceCannel, and initData positions the thumbnail from the rectangle values. initView
        // needs the content view set in initPage before findViewById can find anything.
        getBundleData();
        //以下函数的调用顺序不能错
        initPage();
        initPresenter();
        initView();
        initEvent();
        initData();
    }

    private void getBundleData() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            mVideoPath = b.getString("videoPath");
            // Both paths start out as the same extras value.
            httpVideoPath = mVideoPath;
            sourceCannel = b.getInt("video_source_channel", 0);
            mThumbPath = b.getString("thumbnail_pic");
            showAnim = b.getBoolean("show_anim", false);
            viewTop = b.getInt("view_top");
            viewLeft = b.getInt("view_left");
            viewWidth = b.getInt("view_width");
            viewHeight = b.getInt("view_height");
        }
    }

    private void initPage() {
        rootView = (RelativeLayout) View.inflate(this, R.layout.content_video_play, null);
        initTheme();
        // The theme is chosen before setContentView is called.
        setContentView(rootView);
    }

    @Override
    protected boolean isImmersedStatusBar() {
        return false;
    }

    private void initTheme() {
        // Any channel other than 2 gets a translucent theme. The launching screen then shows
        // through wherever the root view is transparent, as during hidePicAnim's shrink.
        if (sourceCannel == 2) {
            setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        } else {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
        // On KitKat and later the base activity's top placeholder and top overlay are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTopPlaceholderVisibility(View.GONE);
            setTopOverlayVisibility(View.GONE);
        }
    }

    protected void initView() {
        mCircleProgressView = (CircleProgressView) findViewById(R.id.trend_video_progress);
        trend_video_thumbnail = (AnimImageView) findViewById(R.id.trend_video_thumbnail);
        video_page_back = (ImageView) findViewById(R.id.video_page_back);
        video_page_delete = (ImageView) findViewById(R.id.video_page_delete);
        trend_video_black_v = findViewById(R.id.trend_video_black_v);
        trends_video_page_top = (RelativeLayout) findViewById(R.id.trends_video_page_top);
        trends_video_page_top.setBackgroundColor(ThemeUtil.getTitleBgColor());
        video_page_delete.setImageDrawable(ThemeUtil.getDrawableWithColor("content_video_play_icon_delete",
                "title_bar_right_icon_color"));
        video_page_back.setImageDrawable(ThemeUtil.getDrawableWithColor("content_title_icon_back",
                "title_bar_left_icon_color"));
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void initPresenter() {
        mPresenter = new VideoPlayPresenter(this);
    }

    protected void initData() {
        // The thumbnail starts at the launching screen's rectangle. VideoAnimActivity's enlarge
        // animation starts from this rectangle and its shrink animation returns to it.
        if (trend_video_thumbnail != null) {
            trend_video_thumbnail.setY(viewTop);
            trend_video_thumbnail.setX(viewLeft);
            trend_video_thumbnail.getLayoutParams().width = viewWidth;
            trend_video_thumbnail.getLayoutParams().height = viewHeight;
        }
    }

    protected void toastFail() {
        // The prompt appears only while active. The screen then leaves through onBackPressed, so
        // the subclass's onBackEvent decides how it closes.
        if (mIsActive) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_video_not_usable));
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is never invoked, so the screen closes only if onBackEvent
        // finishes it.
        onBackEvent();
    }

    protected boolean isVideoPlaying() {
        // Reports false once the presenter is gone, for example after onDestroy.
        return mPresenter == null ? false : mPresenter.isPlaying();
    }

    protected boolean isVideoPausing() {
        return mPresenter == null ? false : mPresenter.isPausing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and its reference dropped, so later isVideoPlaying and
        // isVideoPausing calls return false.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mPresenter = null;
    }
}
