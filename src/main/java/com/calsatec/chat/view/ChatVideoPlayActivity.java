/*
 * Plays a local video full screen and, when opened as an upload preview, shows and controls the
 * upload of the message that carries it. initDataFromFront fills mFrom, mVideoPath and
 * mChatMessageBean from the intent, and onCreateContentView relies on them already being set when
 * it builds the views. In upload mode, a listener keyed by mUploadRefId is registered with the
 * presenter. The presenter's start, progress, finish, cancel and fail callbacks then drive the
 * bottom bar: either close plus progress, or resend. Taps on the video toggle between the bottom
 * bar and the player's action bar. Playback pauses on pause, stop and back.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.calsatec.chat.contract.ChatVideoPlayContract;
import com.calsatec.chat.customviews.ChatVideoPlayView;
import com.calsatec.chat.presenter.ChatVideoPlayPresenter;
import com.calsatec.common.BaseTitleActivity;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.message.CTNMessage;

/**
 * Full-screen video player; with FROM set to FROM_VIDEO_PREVIEW_UPLOAD it also shows upload
 * progress for the message being sent and lets the user cancel or resend it.
 */
public class ChatVideoPlayActivity extends BaseTitleActivity implements ChatVideoPlayContract.View, ChatVideoPlayView.onVideoPlayCallBackListener, View.OnClickListener {

    private static final String TAG = ChatVideoPlayActivity.class.getSimpleName();

    public static final String VIDEO_IS_NO_SOUND = "isNoSound";
    public static final String VIDEO_PATH = "videoPath";

    /**
     * Carries a serialized CTNMessage; when no VIDEO_PATH is given, the path is taken from this
     * message's file body.
     */
    public static final String VIDEO_INFO = "videoInfo";

    /**
     * Integer extra read with a default of -1; only FROM_VIDEO_PREVIEW_UPLOAD turns on upload
     * mode.
     */
    public static final String FROM = "from";

    public static final String COLLECTION_ID = "collectionId";

    /**
     * Message being previewed; stays null when the activity is opened with only a path.
     */
    private CTNMessage mChatMessageBean;
    /**
     * Set only when a message is given without a path; the progress text is drawn only while this
     * is non-null.
     */
    private CommonBody.FileBody mFileBody;
    private String mVideoPath;
    private ChatVideoPlayView playView;
    private ChatVideoPlayContract.Presenter playPresenter;
    /**
     * Listener key: the path's upload identifier plus the hash of the message id.
     */
    private int mUploadRefId;
    private boolean isNoSound;
    private int mFrom;
    private ProgressBar videoPreviewProgress;
    private TextView videoPreviewProgressText;
    private TextView videoPreviewResend;
    /**
     * Whether the bottom bar may appear; false outside upload mode and cleared once the upload
     * finishes.
     */
    private boolean isNeedShowUploadProgress;
    private int mMsgCode;
    private String mCollectionId;
    private ImageView videoPreviewClose;
    private RelativeLayout videoPreviewBottomBar;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }


    @Override
    public View onCreateContentView() {
        // Applies the immersive flags before the content is inflated.
        fullScreen();
        setHeaderVisibility(View.GONE);
        // Created before initView, since registerUploadListener calls into it.
        playPresenter = new ChatVideoPlayPresenter(this);
        View playerView = LayoutInflater.from(this).inflate(R.layout.chat_video_upload_preview, null, false);
        playView = (ChatVideoPlayView) playerView.findViewById(R.id.video_preview);
        videoPreviewProgressText = (TextView) playerView.findViewById(R.id.video_preview_process);
        videoPreviewResend = (TextView) playerView.findViewById(R.id.video_preview_resend);
        videoPreviewProgress = (ProgressBar) playerView.findViewById(R.id.video_preview_progress);
        videoPreviewClose = (ImageView) playerView.findViewById(R.id.video_preview_close);
        videoPreviewBottomBar = (RelativeLayout) playerView.findViewById(R.id.video_preview_bottom_bar);
        initView();
        return playerView;
    }

    private void initView() {
        // Upload mode starts with the action bar hidden and the bottom bar in the upload state;
        // any other mode hides the bottom bar for good.
        if (mFrom == ChatFilePreviewActivity.FROM_VIDEO_PREVIEW_UPLOAD) {
            playView.dismissActionBar();
            initUploadStatus();
            registerUploadListener();
        } else {
            isNeedShowUploadProgress = false;
            videoPreviewBottomBar.setVisibility(View.GONE);
        }
        playView.setIsNoSound(isNoSound);
        playView.setPrepareVideoPath(mVideoPath);
        playView.setOnVideoPlayListener(this);
        playView.setOnClickListener(this);
        // The surface child gets the same listener, so a tap toggles the bars whichever view
        // receives it.
        playView.findViewById(R.id.surface).setOnClickListener(this);
        videoPreviewClose.setOnClickListener(this);
        videoPreviewResend.setOnClickListener(this);
    }

    /**
     * 初始化底部控件的状态，可以继续上传还是取消上传
     */
    private void initUploadStatus() {
        // Without a message nothing is set up, and isNeedShowUploadProgress stays false. With one,
        // the text starts at zero of the file size, and a send status of 5 or 3 shows resend
        // instead of the progress views.
        if(mChatMessageBean!=null){
            isNeedShowUploadProgress = true;
            onStartUpload(-1);
            if(mChatMessageBean.getSendStatus() == 5 || mChatMessageBean.getSendStatus() == 3){
                showContinueUpload(true);
            }else {
                showContinueUpload(false);
            }
        }
    }

    /**
     * 注册上传状态监听
     */
    private void registerUploadListener() {
        String msgId = "";
        if (mChatMessageBean != null) {
            msgId = mChatMessageBean.getMsgId();
        }
        // With no message id the code is 0, so the key is the path identifier alone; the sum is
        // int addition and wraps on overflow.
        mMsgCode = !TextUtils.isEmpty(msgId) ? msgId.hashCode() : 0;
        mUploadRefId = ICloudManager.getInstance().getUploadIdentifier(mVideoPath) + mMsgCode;
        playPresenter.registerUploadListener(mUploadRefId);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        if (intent != null) {
            if(intent.getSerializableExtra(VIDEO_INFO)!=null){
                mChatMessageBean  = (CTNMessage) intent.getSerializableExtra(VIDEO_INFO);
            }
            mVideoPath = intent.getStringExtra(VIDEO_PATH);
            isNoSound = intent.getBooleanExtra(VIDEO_IS_NO_SOUND, false);
            mFrom = intent.getIntExtra(FROM, -1);
            mCollectionId = intent.getStringExtra(COLLECTION_ID);
        }
        // The cast requires the message body to be a CommonBody.FileBody.
        if (mChatMessageBean != null && TextUtils.isEmpty(mVideoPath)) {
            mFileBody = (CommonBody.FileBody) mChatMessageBean.getMsgBody();
            mVideoPath = mFileBody.getLocalPath();
        }
    }

    /**
     * 显示底部控制条
     *
     * @param isShow true - 显示  false - 隐藏
     */
    private void showPreviewBar(boolean isShow) {
        // Showing the bottom bar hides the action bar and hiding it brings the action bar back;
        // outside upload mode, isShow true hides both.
        final int visible = isShow ? View.VISIBLE : View.GONE;
        if (isNeedShowUploadProgress) {
            videoPreviewBottomBar.setVisibility(visible);
        } else {
            videoPreviewBottomBar.setVisibility(View.GONE);
        }
        if (isShow) {
            playView.dismissActionBar();
        } else {
            playView.showActionBar();
        }
    }

    /**
     * 显示上传进度相关view
     *
     * @param isShow true - 显示  false - 隐藏
     */
    private void showProgressView(boolean isShow) {
        final int visible = isShow ? View.VISIBLE : View.GONE;
        videoPreviewClose.setVisibility(visible);
        videoPreviewProgress.setVisibility(visible);
        videoPreviewProgressText.setVisibility(visible);
    }

    /**
     * 显示继续上传还是取消上传
     *
     * @param needShowContinueUpload true - 显示继续上传  false - 隐藏
     */
    private void showContinueUpload(boolean needShowContinueUpload) {
        // Resend and the close/progress group are never visible together.
        final int visible = needShowContinueUpload ? View.VISIBLE : View.GONE;
        videoPreviewResend.setVisibility(visible);
        showProgressView(!needShowContinueUpload);
    }

    /**
     * 显示上传进度的文字
     *
     * @param current 当前上传大小
     * @param total   总大小
     */
    private void showUploadProgressText(long current, long total) {
        if (videoPreviewProgressText != null) {
            videoPreviewProgressText.setText(getResources().getString(
                    R.string.chat_video_preview_status_process,
                    String.valueOf(Formatter.formatFileSize(this, current)),
                    Formatter.formatFileSize(this, total)));
        }
    }

    /**
     * A true result makes onClick hide the bottom bar; in plain mode it is true when the action
     * bar is hidden, so that tap brings the action bar back.
     */
    private boolean isShowPreviewBar() {
        boolean isHide;
        if (!isNeedShowUploadProgress) {
            isHide = !playView.isShowActionBar();
        } else {
            isHide = videoPreviewBottomBar.getVisibility() == View.VISIBLE;

        }
        return isHide;
    }

    private void fullScreen() {
        // IMMERSIVE_STICKY needs API 19. Whenever the system bars reappear, the listener reapplies
        // full screen after 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final View decorView = getWindow().getDecorView();
            doFullScreen(decorView);

            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    //延迟500毫秒将需要隐藏的View进行隐藏
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                doFullScreen(decorView);
                            }
                        }, 500);
                    }
                }
            });
        }


    }

    private void doFullScreen(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paused on both onPause and onStop, so playback never continues in the background.
        pauseVideo();
    }

    @Override
    public void pauseVideo() {
        if (playView != null) {
            playView.pausePlay();
        }
    }

    @Override
    public void playVideo() {
        if (playView != null) {
            playView.startPlay();
        }
    }

    @Override
    public void onStartUpload(int refId) {
        if (mFileBody != null) {
            long sizeLong = mFileBody.getSize();
            showUploadProgressText(0, sizeLong);
        }
    }

    @Override
    public void onProgressUpload(int refId, long current, long total) {
        // current*100 is long arithmetic, e.g. 2,500,000 of 10,000,000 gives 25; total is the
        // divisor and must be non-zero.
        int percent = (int) ((current * 100) / total);
        videoPreviewProgress.setProgress(percent);
        if (mFileBody != null) {
            long sizeLong = mFileBody.getSize();
            // Rescales to the message's own file size, e.g. size 8,000,000 at a quarter done shows
            // 2,000,000.
            long currentSize = sizeLong * current / total;
            showUploadProgressText(currentSize, sizeLong);
        }
    }

    @Override
    public void onFinishUpload(int refId, String url) {
        // The flag is cleared first, so showPreviewBar hides the bottom bar permanently and
        // restores the action bar.
        isNeedShowUploadProgress = false;
        showPreviewBar(false);
    }

    @Override
    public void onCancelUpload(int refId) {
        // Cancel and failure both leave the user with the resend option.
        showContinueUpload(true);
    }

    @Override
    public void onFailUpload(int refId) {
        showContinueUpload(true);
    }

    @Override
    public void setPresenter(ChatVideoPlayContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onBack() {
        pauseVideo();
        finish();
    }

    @Override
    public void onMorePress() {
        // Without a message, a temporary body is built from the path; an empty format falls back
        // to video/mp4.
        CommonBody.FileBody mMsgBody = null;
        if (mChatMessageBean != null) {
            mMsgBody = (CommonBody.FileBody) mChatMessageBean.getMsgBody();
        } else {
            mMsgBody = new CommonBody.FileBody();
            mMsgBody.setFormat("video/mp4");
            mMsgBody.setLocalPath(mVideoPath);
        }
        String format = TextUtils.isEmpty(mMsgBody.getFormat()) ? "video/mp4" : mMsgBody.getFormat();
        playPresenter.onMorePress(mContentView, mMsgBody, format, mCollectionId, mFrom);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The UI switches to resend at once; the cancel itself goes through the attachment manager
        // with the message.
        if (id == R.id.video_preview_close) {
            showContinueUpload(true);
            if (mUploadRefId != -1) {
                ChatAttachmentManager.peekInstance().cancelUploadFile(mChatMessageBean);
            }
        } else if (id == R.id.video_preview_resend) {
            // Brings the progress views back before the presenter resends the message.
            showContinueUpload(false);
            playPresenter.doReSendFileVideo(mChatMessageBean);
        } else if (id == R.id.video_preview || id == R.id.surface) {
            if (isShowPreviewBar()) {
                showPreviewBar(false);
            } else {
                showPreviewBar(true);
            }
        }
    }
}
