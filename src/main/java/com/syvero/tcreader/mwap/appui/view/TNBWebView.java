package com.syvero.tcreader.mwap.appui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.tcreader.R;
import com.syvero.tcreader.config.CommonFilePathConfig;
import com.syvero.tcreader.mutual.ParseToonProtocol;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.mwap.appui.listener.TNBOnLoadStateListener;
import com.syvero.tcreader.mwap.appui.listener.TNBOnTitleChangeListener;
import com.syvero.tcreader.mwap.appui.view.widget.CCardPopupWindow;
import com.syvero.tlog.TLog;
import com.syvero.tnetwork.DownloadService;
import com.syvero.tnetwork.response.MetaBean;

import java.io.File;
import java.lang.reflect.Method;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TNBWebView extends WebView {
    /**
     * Popup built by the image long-press handler; kept in a field so releaseWebview can dismiss
     * it.
     */
    private CCardPopupWindow mBottomPop;
    private OpenMwapInfo appInfo;

    /**
     * Delegates to the two-argument constructor, so initialization runs once per instance.
     */
    public TNBWebView(Context context) {
        this(context, null);
    }

    public TNBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebWiew(context);
    }

    public TNBWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebWiew(context);
    }

    /**
     * Uses the platform constructor that also takes privateBrowsing; the NewApi lint warning is
     * suppressed for it.
     */
    @SuppressLint("NewApi")
    public TNBWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        initWebWiew(context);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebWiew(Context context) {
        // This cache mode is only temporary: setWebView runs later and sets LOAD_DEFAULT, which is
        // the mode that stays in effect.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The parser must exist before the first link reaches shouldOverrideUrlLoading.
        mParseToonProtocol = new ParseToonProtocol();
        // initData must come first, because it sets webContext, which initListener passes to the
        // GestureDetector and which the clients use for dialogs and intents.
        initData(context);
        setWebView(context);
        initListener();
    }

    private ProgressBar progressBar;
    private TNBOnTitleChangeListener titleChangeListener;
    /**
     * Called without a null check in onPageFinished, so it must be set before the first page
     * finishes loading.
     */
    private TNBOnLoadStateListener monLoadStateListener;
    /**
     * The hosting Activity, taken from getContext in initData; it can be replaced with
     * setWebcontext and is cleared by releaseWebview.
     */
    private Activity webContext;
    /**
     * Self-reference that the inner client classes use to hide and show this view.
     */
    private TNBWebView mWebView;
    private ParseToonProtocol mParseToonProtocol;
    private TNBOnLoadFinishListener onLoadFinishListener;

    private void initListener() {

        // The detector is created with the Activity from initData, so initData must have run
        // before this.
        final GestureDetector detector = new GestureDetector(webContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {

            }
        });
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // Returning false leaves the event unconsumed, so the WebView's own scrolling and
                // clicking still get every touch.
                return false;
            }
        });
    }

    /**
     * 长按图片时弹出保存图片的对话框
     */
    private boolean myLongPress() {

        // Returns true and shows the save popup only when the hit test is an image or an image
        // inside a link; any other target returns false.
        WebView.HitTestResult hitTestResult = getHitTestResult();
        // 如果是图片类型或者是带有图片链接的类型
        if (hitTestResult != null && (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            // 弹出保存图片的对话框
            mBottomPop = new CCardPopupWindow(webContext, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(!NetWorkUtils.isNetworkAvailable(webContext)){
                        saveImageFail();
                    }else {
                        // For image hit types, getExtra holds the image URL that gets downloaded.
                        String imageUrl = hitTestResult.getExtra();
                        final String filePath = CommonFilePathConfig.MWAP_SAVE_PIC;
                        // The download runs on the io scheduler, and map reduces the result Pair
                        // to the saved path in its second element, with an empty path turned into
                        // "".
                        DownloadService.getInstance().addGetDownloadFileRequest("", imageUrl, filePath).map(new Func1<Pair<MetaBean, Object>, String>() {
                            @Override
                            public String call(Pair<MetaBean, Object> metaBeanObjectPair) {
                                String filePath = metaBeanObjectPair.second.toString();
                                if (TextUtils.isEmpty(filePath)) {
                                    filePath = "";
                                }
                                return filePath;
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    // Runs on the main thread and asks the media scanner to index
                                    // the saved file, so the image shows up in the gallery.
                                    @Override
                                    public void call(String filePath) {
                                        // 最后通知图库更新
                                        webContext.sendBroadcast(new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                                .parse("file://" + filePath)));
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                    }
                                });
                    }
                    // Dismisses the popup right after the download is started, not when it
                    // finishes, and also after the offline toast.
                    mBottomPop.dismiss();
                }
            });
            // 隐藏第一个按钮
            mBottomPop.getButton1().setVisibility(View.GONE);
            // Button1 is hidden, so button2 is the only visible action and its click runs the
            // listener above.
            mBottomPop.getButton2().setText(webContext.getString(R.string.tcreader_save_pic_error));
            mBottomPop.getButton2().setTextSize(20);
            mBottomPop.getButton2().setBackgroundResource(R.drawable.rect);
            mBottomPop.getButton2().setTextColor(webContext.getResources().getColor(R.color.c3));
            // Anchored to this view at bottom centre with no offset.
            mBottomPop.showAtLocation(TNBWebView.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            return true;
        }
        return false;
    }

    /**
     * Shown when no network is available at click time; no download is attempted.
     */
    private void saveImageFail() {
        Toast.makeText(webContext, webContext.getString(R.string.tcreader_save_pic_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置组件属性
     */
    private void setWebView(Context context) {
        this.setWebChromeClient(new TNBWebChromeClient());
        this.setWebViewClient(new TNBWebViewClient());
        try {
            // The setting is reached by reflection and only on API 16 and up; if anything fails,
            // the error is logged and the rest of the setup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = this.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(this.getSettings(), false);
                }
            }
        } catch (Exception e) {
            TLog.logE(getClass().getSimpleName(), e.toString());
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
            // Remote debugging of web contents is on only when the app is built with the
            // debuggable flag.
            setWebContentsDebuggingEnabled((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        // 隐藏滚动条

        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        WebSettings setting = this.getSettings();
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setSavePassword(false);
        // 移除系统注入的JS接口
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");
        this.removeJavascriptInterface("searchBoxJavaBridge_");
        setting.setAppCacheMaxSize(8388608);// 设置缓冲大小为8M
        String appCachePath = this.getContext().getApplicationContext()
                .getCacheDir().getAbsolutePath();
        setting.setAppCachePath(appCachePath);
        setting.setAllowFileAccess(true);
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setTextZoom(100);
        setting.setUseWideViewPort(true);
        // Replaces the LOAD_NO_CACHE set in initWebWiew, because setWebView runs after it.
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, https pages may load http resources, and this view accepts
            // third-party cookies.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            //android 5.0以上默认不支持Mixed Content
            CookieManager cookieManager= CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this,true);
        }

        setting.setGeolocationEnabled(true);
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download the page starts is handed to the system as an ACTION_VIEW intent
                // for the URL, using the context passed to the constructor, instead of being
                // downloaded here.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData(Context context) {
        // The view's context must be an Activity, or this cast throws ClassCastException during
        // construction.
        webContext = (Activity) this.getContext();
        deleteTempDir();

        progressBar = new ProgressBar(context);
        // A full-width bar 3 pixels tall at position (0,0), laid over the top edge of the page
        // content.
        AbsoluteLayout.LayoutParams mPrgParams = new AbsoluteLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                3, 0, 0);
        progressBar.setLayoutParams(mPrgParams);
        progressBar.setBackgroundColor(webContext.getResources().getColor(R.color.color_2828FF));
        addView(progressBar);
        mWebView = this;
    }

    private LinearLayout mParent;
    private RelativeLayout mTitleBar;

    /**
     * Must be called before a page goes fullscreen, because onShowCustomView and onHideCustomView
     * use both views without null checks.
     */
    public void setParent(LinearLayout mParent,RelativeLayout mTitleBar){
        this.mParent = mParent;
        this.mTitleBar = mTitleBar;
    }

    /**
     * 程序关闭后清除临时文件夹
     */
    public void deleteTempDir() {
        // Nothing is deleted right away: deleteOnExit only registers each direct child (except
        // paths ending in .nomedia) and then the folder itself for deletion when the VM exits;
        // subfolders are not walked.
        try {
            File fileTemp = new File(CommonFilePathConfig.DIR_APP_TOON_NAME);
            if (fileTemp != null && fileTemp.exists()) {
                if (fileTemp.isDirectory()) {
                    File[] files = fileTemp.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (file != null && !file.getAbsolutePath().endsWith(".nomedia")) {
                                file.deleteOnExit();
                            }
                        }
                    }
                }

                // Also registered when the path is a plain file instead of a directory.
                fileTemp.deleteOnExit();
            }
        } catch (Exception e) {
            TLog.logE(getClass().getSimpleName(), e.toString());
        }
    }

    public void setTitleChangeListener(TNBOnTitleChangeListener titleChangeListener) {
        this.titleChangeListener = titleChangeListener;
    }

    public void setOnLoadStateListener(TNBOnLoadStateListener onLoadStateListener) {
        monLoadStateListener = onLoadStateListener;
    }

    /**
     * Replaces the Activity taken in initData; dialogs, the popup and every intent launched by the
     * clients use this value.
     */
    public void setWebcontext(Activity webContext) {
        this.webContext = webContext;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }


    public class TNBWebChromeClient extends WebChromeClient {

        /**
         * The dialog cannot be cancelled, so one of its two buttons always answers; positive
         * grants the origin, negative denies it, and retain is false, so the page is asked again
         * next time.
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                }
            };
            new AlertDialog.Builder(webContext).setMessage(webContext.getString(R.string.location_prompt, origin)).setCancelable(false)
                    .setPositiveButton(R.string.determine, answer).setNegativeButton(R.string.toongine_cancel, answer).show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden; any lower value shows it again if hidden and sets it, e.g.
            // 40 shows the bar at 40 and a later 100 hides it.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title is forwarded only if a listener was set.
            if (titleChangeListener != null) {
                titleChangeListener.onTitleChange(title);
            }
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this client took the request, so it shows no
            // file chooser of its own.
            return true;
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // Only one custom view is shown at a time; a second request is declined at once
            // through its own callback.
            if(myView != null){
                callback.onCustomViewHidden();
                return;
            }

            // Hides this view and the title bar, locks landscape, inserts the custom view at index
            // 0 of mParent, and keeps the view and callback for onHideCustomView.
            mWebView.setVisibility(GONE);
            mTitleBar.setVisibility(GONE);
            ((Activity) mWebView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mParent.addView(view,0);
            myView = view;
            myCallBack = callback;
        }

        @Override
        public void onHideCustomView() {
            // Without a shown custom view there is nothing to undo, and myCallBack may be null.
            if(myView == null){
                return;
            }

            // Undoes onShowCustomView: removes the view, restores the title bar and portrait,
            // clears myView so a new custom view can be shown, shows this view again, then
            // notifies the page.
            mParent.removeView(myView);
            mTitleBar.setVisibility(VISIBLE);
            ((Activity) mWebView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            myView = null;
            mWebView.setVisibility(VISIBLE);
            myCallBack.onCustomViewHidden();
        }

    }

    /**
     * Both are set only while a custom view is shown; myView being null means no view is shown.
     */
    private WebChromeClient.CustomViewCallback myCallBack; // 声明了自定义回调接口
    private View myView; // 声明一个View控件

    public class TNBWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = false;
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("toon://")) {
                    mParseToonProtocol.parseToonProtocol(webContext, url, appInfo);
                    ret = true;
                } else if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(url);
                        intent.setData(uri);
                        webContext.startActivity(intent);
                        ret = true;
                    } catch (Exception e) {
                        TLog.logE(TNBWebView.this.getClass().getSimpleName(), e.toString());
                    }
                }
            }
            return ret;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            Uri errorUri = Uri.parse(error.getUrl());
            if ("127.0.0.1".equals(errorUri.getHost()) && errorUri.getPort() == 6781) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Success or failure depends only on whether the network is available when the page
            // finishes, not on whether the load raised errors.
            if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                monLoadStateListener.onLoadSucsess();
            } else {
                monLoadStateListener.onLoadFailed();
            }
            // The finish listener is optional and is called after the load-state listener.
            if (onLoadFinishListener != null) onLoadFinishListener.onLoadFinish();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }
    }

    public void releaseWebview() {
        // Clears the disk cache as well as memory, and the history, then detaches from the parent,
        // drops the Activity and popup, and calls destroy last; the view must not be used
        // afterwards.
        clearCache(true);
        clearHistory();
        ViewGroup vg = (ViewGroup) getParent();
        if (vg != null) {
            vg.removeView(this);
        }
        if (webContext != null) {
            webContext = null;
        }
        if (mBottomPop != null) {
            mBottomPop.dismiss();
            mBottomPop = null;
        }
        destroy();
    }

    /**
     * load完成的回调接口
     */
    public interface TNBOnLoadFinishListener {
        void onLoadFinish();
    }

    /**
     * 设置load完成的监听
     *
     * @param listener
     */
    public void setOnLoadFinishListener(TNBOnLoadFinishListener listener) {
        onLoadFinishListener = listener;
    }

    public void setParams(OpenMwapInfo appInfo) {
        this.appInfo = appInfo;
    }
}
