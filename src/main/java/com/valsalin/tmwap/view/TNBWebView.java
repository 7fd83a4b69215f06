package com.valsalin.tmwap.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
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

import com.syvero.taip.Taip;
import com.syvero.taip.events.NetEvent;
import com.syvero.taip.interfaces.TaipObserverAdapt;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.valsalin.tmwap.activity.natives.resultmanager.ToonResultManager;
import com.valsalin.tmwap.browserhttpserver.TNBToonBrowser;
import com.valsalin.tmwap.browserhttpserver.config.TNBConfig;
import com.valsalin.tmwap.browserhttpserver.config.TNBMethodConfig;
import com.valsalin.tmwap.browserhttpserver.server.LocalServer;
import com.valsalin.tmwap.configs.ToonMetaData;
import com.valsalin.tmwap.tmwap.R;
import com.valsalin.tmwap.toonprotocol.RouterCachePool;
import com.valsalin.tmwap.toonprotocol.RouterTMwap;
import com.valsalin.tmwap.utils.NetWorkUtils;
import com.valsalin.tmwap.utils.TNBLogUtil;
import com.valsalin.tmwap.utils.TNBSystemUtils;
import com.valsalin.tmwap.utils.natives.TNBAppSharedPref;
import com.valsalin.tmwap.utils.natives.TNBStartMwapUtil;
import com.valsalin.tmwap.utils.natives.album.TNBAlbumUtils;
import com.valsalin.tmwap.utils.sharewebview.TNBGetShareFromHTML;
import com.valsalin.tmwap.view.listener.TNBOnLoadStateListener;
import com.valsalin.tmwap.view.listener.TNBOnTitleChangeListener;
import com.valsalin.tmwap.view.listener.TNBSynListener;
import com.valsalin.tmwap.view.widget.CCardPopupWindow;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("CanBeFinal")
public class TNBWebView extends WebView {

    /**
     * 1024 * 1000 = 1,024,000 bytes; getSinglePic opens the picture view only when available
     * memory is above this.
     */
    private static final long MEMORY_VALUE = 1024 * 1000L; // 单位B
    /**
     * 400 * 1024 = 409,600 bytes; loadUrl shows a warning toast below this but still loads the
     * page.
     */
    private static final long MEMORY_VALUE1 = 400 * 1024L; // 打开标签页的最小限制内存
    private static final int HUNDRED = 100;
    /**
     * Compared with the failing URL's host + ":" + port in isSslErrorAllowed; a URL with no
     * explicit port yields port -1 and so never matches.
     */
    private static final String SSL_ERROR_LINKFLAG = "127.0.0.1:6781"; // 允许自签名证书标记
    private Activity webContext;// 上下文
    // 收到非 http 的结果时关闭当前页面
    private TaipObserverAdapt mTaipObserverAdapt = new TaipObserverAdapt() {
        @Override
        public void onNetEvent(NetEvent event) {
            if (event.getType() == 0 && event.getCode() == 0) {
                Object result = event.getResult();
                if (result instanceof String) {
                    String url = (String) result;
                    if (!url.startsWith("http")) {
                        TNBWebView.this.webContext.finish();
                    }
                }
            }
        }
    };
    /**
     * The Map form and the String form of the load parameters; onPageFinished sends whichever is
     * non-null, and sends both if both are set.
     */
    private Map<String, String> params;
    private String loadParamsString;// 标记传参的是map或者string
    private String paramsString;
    private TNBOnTitleChangeListener titleChangeListener;
    private TNBOnLoadStateListener monLoadStateListener;
    private TNBOnLoadFinishListener onLoadFinishListener;
    private ProgressBar progressBar;
    /**
     * myView and myCallBack hold the fullscreen custom view between onShowCustomView and
     * onHideCustomView; a non-null myView means fullscreen is showing.
     */
    private View myView = null;
    private TNBWebView mWebView;
    private LinearLayout mParent;
    private LinearLayout mTitleBar;
    private WebChromeClient.CustomViewCallback myCallBack;
    private CCardPopupWindow mBottomPop;
    private TNBGetShareFromHTML mGetShareFromHTML;
    /**
     * Pending file-chooser callbacks, one for the single-Uri form and one for the Uri[] form;
     * onActivityResult delivers to one of them and then clears it.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private String mMyFeedId;// 我的distoonfeedId/虚拟pcode

    public String getmMyFeedId() {
        return mMyFeedId;
    }

    public void setmMyFeedId(String mMyFeedId) {
        this.mMyFeedId = mMyFeedId;
    }

    public TNBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebWiew(context);
    }

    public TNBWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebWiew(context);
    }

    @SuppressLint("NewApi")
    public TNBWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        initWebWiew(context);
    }

    public TNBWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void initWebWiew(Context context) {
        // initData must run first: it sets webContext and mWebView, which setWebView and
        // initListener then use.
        initData(context);
        setWebView(context);
        initListener();
    }

    private long now = 0;

    // 处理原生功能发来的消息，并把结果回传给 H5
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                // Each case reads msg.obj in its own way. Case 2 expects a String holding at least
                // one "&", and its first two parts go to createUrl, so "a&b" loads createUrl("a",
                // "b"). Case 10 expects a JSONObject, and case 23 passes the Message on to
                // getSinglePic.
                switch (msg.what) {
                    case 2: {
                        String[] s = ((String) msg.obj).split("&");
                        loadUrl(TNBMethodConfig.createUrl(s[0], s[1]));
                        break;
                    }
                    case 3: {
                        String json = (String) msg.obj;
                        sendParamsToHtml("syvero:native::amapLocation", json);
                        break;
                    }
                    case 7:
                        if (webContext != null) {
                            webContext.finish();
                        }
                        break;
                    case 10:
                        if (onBusinessListener != null && msg.obj != null) {
                            onBusinessListener.onReceiveBusiness((JSONObject) msg.obj);
                        }
                        break;
                    case 14:
                        sendParamsToHtml("syvero:native::amapPOI", (String) msg.obj);
                        break;
                    case 17:
                        sendParamsToHtml("syvero:native::getConnectedState",
                                TNBSystemUtils.getCurrentNetInfo(webContext));
                        break;
                    case 20:
                        sendParamsToHtml("syvero:native::playAudioFinished", "{\"result\":\"stopPlay\"}");
                        break;
                    case 23:
                        getSinglePic(msg);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    // 长按判断
    private void initListener() {
        //手势监听监听长按事件
        final GestureDetector detector = new GestureDetector(webContext,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public void onLongPress(MotionEvent e) {
                        myLongPress();// 长按事件
                    }
                });
        //触摸监听处理自己的手势
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only watches for a long press; returning false lets the WebView
                // still handle scrolling and taps.
                detector.onTouchEvent(event);
                //return false使得继续将event传递给webview
                return false;
            }
        });
    }

    // 长按图片事件
    private boolean myLongPress() {
        // Shows the save-picture popup only when the pressed element is an image or an image
        // inside a link, and returns whether the popup was shown. Without a network, tapping the
        // button shows the save-failure toast, and the popup is dismissed in every case.
        boolean isShowPop = false;
        final HitTestResult hitTestResult = this.getHitTestResult();
        if (null == hitTestResult) {
            return isShowPop;
        }

        if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE
                || hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            isShowPop = true;
            mBottomPop = new CCardPopupWindow(webContext, new OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (NetWorkUtils.isNetworkAvailable(webContext)) {
                        String url = hitTestResult.getExtra();// 图片地址
                    } else {
                        saveImageFail();
                    }
                    mBottomPop.dismiss();
                }
            });
            mBottomPop.getButton1().setVisibility(View.GONE);
            mBottomPop.getButton2().setText("保存图片");
            mBottomPop.getButton2().setTextSize(20);
            mBottomPop.getButton2().setBackgroundResource(R.drawable.rect);
            mBottomPop.getButton2().setTextColor(webContext.getResources().getColor(R.color.guide_blue));
            mBottomPop.showAtLocation(TNBWebView.this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        return isShowPop;
    }

    private void saveImageFail() {
        ToastUtil.showErrorToast(webContext.getString(R.string.save_picture_fail));
    }

    // 设置webview客户端，下载监听
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void setWebView(final Context context) {
        //注册 Taip 事件监听
        Taip.registTaipEventObserver(mTaipObserverAdapt);
        //调用自定义的WebViewClient
        Taip.setTaipClientProxy(mWebView, new TNBWebViewClient());
        // The WebViewClient goes through Taip.setTaipClientProxy with mWebView, which initData has
        // already set to this, while the chrome client is set directly.
        this.setWebChromeClient(new TNBWebChromeClient());

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // setAllowUniversalAccessFromFileURLs is looked up by reflection and set to false;
                // if the lookup or the call throws, the exception is only logged and setup goes
                // on.
                Class<?> clazz = this.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(this.getSettings(), false);
                }
            }
        } catch (Exception e) {
            TNBLogUtil.error(e);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is switched on only when the app's FLAG_DEBUGGABLE
            // bit is set.
            WebView.setWebContentsDebuggingEnabled(
                    (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);

        WebSettings setting = this.getSettings();
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setJavaScriptEnabled(true);
        // 扫码用
        this.addJavascriptInterface(new IpPort(), "IPPort");// 创建交互接口
        mGetShareFromHTML = new TNBGetShareFromHTML(webContext, TNBWebView.this);
        this.addJavascriptInterface(mGetShareFromHTML, "getShare");// 创建交互接口

        setting.setDomStorageEnabled(true);
        // 不保存用户名密码，消除控制台警告
        setting.setSavePassword(false);
        // 消除控制台的警告,移除这三个js接口
        this.removeJavascriptInterface("accessibility");
        this.removeJavascriptInterface("accessibilityTraversal");
        this.removeJavascriptInterface("searchBoxJavaBridge_");

        // 配置缓存策略
        setting.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        setting.setAppCachePath(appCachePath);
        setting.setAllowFileAccess(true);
        // 启用应用缓存
        setting.setAppCacheEnabled(true);
        setting.setDatabaseEnabled(true);

        setting.setTextZoom(HUNDRED);
        setting.setUseWideViewPort(true);/* 自适应宽度 */
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setLoadWithOverviewMode(true);

        // The app's tag goes on the end of the default agent, giving for example "<default>
        // toon/<versionCode> toonType/100", so pages can tell they run inside this app.
        String userAgent = setting.getUserAgentString();
        userAgent = userAgent + " toon/" + TNBSystemUtils.getVersionCode(getContext());
        userAgent = userAgent + " toonType/100";
        setting.setUserAgentString(userAgent);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
        // define dir that can save files
        setting.setGeolocationDatabasePath("/data/data/" + getWebcontext().getPackageName() + "/databases");
        // enable Geolocation Service
        setting.setGeolocationEnabled(true);

        // 下载监听
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not handled in the view: the URL is handed to whichever app takes
                // ACTION_VIEW for it, using the constructor's context.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        });

    }

    // 初始化数据
    private void initData(Context context) {

        // The view must be built with an Activity context, or this cast throws ClassCastException.
        webContext = (Activity) getContext();
        // 初始化toonbrowser
        TNBConfig.setRootwebinfo(context);
        // SDK中初始化
        TNBStartMwapUtil.initMwap(context);
        deleteTempDir();
        progressBar = new ProgressBar(context);
        // The progress bar is a child view 3 pixels high at the top-left corner; onProgressChanged
        // later shows it, hides it and sets its value.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 3, 0, 0));
        progressBar.setBackgroundColor(Color.parseColor("#2828FF"));
        this.addView(progressBar);
        // This instance becomes the browser singleton's current web view, and releaseWebview later
        // calls release on that singleton.
        TNBToonBrowser.getInstance().setCurrentwebview(this);
        mWebView = this;
    }

    // 设置activity和webview的父类容器，以及标题
    public void setParent(LinearLayout ll, LinearLayout titleBar) {
        mParent = ll;
        mTitleBar = titleBar;
    }

    // 清除外部存储中遗留的 syvero 目录
    public void deleteTempDir() {
        // Marks each entry of the external "syvero" folder, except ".nomedia" files, and then the
        // folder itself, for deletion when the VM exits; nothing is removed right away, and any
        // exception is logged.
        try {
            String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/syvero";
            File temp = new File(cacheDir);
            if (temp.exists()) {
                if (temp.isDirectory()) {
                    File[] filesTemp = temp.listFiles();
                    if (null != filesTemp && filesTemp.length > 0) {
                        for (File file : filesTemp) {
                            if (null != file && !file.getAbsolutePath().endsWith(".nomedia")) {
                                file.deleteOnExit();
                            }
                        }
                    }
                }
                temp.deleteOnExit();
            }
        } catch (Exception e) {
            TNBLogUtil.info(e);
        }

    }

    /**
     * 初始化相册
     */
    private void initAlbum() {
        TNBAlbumUtils.getHelper().init();
    }

    // set webview标题监听
    public void setTitleChangeListener(TNBOnTitleChangeListener titleChangeListener) {
        this.titleChangeListener = titleChangeListener;
    }

    // set 加载状态监听
    public void setOnLoadStateListener(TNBOnLoadStateListener onLoadStateListener) {
        this.monLoadStateListener = onLoadStateListener;
    }

    private TNBSynListener synlistener;

    public void setSynListener(TNBSynListener listener) {
        this.synlistener = listener;
    }

    // get webview context
    public Activity getWebcontext() {
        return webContext;
    }

    // set webview context
    public void setWebcontext(Activity objectContext) {
        // Changing the context also initialises the album helper.
        webContext = objectContext;
        initAlbum();
    }

    // set url 参数
    public void setParamsString(String params) {
        // Stores the same string in both fields; onPageFinished sends it to the page as
        // "syvero:native::loadParams".
        paramsString = params;
        loadParamsString = paramsString;
    }

    @Deprecated
    public void setParams(Map<String, String> params) {
        this.params = params;
        // The Map is turned into a JSON string for loadParamsString, and the Map itself is kept
        // for onPageFinished.
        JSONObject json = new JSONObject(params);
        loadParamsString = json.toString();
    }

    /**
     * Handles navigation, SSL errors and the end of a page load for this view.
     */
    public class TNBWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result;
            TNBAppSharedPref.getInstance(webContext).setData("cookie_url", url);
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("toon://")) {
                    RouterTMwap.getInstance(webContext).openUri(webContext, url, true);
                    result = true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    result = false;
                } else {
                    //通过android 其他组件打开

                    try {
                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        webContext.startActivity(intent);
                        result = true;
                    } catch (Exception e) {
                        TNBLogUtil.error(e);
                        result = false;
                    }

                }
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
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
            // Passes only the errors that isSslErrorAllowed accepts and cancels the rest,
            // including a null error.
            if (error != null && isSslErrorAllowed(error.getUrl(), error.getPrimaryError())) {
                handler.proceed();
            } else {
                handler.cancel();
            }
        }

        // 页面加载完成处理
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Success or failure is decided by whether the device has a network when loading ends,
            // not by the page's own result.
            if (monLoadStateListener != null) {
                if (NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())) {
                    monLoadStateListener.onLoadSucsess();
                } else {
                    monLoadStateListener.onLoadFailed();
                }
            }

            //加载结束以后返回结果
            if (params != null) {
                // Both parameter forms use the event name "syvero:native::loadParams", so a page
                // must listen for that name after every load.
                TNBMethodConfig.returnToHtml(
                        TNBWebView.this,
                        "syvero:native::loadParams",
                        params);
            }
            if (paramsString != null) {
                TNBMethodConfig.returnToHtml(
                        TNBWebView.this,
                        "syvero:native::loadParams",
                        "" + paramsString);
            }
            // 记录最近访问地址
            TNBAppSharedPref.getInstance(webContext).setData("cookie_url", url);

            // 延迟读取页面的分享内容
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Posted with a 1 ms delay so the share content is read after the current
                    // callback returns, when the title and URL are settled.
                    readShareContent();
                }
            }, 1);
            // Called after loadParams has been sent and the share read has been scheduled, not
            // after that read has finished.
            if (onLoadFinishListener != null) {
                onLoadFinishListener.onLoadFinish();
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            WebResourceResponse response = super.shouldInterceptRequest(view, url);
            return response;
        }
    }

    /**
     * Handles geolocation prompts, progress, titles, console output, file choosers and fullscreen
     * video.
     */
    public class TNBWebChromeClient extends WebChromeClient {
        /**
         * Get the location
         *
         * @param origin   The origin
         * @param callback The callback function
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button grants the origin and the negative one refuses it; the
                    // last argument false means the answer is not remembered, so the page asks
                    // again next time.
                    callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
                }
            };
            // The dialog cannot be cancelled, so the callback always gets one of the two answers.
            new AlertDialog.Builder(webContext).setMessage(webContext.getString(R.string.location_prompt, origin)).setCancelable(false)
                    .setPositiveButton(R.string.determine, answer).setNegativeButton(R.string.toongine_cancel, answer).show();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden; any lower value shows it again and sets its progress, so a
            // new load makes it reappear.
            if (newProgress == HUNDRED) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(newProgress);

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (titleChangeListener != null) {
                titleChangeListener.onTitleChange(title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            super.onConsoleMessage(message, lineNumber, sourceID);
            TNBLogUtil.info(String.format("sourceID: %s lineNumber: %d message: %s", sourceID, lineNumber, message));
        }

        // file upload callback
        // 选择文件
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // This overload and the two below have no @Override; older WebView versions find them
            // by their signature. All three store the single-Uri callback and start the same
            // chooser for any MIME type with request code 12357.
            TNBLogUtil.info("3.0+   openFileChoose(ValueCallback<Uri> uploadMsg)");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            webContext.startActivityForResult(Intent.createChooser(i, "File Chooser"), 12357);
        }

        // file upload callback
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            TNBLogUtil.info("3.0+   openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            webContext.startActivityForResult(Intent.createChooser(i, "File Browser"), 12357);
        }

        // file upload callback
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            TNBLogUtil.info("4.0+   openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadMessage = uploadMsg;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            webContext.startActivityForResult(Intent.createChooser(i, "File Browser"), 12357);
        }

        // file upload callback
        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the callback will be answered;
            // onActivityResultAboveL does that and then clears it.
            TNBLogUtil.info("5.0+   onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadCallbackAboveL = filePathCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            webContext.startActivityForResult(Intent.createChooser(i, "File Browser"), 12357);
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // If a custom view is already showing, the new one is refused at once through its
            // callback.
            if (myView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // setParent must have been called first, since mParent and mTitleBar are used here.
            // The web view and title bar are hidden, the screen is forced to landscape, and the
            // video view goes in at index 0.
            mWebView.setVisibility(GONE);
            mTitleBar.setVisibility(GONE);
            ((Activity) mWebView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mParent.addView(view, 0);
            myView = view;
            myCallBack = callback;

        }

        @Override
        public void onHideCustomView() {
            // Undoes onShowCustomView in the other direction: the view is removed, the title bar
            // comes back, the screen goes to portrait, and then the callback is told the view is
            // hidden.
            if (myView == null) {
                return;
            }
            mParent.removeView(myView);
            mTitleBar.setVisibility(VISIBLE);
            ((Activity) mWebView.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            myView = null;
            mWebView.setVisibility(VISIBLE);
            myCallBack.onCustomViewHidden();
        }
    }

    public interface OnBusinessListener {
        void onReceiveBusiness(JSONObject json);
    }

    public interface TNBOnLoadFinishListener {
        void onLoadFinish();
    }

    private OnBusinessListener onBusinessListener;

    public void setOnBusinessListener(OnBusinessListener l) {
        onBusinessListener = l;
    }

    // OnActivityResult的统一回调处理
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Uri[] callback comes first. The legacy callback gets data.getData() only when the
        // result is RESULT_OK and data is non-null, otherwise null, so a cancelled pick still
        // answers the page.
        if (requestCode == 12357) {
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
        // Called for every request code, 12357 included.
        ToonResultManager.onActivityResult((Activity) getContext(), requestCode, resultCode, RouterCachePool.getFlagId(), data);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != 12357 || mUploadCallbackAboveL == null) {
            return;
        }

        // results stays null when the picker was cancelled or returned no data, and the page
        // receives null.
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            // With multiple selection, each ClipData item becomes one entry: a ClipData of 3 items
            // gives an array of 3 Uris.
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A non-null data string replaces the ClipData array with a single Uri, so when both
            // are present only the data string is delivered.
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * Exposed to pages as window.IPPort. Its getIpPort method is called from JavaScript and passes
     * the request to ipPort.
     */
    class IpPort {
        @JavascriptInterface
        public void getIpPort() {
            ipPort();
        }
    }

    @Override
    public void loadUrl(String url) {
        // Every page load first starts the local server. The memory check only warns, and a
        // failure in it is logged without stopping the load.
        LocalServer.getInstance().start();
        try {
            if (TNBSystemUtils.getAvailSystemMemory(getContext()) < MEMORY_VALUE1) {
                ToastUtil.showErrorToast(webContext.getString(R.string.os_no_save));
            }
        } catch (Exception e) {
            TNBLogUtil.error(e);
        }

        super.loadUrl(url);
    }

    public void readShareContent() {
        // Reads the current title and URL from this view; it runs on the handler after a page
        // finishes.
        mGetShareFromHTML.startGetShareContent(getTitle(), getUrl());
    }

    // 清除webview的一些缓存、内存
    public void releaseWebview() {
        // The cache and history are cleared first, and then the view is taken out of its parent,
        // since clearing alone does not remove them when content is loaded as data.
        clearCache(true);
        clearHistory();

        //在 loadUrl with data 的方式加载网页时，clearCache 和 clearHistory 都将不能真正地清除 WebView 的缓存和历史记录，
        //所以直接将 WebView 从父容器移除，清掉 WebView 的实体
        ViewGroup vg = (ViewGroup) getParent();
        if (vg != null) {
            vg.removeView(this);
        }
        // After this, webContext is null; message case 7 checks for null, but any code that reads
        // webContext without a check must not run after release.
        webContext = null;
        if (mBottomPop != null) {
            mBottomPop.dismiss();
            mBottomPop = null;
        }
        //解绑 Taip 事件监听
        Taip.unregistTaipEventObserver(mTaipObserverAdapt);

        // destroy comes last, after the Taip observer is unregistered and the browser singleton is
        // released, so no event reaches a destroyed view.
        TNBToonBrowser.getInstance().release();
        destroy();
    }

    /*
     * 获取当前的ip和端口号，提供给js扫码业务使用
     */
    private void ipPort() {
        String ip = TNBStartMwapUtil.getCurrentIP(getContext());
        int port = TNBStartMwapUtil.getCurrentPort(getContext());
        Map<String, String> params = new HashMap<>();
        params.put("ip", ip + ":" + port);
        webContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sendParamsToHtml("syvero:business::ip_port", params);
            }
        });
    }

    private void getSinglePic(Message msg) {
        JSONObject popJson = (JSONObject) msg.obj;

        // Requires more than MEMORY_VALUE (1,024,000 bytes) of free memory; otherwise only a
        // low-memory toast is shown. msg.obj must be a JSONObject.
        if (TNBSystemUtils.getAvailSystemMemory(webContext) > MEMORY_VALUE) {
            TNBSinglePictureManager view = new TNBSinglePictureManager(webContext, popJson, 12349, 12350);
            view.showLayour();
        } else {
            ToastUtil.showErrorToast(webContext.getString(R.string.os_no_save));
        }
    }

    public String getEventName(String businessType) {
        return TNBMethodConfig.getEventNameByBusinessType(businessType);
    }

    // webview 给H5传参封装调用的方法
    public void sendParamsToHtml(String eventName, String retVal) {
        // Both overloads send an event to the page under the given name through
        // TNBMethodConfig.returnToHtml, one with a string and one with a Map.
        TNBMethodConfig.returnToHtml(this, eventName, retVal);
    }

    // webview 给H5传参封装调用的方法
    public void sendParamsToHtml(String eventName, Map<String, String> params) {
        TNBMethodConfig.returnToHtml(this, eventName, params);
    }

    // 校验 webview 里面是否有权限
    public static boolean isNameSpaceAllowed(String namespace) {
        // 文件路径
        String path = TNBConfig.getNAMESPACEPATH(namespace);
        // Returns true only when the configured namespace path exists, can be listed and has at
        // least one entry; an empty or missing folder returns false.
        File filename = new File(path);

        // 路径不存在为false
        if (!filename.exists()) {
            return false;
        }

        // 文件夹为null为false
        File[] files = filename.listFiles();
        if (files == null) {
            return false;
        }
        // 文件夹的文件个数为0 为false
        if (null == files || 0 >= files.length) {
            return false;
        }
        return true;
    }

    public TNBGetShareFromHTML getShareFromHTML() {
        return mGetShareFromHTML;
    }

    // 仅允许本地服务或配置域名下的自签名证书
    private static boolean isSslErrorAllowed(String url, int primaryError) {
        // Returns false when the URL or its host is empty, when no domain is configured, or when
        // the domain has no host.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (SSL_ERROR_LINKFLAG.equals(host + ":" + uri.getPort())) {
            return true;
        }
        if (TextUtils.isEmpty(ToonMetaData.TOON_DOMAIN)) {
            return false;
        }
        String domain = String.valueOf(ToonMetaData.TOON_DOMAIN).trim();
        String domainHost = Uri.parse(domain.contains("://") ? domain : "https://" + domain).getHost();
        if (TextUtils.isEmpty(domainHost)) {
            return false;
        }
        String h = host.toLowerCase(Locale.US);
        String d = domainHost.toLowerCase(Locale.US);
        // Only an SSL_UNTRUSTED error is passed, and only for the domain or a subdomain, compared
        // without case: with domain "a.com", "api.a.com" passes but "xa.com" does not, because it
        // lacks the leading dot.
        return primaryError == SslError.SSL_UNTRUSTED && (h.equals(d) || h.endsWith("." + d));
    }

    public void setOnLoadFinishListener(TNBOnLoadFinishListener l) {
        // Called at the end of each onPageFinished, once for every page that finishes loading.
        this.onLoadFinishListener = l;
    }
}
