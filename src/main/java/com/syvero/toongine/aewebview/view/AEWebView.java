/*
 * Sets up the bridge WebView for in-app pages. init applies the settings, adds a long-press image
 * menu, wraps a web client for link and page events, and installs a chrome client for titles and
 * fullscreen views. Page start, finish, error and title events go to the ILoad given through
 * setILoad. setOnTitleChange, onShowCustomView and onHideCustomView call it without a null check,
 * so it must be set before they run. init registers a Taip observer that only releaseWebview
 * unregisters, so every initialized view should end with releaseWebview.
 */
package com.syvero.toongine.aewebview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvero.taip.Taip;
import com.syvero.taip.events.NetEvent;
import com.syvero.taip.interfaces.TaipObserverAdapt;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.toongine.adapter.view.ImagePressView;
import com.syvero.toongine.adapter.view.ToongineBrowser;
import com.syvero.toongine.aewebview.bean.ILoad;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebViewClient;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.valsalin.tmwap.configs.ToonMetaData;
import com.syvero.toongine.utils.SystemUtils;
import com.syvero.toongine.utils.log.LogUtils;

import java.lang.reflect.Method;

public class AEWebView extends BridgeWebView {
    private static final String TAG = AEWebView.class.getSimpleName();
    /**
     * Tolerance in pixels for treating the scroll position as the bottom of the page;
     * onScrollChanged compares against it.
     */
    private static final int IGNORE_VALUE = 6;
    /**
     * Receives page events once setILoad has been called; the web client callbacks skip it while
     * it is null.
     */
    private ILoad iLoad;
    /**
     * While this is null, onScrollChanged does nothing beyond the superclass behaviour.
     */
    private OnScrollChangeListener mOnScrollChangeListener;
    /**
     * AEWebView加载网址的缓存里最大的值
     */
    private static final int BUF_MAX = 8388608;
    /**
     * Registered in init and unregistered in releaseWebview. It reacts only to events of type 0
     * with code 0 whose result is a String. If that string does not start with "http", the hosting
     * activity is finished. Both "http..." and "https..." keep the page open; any other text
     * closes it.
     */
    private TaipObserverAdapt mTaipObserverAdapt = new TaipObserverAdapt() {
        @Override
        public void onNetEvent(NetEvent event) {
            if (event.getType() == 0) {

                if (event.getCode() == 0) {
                    Object object = event.getResult();
                    if (object instanceof String) {
                        String code = (String) object;

                        if (!code.startsWith("http")) {
                            activity.finish();
                        }
                    }
                }
            }
        }
    };

    public AEWebView(Context context) {
        super(context);
    }

    public AEWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AEWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs setup in a fixed order: superclass init, the long-press listener, the settings,
     * registration as the current browser view, the Taip observer, the wrapped web client, and
     * finally the chrome client. The setWebChromeClient call here replaces any chrome client set
     * earlier.
     */
    @Override
    protected void init(Activity context) {
        super.init(context);
        initListener();
        sensorsData();
        setWebView(context);
        //第三方上报 showUp
        ToongineBrowser.getInstance().setCurrentwebview(this);
        SensorsDataUtils.showUpWebView(this);

        Taip.registTaipEventObserver(mTaipObserverAdapt);
        // The client is handed to Taip together with this view rather than set directly. Its
        // overrides add handling on top of BridgeWebViewClient and pass everything else to it.
        Taip.setTaipClientProxy(this, new BridgeWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.d(TAG, url);
                // Phone, SMS and mail links go to another app through an ACTION_VIEW intent and
                // are reported as handled, so the WebView does not load them. If no app accepts
                // the intent, the exception is printed and the link is still consumed.
                if (url.startsWith("tel:") || url.startsWith("sms:")
                    || url.startsWith("mailto:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }
                // Every other URL, http and https included, goes through the bridge client's own
                // handling.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The listener hears of the page start before the bridge client's own handling
                // runs.
                if (iLoad != null) {
                    iLoad.onPageStarted(view, url, favicon);
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (iLoad != null) {
                    iLoad.onPageFinished(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Unlike the start and finish callbacks, the listener hears of an error only after
                // the superclass has handled it.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (iLoad != null) {
                    iLoad.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

        });
        setWebChromeClient(new TNBWebChromeClient());
    }

    /**
     * Only non-null, non-empty titles are forwarded. iLoad must already be set.
     */
    public void setOnTitleChange(String title) {
        if (!TextUtils.isEmpty(title)) {
            iLoad.onTitleChange(title);
        }
    }

    public void setILoad(ILoad iLoad) {
        this.iLoad = iLoad;
    }

    /**
     * 长按事件加载
     */
    private void initListener() {
        // Built once per init. onLongPress reads this view's hit test result at the moment of the
        // press.
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                //获取当前webView的点击事件
                HitTestResult hitTestResult = AEWebView.this.getHitTestResult();
                // 判断网络是否有连接
                if (hitTestResult != null && NetWorkUtils.isNetworkAvailable(getContext())) {
                    // 判断当前webView的点击事件类型
                    if (hitTestResult.getType() == HitTestResult.IMAGE_TYPE
                            || hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                        // 获取图片链接
                        String url = hitTestResult.getExtra();
                        // popwindow显示保存图片
                        ImagePressView imagePressView = new ImagePressView(activity, true);
                        // url is the image's hit-test extra, which the menu takes before being
                        // shown at the bottom centre of this view. Long presses on anything but an
                        // image, or while the network is unavailable, do nothing.
                        imagePressView.longPressUrlOr64(url);
                        imagePressView.grtBottomView().showAtLocation(AEWebView.this,
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        });
        setOnTouchListener((v, event) -> {
            detector.onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the WebView's own scrolling and taps
            // still run after the detector has seen it.
            return false;
        });
    }

    private void sensorsData() {
    }

    /**
     * Runs once from init. Steps tied to an SDK level are skipped on older devices instead of
     * failing.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(Context context) {
        // Universal file-URL access is switched off through reflection. If the settings class
        // lacks that method, the exception is logged and setup continues.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                Class<?> clazz = getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(getSettings(), false);
                }
            }
        } catch (Exception e) {
            Log.d("AEWebView", e.toString());
        }
        // Remote debugging is enabled only when the app is built debuggable and the device runs
        // KitKat or newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        WebSettings webSetting = getSettings();
        //支持通过JS打开新窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持插件，支持的插件将启用。
        webSetting.setPluginState(WebSettings.PluginState.ON);
        //设置是否支持JavaScript
        webSetting.setJavaScriptEnabled(true);
        //启用DOM storage
        webSetting.setDomStorageEnabled(true);
        //不保存密码，此设置在API级别18和更高的版本被废弃
        webSetting.setSavePassword(false);
        //移除系统注入的JS接口
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
        removeJavascriptInterface("searchBoxJavaBridge_");
        //缓存最大限制
        webSetting.setAppCacheMaxSize(BUF_MAX);
        //默认文本编码
        webSetting.setDefaultTextEncodingName("GBK");
        // The application context supplies the cache directory, so the path does not depend on the
        // activity.
        String appCacherDir = getContext()
                .getApplicationContext().getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCacherDir);// 设置Application Caches缓存目录
        //启用或禁用文件访问
        webSetting.setAllowFileAccess(true);
        //设置缓存是否使用缓存
        webSetting.setAppCacheEnabled(true);
        //是否JavaScript启用数据库
        webSetting.setDatabaseEnabled(true);
        //缺省文字内容的编码
        webSetting.setDefaultTextEncodingName("text/html; charset=UTF-8");
        //设置文本缩放百分比
        webSetting.setTextZoom(100);
        //是否支持基本的查看
        webSetting.setUseWideViewPort(true);
        //设置缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //页面是否放大大于100％
        webSetting.setLoadWithOverviewMode(true);
        //自定义UA
        StringBuilder sb = new StringBuilder(String.valueOf(webSetting.getUserAgentString()));
        // Tokens are appended to the default user agent, for example "<default> toon/<versionCode>
        // toonType/<type> toonVersion/<versionName> toongine/1.0.5 toongineBuild/5".
        // String.valueOf turns a null default into the text "null" instead of throwing.
        sb.append(" toon/" + SystemUtils.getVersionCode(getContext()));
        sb.append(" toonType/" + ToonMetaData.TOON_APP_TYPE);
        sb.append(" toonVersion/" + SystemUtils.getVersionName(getContext()));
        sb.append(" toongine/1.0.5");
        sb.append(" toongineBuild/5");
        webSetting.setUserAgentString(sb.toString());
        // Android 无法加载HTTPS与HTTP混合页面解决方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content follows compatibility mode, and third-party cookies are accepted for
            // this view only. Both calls exist from Lollipop on, so older devices keep their
            // defaults.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }
        // 捕捉gps定位and获取坐标
        webSetting.setGeolocationEnabled(true);
    }

    /**
     * Classifies each scroll in order. Within IGNORE_VALUE pixels of the bottom it reports
     * onPageEnd. Otherwise, at scroll offset 0 it reports onPageTop, and anywhere else
     * onScrollChanged. Content height is multiplied by the scale to get view pixels before it is
     * compared with the visible bottom edge.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangeListener == null) {
            return;
        }

        // webcontent
        float webcontent = getContentHeight() * getScale();

        // webnow
        float webnow = getHeight() + getScrollY();

        // 是否到了最底部
        if (Math.abs(webcontent - webnow) < IGNORE_VALUE) {
            // Example: content height 1000 at scale 2.0 gives 2000. With a height of 900 and
            // scrollY 1096 the bottom edge is 1996, a gap of 4 < 6, so this fires. Because the
            // bottom test comes first, a page that exactly fits the view at scroll 0 reports
            // onPageEnd, not onPageTop.
            mOnScrollChangeListener.onPageEnd(l,
                    t, oldl, oldt);
        } else {
            if (getScrollY() == 0) {
                mOnScrollChangeListener.onPageTop(l, t,
                        oldl, oldt);
            } else {
                mOnScrollChangeListener.onScrollChanged(l,
                        t, oldl, oldt);
            }
        }
    }

    /**
     * 设置滚动接口
     *
     * @param onScrollChangeListener
     */
    public void setOnScrollChangeListener(
            OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    /**
     * 滚动的回调接口
     */
    public interface OnScrollChangeListener {

        /**
         * 顶部回调事件
         *
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */
        void onPageTop(int l, int t, int oldl, int oldt);

        /**
         * 底部回调事件
         *
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */
        void onPageEnd(int l, int t, int oldl, int oldt);

        /**
         * 正在滑动事件
         *
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */
        void onScrollChanged(int l, int t, int oldl,
                             int oldt);
    }

    /**
     * Tears the view down for good. The observer goes first, so no later event can finish the
     * activity through this view. Next, caches (disk files included) and history are cleared and
     * the view leaves its parent. Loading is stopped, child views are removed and destroy is
     * called last. The view must not be used afterwards.
     */
    public void releaseWebview() {
        Taip.unregistTaipEventObserver(mTaipObserverAdapt);
        clearCache(true);
        clearHistory();
        // The parent is null when the view was never attached or was already removed; then there
        // is nothing to detach.
        ViewGroup vg = (ViewGroup) getParent();
        if (vg != null) {
            vg.removeView(this);
        }
        this.stopLoading();
        removeAllViews();
        destroy();
    }


    /**
     * Stores the cookie in the shared CookieManager and reports success by reading it back. The
     * result is true whenever any cookie exists for that url, so a cookie stored earlier also
     * yields true.
     */
    public boolean syncCookie(String url, String cookie) {
        // Before Lollipop, a CookieSyncManager instance must exist before CookieManager is used,
        // so one is created from the hosting activity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(activity);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);//如果没有特殊需求，这里只需要将session id以"key=value"形式作为cookie即可
        String newCookie = cookieManager.getCookie(url);
        return !TextUtils.isEmpty(newCookie);
    }

    /**
     * Forwards titles to iLoad and swaps this view for a fullscreen custom view, such as video,
     * inside the same parent. myView and myCallback hold that view and its callback between show
     * and hide; both are null while nothing is shown.
     */
    public class TNBWebChromeClient extends WebChromeClient {
        private View myView = null;
        private CustomViewCallback myCallback = null;

        /**
         * Unlike setOnTitleChange, this forwards empty titles too, and it skips the call while
         * iLoad is null.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (iLoad != null) {
                iLoad.onTitleChange(title);
            }
        }

        public void onShowCustomView(View view,
                                     CustomViewCallback customViewCallback) {
            // a custom view is already showing: hide it and ignore the new one
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }
            // Add the custom view to its container.
            ViewGroup parent = (ViewGroup) AEWebView.this.getParent();
            // The WebView is hidden, not removed, so it keeps its page while the custom view is
            // shown. The title is hidden and the activity is forced to landscape.
            AEWebView.this.setVisibility(View.GONE);
            iLoad.onShowTitle(false);
            activity
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // Index 0 puts the custom view first in the parent's child order.
            parent.addView(view, 0);

            // Finally show the custom view container.
            myView = view;
            myCallback = customViewCallback;
        }

        /**
         * Does nothing unless a custom view is showing. It notifies the callback and removes the
         * view from whatever parent it has now. It then shows the title, sets portrait whatever
         * the orientation was before, and makes this view visible again.
         */
        public void onHideCustomView() {
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }
                // Remove the custom view from its container.
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                iLoad.onShowTitle(true);
                activity
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                AEWebView.this.setVisibility(View.VISIBLE);
                myView = null;
            }
        }
    }
}
