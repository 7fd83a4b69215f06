/*
 * Shows a chat file message full-screen and lets the user preview, download, resume or play it.
 * initDataFromFront reads the message, its file body, a collection id and a from code from the
 * intent. onCreateContentView then shows a WebView preview if the presenter accepts the body, or
 * else a file card whose button and tip follow the download status for received files or the send
 * status for sent ones. Transfer callbacks update that card on the UI thread and rewrite the
 * status fields on the shared mFileBody and mMessageBean.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.contract.ChatFilePreviewContract;
import com.calsatec.chat.customviews.ChatAudioPlayView;
import com.calsatec.chat.presenter.ChatFilePreviewPresenter;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.chat.utils.RefreshChatActivityEvent;
import com.calsatec.common.BaseTitleActivity;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

import java.io.File;

public class ChatFilePreviewActivity extends BaseTitleActivity implements ChatFilePreviewContract.View {
    /**
     * Intent extra key under which the serialized message arrives; the collection id and from code
     * are read under literal keys instead.
     */
    public static final String BUNDLE_MESSAGE_BEAN = "message_bean";
    public static final String BUNDLE_SESSION_ID = "session_id";
    public static final String BUNDLE_MAIL_ATTACHMENT = "mail_attachment";
    public static final int FROM_COLLECTION = 100;
    public static final int FROM_VIDEO_PREVIEW_UPLOAD = 101;

    private View mPreviewByWeb;
    private View mPreviewByOther;
    private WebView mWebView;
    private ProgressBar mWebProgressbar;//webview加载网页进度
    private TextView mWebHintView;//webview加载网页失败提示
    private ProgressBar loadingBar;//加载中的进度显示
    private TextView fileProgressTxt;
    private TextView fileTip;
    private ImageView closeLoadingView;
    private View fileLoadingLayout;
    private TextView operTv;
    private ChatAudioPlayView voicePlayView;
    /**
     * Body of mMessageBean; the status values written by the callbacks below (2 on finished
     * download, 3 on failure, 4 on cancel) are the same ones the status switch in
     * onCreateContentView reads back.
     */
    private CommonBody.FileBody mFileBody;
    private ChatFilePreviewPresenter mPresenter;
    private CTNMessage<CommonBody.FileBody> mMessageBean;
    private String mCollectionId;
    /**
     * From code passed through to the settings popup and the video player; it is -1 when the
     * intent carries none.
     */
    private int mFrom;

    /**
     * MIME type used to pick the icon and decide on audio playback; it comes from the body's
     * format, or from the file name suffix when the format is empty.
     */
    private String mMimeType;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        // The right button opens the presenter's settings popup, which receives the message, body,
        // collection id and from code as they stand at click time.
        navigationBuilder.setRightResName("common_dot_more_white_vertical_new");
        navigationBuilder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                mPresenter.showSettingPop(mContentView, mMessageBean, mFileBody, mCollectionId, mFrom);
            }

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onTitleClick(String title) {

            }
        });
        navigationBuilder.setType(3);
        return navigationBuilder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initDataFromFront() {
        // Makes sure the app cache directory exists before anything can be downloaded into it.
        super.initDataFromFront();
        File sdFile = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_FILE);
        if (!sdFile.exists()) {
            sdFile.mkdirs();
        }

        // The cast is unchecked: any serializable extra under this key is treated as a file
        // message, and without one mMessageBean stays null so onCreateContentView finishes the
        // screen.
        if (getIntent().getSerializableExtra(BUNDLE_MESSAGE_BEAN) != null) {
            mMessageBean = (CTNMessage<CommonBody.FileBody>) getIntent().getSerializableExtra(BUNDLE_MESSAGE_BEAN);
        }
        if (mMessageBean != null) {
            mFileBody = mMessageBean.getMsgBody();
        }
        mCollectionId = getIntent().getStringExtra("collectionId");
        mFrom = getIntent().getIntExtra("from", -1);

        // The presenter is created here because onCreateContentView and dispatchTouchEvent call it
        // without a null check.
        mPresenter = new ChatFilePreviewPresenter(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // For web previews every touch is passed to the presenter with the navigation bar and
        // WebView before normal dispatch, so the title bar can react to scrolling; the event
        // itself is still delivered unchanged.
        if (mMessageBean != null && mPresenter.canPreviewByWebview(mFileBody) && mWebView != null) {
            mPresenter.handleTitle(mNavigationBar, mWebView, ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View onCreateContentView() {
        View view = null;
        // Without a message or body the screen closes and a null content view is returned.
        if (mMessageBean != null && mMessageBean.getMsgBody() != null) {
            view = View.inflate(this, R.layout.activity_file_preview_parent, null);
            mPreviewByWeb = view.findViewById(R.id.file_preview_webview);
            mPreviewByOther = view.findViewById(R.id.file_preview);

            // Two layouts share one parent view: the WebView branch is chosen when the presenter
            // says the body can be previewed that way, and every other file gets the icon, name,
            // size and action-button card.
            if (mPresenter.canPreviewByWebview(mFileBody)) {
                showPreviewByWeb();
                showPreviewFileOnLine(view);
            } else {
                showPreviewByOther();
                // A supported video that is already downloaded (status 2) with its local file
                // present skips the card and goes straight to the player, which also finishes this
                // screen.
                if (isDisplayVideo(mFileBody) && mFileBody.getStatus() == 2 && isFileAvailable(mFileBody)) {
                    openVideoPlayView();
                }

                ImageView fileIcon = (ImageView) view.findViewById(R.id.file_icon_iv);
                TextView fileNameTv = (TextView) view.findViewById(R.id.file_name_tv);
                TextView fileSizeTv = (TextView) view.findViewById(R.id.file_size_tv);
                voicePlayView = (ChatAudioPlayView) view.findViewById(R.id.file_music_play);
                fileProgressTxt = (TextView) view.findViewById(R.id.file_preview_progress_txt);
                fileTip = (TextView) view.findViewById(R.id.file_tip);
                operTv = (TextView) view.findViewById(R.id.file_operate_tv);
                fileLoadingLayout = view.findViewById(R.id.file_loading_hint_layout);
                loadingBar = (ProgressBar) fileLoadingLayout.findViewById(R.id.file_preview_progress);
                closeLoadingView = (ImageView) fileLoadingLayout.findViewById(R.id.file_preview_close);

                mMimeType = mFileBody.getFormat();
                String fileName = mFileBody.getDesc() == null ? "" : mFileBody.getDesc();
                // Example: "report.pdf" has its last dot at index 6, so the suffix is
                // substring(7), "pdf", which is looked up as a MIME type.
                if (TextUtils.isEmpty(mMimeType)) {//format为空，按文件后缀获取
                    // With no dot, lastIndexOf gives -1 and the whole name is used as the suffix.
                    // A null desc has already been turned into an empty name above.
                    String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
                    mMimeType = ChatUtils.getInstance().getMimeTypeBySuffix(suffix);
                }
                int iconResource = ChatUtils.getIconResFromMime(mMimeType);
                fileIcon.setImageResource(iconResource);
                if (TextUtils.isEmpty(fileName)) {
                    fileName = "";
                }
                fileNameTv.setText(fileName);
                mNavigationBar.refreshTitle(fileName);
                fileSizeTv.setText(getFileSizeText());
                // The progress label starts at zero out of the full size, e.g. "0 B" of "2.0 MB",
                // until onProcess updates it.
                fileProgressTxt.setText(getResources().getString(R.string.chat_video_preview_status_process, String.valueOf(Formatter.formatFileSize(ChatFilePreviewActivity.this, 0)), getFileSizeText()));
                operTv.setVisibility(View.VISIBLE);
                fileLoadingLayout.setVisibility(View.GONE);

                //文件接收方状态
                if (mMessageBean.isMyMsg() == 0) {
                    switch (mFileBody.getStatus()) {
                        case 0:
                            operTv.setText(R.string.chat_file_click_download);
                            fileTip.setVisibility(View.VISIBLE);
                            fileTip.setText(R.string.chat_file_download_tip);
                            break;
                        case 1:
                            operTv.setVisibility(View.GONE);
                            fileTip.setVisibility(View.GONE);
                            fileLoadingLayout.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                        case 4:
                            fileTip.setVisibility(View.GONE);
                            operTv.setText(R.string.chat_file_continue_download);
                            break;
                        case 2:
                        default:
                            defaultStatus();
                            break;
                    }

                } else {
                    //文件发送方状态
                    switch (mMessageBean.getSendStatus()) {
                        case 1:
                            fileTip.setVisibility(View.GONE);
                            operTv.setVisibility(View.GONE);
                            fileLoadingLayout.setVisibility(View.VISIBLE);
                            break;
                        case 5:
                        case 3:
                            fileTip.setVisibility(View.GONE);
                            operTv.setText(R.string.chat_file_continue_upload);
                            break;
                        default:
                            defaultStatus();
                            break;
                    }
                    // This runs after the switch, so a sent file whose body status is 0 always
                    // ends up showing the download prompt, whatever the send status chose.
                    if (mFileBody.getStatus() == 0) {
                        operTv.setText(R.string.chat_file_click_download);
                        fileTip.setVisibility(View.VISIBLE);
                        fileTip.setText(R.string.chat_file_download_tip);
                    }
                }

                // The presenter gets the message and body before any click handler below can start
                // a transfer.
                mPresenter.registerListener(mMessageBean, mFileBody);
                operTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status -2 previews at once; status 2 resends when the upload was
                        // cancelled (5) or failed (3) and previews otherwise; every other status
                        // starts a download.
                        if (mFileBody != null) {
                            if (mFileBody.getStatus() == -2) {
                                mPresenter.startFilePreview(mFileBody);
                            } else if (mFileBody.getStatus() == 2) {
                                if (mMessageBean.getSendStatus() == 5
                                        || mMessageBean.getSendStatus() == 3) {
                                    mPresenter.doReSendFile(mMessageBean);
                                } else {
                                    mPresenter.startFilePreview(mFileBody);
                                }
                            } else {
                                mPresenter.startDownLoad(mMessageBean);
                            }
                        }
                    }
                });
                closeLoadingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close icon on the loading bar cancels the running transfer; the
                        // resulting onCancel callback restores the button.
                        mPresenter.cancelTask(mMessageBean);
                    }
                });

                //界面对控件属性的定制化配置
                initCustomization();
            }
        } else {
            finish();
        }

        return view;
    }

    private void showPreviewByWeb() {
        mPreviewByWeb.setVisibility(View.VISIBLE);
        mPreviewByOther.setVisibility(View.GONE);
    }

    private void showPreviewByOther() {
        mPreviewByWeb.setVisibility(View.GONE);
        mPreviewByOther.setVisibility(View.VISIBLE);
    }

    /**
     * 显示WebView，进行文档预览
     */
    private void showPreviewFileOnLine(View view) {
        // Also reached from onFinish after a download, so it re-finds the views and re-sets the
        // WebView each time instead of assuming they were set up.
        showPreviewByWeb();
        if (mFileBody.getDesc() != null) {
            mNavigationBar.refreshTitle(mFileBody.getDesc());
        }
        mWebView = (WebView) view.findViewById(R.id.preview_webview);
        mWebProgressbar = (ProgressBar) view.findViewById(R.id.preview_web_progressbar);
        mWebHintView = (TextView) view.findViewById(R.id.preview_web_hint);

        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setInitialScale(100);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebProgressbar.setVisibility(View.GONE);//加载完毕进度条消失
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mWebProgressbar.setVisibility(View.GONE);
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        webSettings.setSupportZoom(true);//支持缩放，是下面那个的前提。
        webSettings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        // The page is not loaded here; the presenter builds an HTML file and answers through
        // htmlPrepared or htmlFailed.
        mPresenter.preparedHtml(mFileBody);
    }

    /**
     * 文件发送方或接收方初始状态
     */
    private void defaultStatus() {
        // Ready state shared by sender and receiver: audio files try the embedded player, all
        // others offer opening in another app.
        if (ChatUtils.getInstance().isAudioFile(mMimeType)) {
            showAudioAndPlay(mFileBody);
        } else {
            showDefault();
        }
    }

    private void showAudioAndPlay(CommonBody.FileBody fileBean) {
        // Playback needs a real local file; with no path or a missing file the generic
        // open-in-other-app state is shown instead.
        if (!TextUtils.isEmpty(fileBean.getLocalPath()) && new File(fileBean.getLocalPath()).exists()) {
            fileBean.setFormat(MimeTypeMap.getSingleton().getMimeTypeFromExtension(mMimeType));
            // The other controls are hidden only once the player reports it is prepared, so until
            // then the card keeps its previous buttons.
            voicePlayView.setAudioPrepare(new ChatAudioPlayView.IAudioPrepare() {
                @Override
                public void onPrepare() {
                    fileTip.setVisibility(View.GONE);
                    operTv.setVisibility(View.GONE);
                    fileLoadingLayout.setVisibility(View.GONE);
                    voicePlayView.setVisibility(View.VISIBLE);
                }
            });
            voicePlayView.setVoicePath(fileBean.getLocalPath());
        } else {
            showDefault();
        }
    }

    private void showDefault() {
        voicePlayView.setVisibility(View.GONE);
        fileTip.setVisibility(View.VISIBLE);
        operTv.setVisibility(View.VISIBLE);
        operTv.setText(R.string.chat_file_open_other_app);
        fileTip.setText(R.string.chat_file_tip);
    }

    /**
     * Only MP4, QuickTime and 3GP formats count as playable video, matched against the body's own
     * format string rather than the suffix-derived mMimeType.
     */
    private boolean isDisplayVideo(CommonBody.FileBody fileInfo) {
        return fileInfo != null
                && ("video/mp4".equals(fileInfo.getFormat()) || "video/quicktime".equals(fileInfo.getFormat()) || "video/3gpp".equals(fileInfo.getFormat()));
    }

    @Override
    public boolean isFileAvailable(CommonBody.FileBody fileBean) {
        // True only for a non-empty local path whose file exists on disk; a null body or empty
        // path gives false.
        boolean exist = false;
        if (fileBean != null) {
            String filePath = fileBean.getLocalPath();
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                exist = file.exists();
            }
        }
        return exist;
    }

    private String getFileSizeText() {
        // Formats the message body size for display, e.g. 2097152 bytes becomes about "2.0 MB"
        // (exact text depends on locale and platform rules).
        return Formatter.formatFileSize(ChatFilePreviewActivity.this, mMessageBean.getMsgBody().getSize());
    }

    private void openVideoPlayView() {
        Intent intent = new Intent(this, ChatVideoPlayActivity.class);
        // The player gets the same message, from code and collection id, and this screen finishes
        // so back navigation skips it.
        intent.putExtra("videoInfo", mMessageBean);
        intent.putExtra("from", mFrom);
        intent.putExtra("collectionId", mCollectionId);
        startActivity(intent);
        finish();
    }

    @Override
    public void htmlPrepared(String htmlPath) {
        mWebView.loadUrl("file://" + htmlPath);
        mWebHintView.setVisibility(View.GONE);
    }

    @Override
    public void htmlFailed() {
        mWebProgressbar.setVisibility(View.GONE);
        mWebHintView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(ChatFilePreviewContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onStart(int referenceId, boolean isUpload) {
        // Callbacks post to the UI thread, so they can be invoked from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileLoadingLayout.setVisibility(View.VISIBLE);
                operTv.setVisibility(View.GONE);
                if (mMessageBean == null)
                    return;
            }
        });
    }

    @Override
    public void onProcess(int referenceId, final long current, final long total, final boolean isUpload) {
        // A zero total would divide by zero below, so such updates are dropped along with any that
        // arrive without a body.
        if (mFileBody == null || total == 0L) {
            return;
        }
        // Progress is rescaled to the body's declared size; example: size 2000, current 50 of
        // total 100 gives 2000 * 50 / 100 = 1000 bytes shown, and the bar is set to 50 * 100 / 100
        // = 50.
        final long totalSize = mFileBody.getSize(); //按msgBody的大小换算进度
        final long currentSize = totalSize *current /total;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileLoadingLayout.setVisibility(View.VISIBLE);
                voicePlayView.setVisibility(View.GONE);
                // Only uploads show the byte counter; downloads show just the bar.
                if (isUpload) {
                    fileProgressTxt.setVisibility(View.VISIBLE);
                    fileProgressTxt.setText(getResources().getString(R.string.chat_video_preview_status_process, String.valueOf(Formatter.formatFileSize(ChatFilePreviewActivity.this, currentSize)), Formatter.formatFileSize(ChatFilePreviewActivity.this, totalSize)));
                } else {//下载
                    fileProgressTxt.setVisibility(View.GONE);
                }
                operTv.setVisibility(View.GONE);
                fileTip.setVisibility(View.GONE);
                loadingBar.setProgress((int) (current * 100 / total));
            }
        });
    }

    @Override
    public void onFinish(int referenceId, final String data, final boolean isUpload) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The chat screen is told to refresh on every finish, upload or download, before
                // this screen decides what to show.
                sendDownloadFinishEvent();
                //判断是否自动下载的完成，自动下载的完成不需要更新mFileBody
                boolean autoDownLoad = TextUtils.equals(data, "auto_finish");
                if (!isUpload && !autoDownLoad) {
                    mFileBody.setLocalPath(data);
                    mFileBody.setStatus(2);
                }

                // A finished video download opens the player only if the returned path exists and
                // this screen is not already closing.
                if (isDisplayVideo(mFileBody) && data != null && new File(data).exists() && !isFinishing() && !isUpload) {
                    openVideoPlayView();
                } else {
                    if (mPresenter.canPreviewByWebview(mFileBody)) {
                        showPreviewFileOnLine(mContentView);
                    } else {
                        if (ChatUtils.getInstance().isAudioFile(mMimeType)) {
                            showAudioAndPlay(mFileBody);
                        } else {
                            fileLoadingLayout.setVisibility(View.GONE);
                            operTv.setVisibility(View.VISIBLE);
                            operTv.setText(R.string.chat_file_open_other_app);
                            fileTip.setText(R.string.chat_file_tip);
                            fileTip.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void sendDownloadFinishEvent() {
        RefreshChatActivityEvent event = new RefreshChatActivityEvent();
        event.setRefreshType(2);
        RxBus.getInstance().send(event);
    }

    @Override
    public void onCancel(int referenceId, final boolean isUpload) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isUpload) {//下载
                    // A cancelled download gets body status 4 and a cancelled upload send status
                    // 5, the values the click handler and the status switches treat as resumable.
                    mFileBody.setStatus(4);
                } else {//上传
                    mMessageBean.setSendStatus(5);
                }
                fileLoadingLayout.setVisibility(View.GONE);
                fileTip.setVisibility(View.GONE);
                operTv.setVisibility(View.VISIBLE);
                String tag = (isUpload) ? getString(R.string.chat_file_continue_upload) : getString(R.string.chat_file_continue_download);
                operTv.setText(tag);
            }
        });
    }

    @Override
    public void onFail(int referenceId, final boolean isUpload) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isUpload) {
                    mFileBody.setStatus(3);
                } else {
                    mMessageBean.setSendStatus(3);
                }
                // Called on the UI thread, so the cancel runnable runs immediately and lays out
                // the controls before the failure text below replaces its button label.
                onCancel(referenceId, isUpload);//复用取消时的控件设置
                String tag = (isUpload) ? getString(R.string.chat_file_upload_fail) : getString(R.string.chat_file_download_fail);
                operTv.setText(tag);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and dropped, and any audio is stopped so playback does not
        // outlive the screen.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (voicePlayView != null) {
            voicePlayView.stopMusic();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (voicePlayView != null) {
            // Audio pauses while the screen is not visible.
            voicePlayView.pausePlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player exists only on the card layout, where mFileBody is set, so the status check
        // is reached only when a body exists; playback resumes only for downloaded files (status
        // 2).
        if (voicePlayView != null && mFileBody.getStatus() == 2) {
            voicePlayView.startPlay();
        }
    }

    /**
     * 界面对控件属性的定制化配置
     */
    private void initCustomization() {
        // Any failure in the style overrides is only logged, leaving the layout's default look.
        try {
            //底部按钮
            IMCustomizationUtils.customizationTextConfig(operTv, "25_0_text_color",
                    R.color.c5, "25_0_text_font", 17.0F);
            IMCustomizationUtils.customizationViewStyle(operTv, "25_0_corner", 4.0F,
                    "25_0_button_color_normal", R.color.c3, "", 0.0F, "", 0);

            //关闭图标，进度条样式
            IMCustomizationUtils.customizationViewRes(closeLoadingView, "m110", R.drawable.close_cricle);
            // The bar is a rounded background layer with a clipped rounded fill on top; the
            // ClipDrawable shows the fill from the left only as far as its level, which grows with
            // the progress.
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(getResources().getColor(R.color.c6));
            bgDrawable.setCornerRadius(ScreenUtil.dp2px(2f));
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(ScreenUtil.dp2px(2f));
            drawable.setColor(getResources().getColor(R.color.c1));
            ClipDrawable clip = new ClipDrawable(drawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgDrawable, clip});
            loadingBar.setProgressDrawable(layerDrawable);
        } catch (Exception e) {
            IMLog.log_w("ChatFilePreviewActivity", "initCustomization is failed");
        }
    }
}
