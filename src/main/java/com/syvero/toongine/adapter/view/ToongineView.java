/*
 * Hosts an AEWebView under loading, no-data and error overlays and loads it from a ManifestBo.
 * loadManifest stores the manifest and picks a path by source type: WEBVIEW loads a packaged app,
 * a given URL or the entry URL, PHXWEBVIEW and PHXURLWEBVIEW load URLs from their own fields, and
 * any other type loads nothing. Each handled path then installs an ILoad that maps page start,
 * finish, error and title events onto the overlays and registered listeners. Lookups run on
 * ThreadPool and hand results back through Activity.runOnUiThread, so the context must be an
 * Activity. A separate flow checks and requests location permissions and posts the outcome as
 * event 1101 on GlobalEventBus.
 */
package com.syvero.toongine.adapter.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.adapter.R;
import com.syvero.toongine.adapter.bean.ExtraAppInfo;
import com.syvero.toongine.adapter.bean.ManifestBo;
import com.syvero.toongine.adapter.view.lister.LoadFinishListener;
import com.syvero.toongine.adapter.view.lister.LoadStateListener;
import com.syvero.toongine.adapter.view.lister.TitleChangeListener;
import com.syvero.toongine.aewebview.bean.ILoad;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.view.AEWebView;
import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.syvero.toongine.utils.log.LogUtils;

/**
 * 封装引擎的(load just page in full screen)
 */
public class ToongineView extends RelativeLayout {
    /*=======================================================================================*
    |                                       常量( 方法 > 变量 )                               |
    *========================================================================================*/
    private static final String TAG = ToongineView.class.getSimpleName();
    private static final long ALL_DELAY_TIME = 8 * 1000;
    private static final long INTERVAL_DELAY_TIME = 200;
    private static final String EXTRA_URL = "extraUrl";
    private static final String SOURCETYPE_WEBVIEW = "WEBVIEW";
    private static final String SOURCETYPE_WEEX = "WEEX";
    private static final String SOURCETYPE_PHX_URL_WEBVIEW = "PHXURLWEBVIEW";
    private static final String SOURCETYPE_PHX_WEBVIEW = "PHXWEBVIEW";
    private static final int TOP_POSITION = 0;
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Both location permissions must be granted for checkPermission to return true, and both are
     * requested together.
     */
    private static final String[] NEEDED_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /*=======================================================================================*
    |                                       变量( 对象 > 基础 )                                |
    *========================================================================================*/
    private AEWebView aeWebView;
    /**
     * The three listeners are optional; every callback checks for null before calling them.
     */
    private TitleChangeListener ontitleChangeListener;
    private LoadStateListener onLoadStateListener;
    private LoadFinishListener onLoadFinishListener;
    /**
     * Last manifest accepted by loadManifest; refresh reloads from it.
     */
    private ManifestBo manifestBo;
    /**
     * Used only by the permission methods and set through setActivity, apart from mContext, which
     * drives page loading.
     */
    private Activity activity;
    private Context mContext;
    private RelativeLayout rlLoading;
    private View rlUrlErrorView;
    private View rlNodataView;
    private View rlNodataErrorView;
    /**
     * Latest permission outcome from startWifi or onRequestPermissionsResult, posted as the value
     * of event 1101.
     */
    private boolean mHasPermission;
    /*=======================================================================================*
    |                                    构造方法( 方法 > 变量 )                                |
    *========================================================================================*/
    public ToongineView(Context context) {
        super(context);
        init(context);
    }

    public ToongineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToongineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public AEWebView getAeWebView() {
        return aeWebView;
    }

    private void init(Context context) {
        mContext = context;
        initData(context);
    }

    @SuppressWarnings("unused")
    private void initData(Context context) {
        // Inflates the base layout into this view, then adds the web view beneath it, so the
        // loading and error views are drawn over the web view.
        View view = LayoutInflater.from(context).inflate(R.layout.toongine_layout_base, this);
        aeWebView = new AEWebView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);//WebView大小
        aeWebView.setLayoutParams(lp);
        addView(aeWebView, 0);
        rlLoading = (RelativeLayout) view.findViewById(R.id.toongine_base_rlLoading);
        rlNodataView = view.findViewById(R.id.toongine_base_rlnodataview);
        rlNodataErrorView = view.findViewById(R.id.toongine_base_errorview);
        rlUrlErrorView = view.findViewById(R.id.toongine_base_urlerror);
        // Tapping the no-data view retries: it hides itself, shows the loading overlay and reloads
        // the current page.
        rlNodataView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rlNodataView.setVisibility(GONE);
                rlLoading.setVisibility(VISIBLE);
                aeWebView.reload();
            }
        });
    }

    /**
     * release webview resources.
     */
    public void destroy() {
        aeWebView.releaseWebview();
    }

    /**
     * when you intend to send messages to webview, call this method
     *
     * @param data       the specific protocol data, you should turn into
     *                   protocol object by yourself,as followed.
     *                   {
     *                   "handlerName":"testHandler",
     *                   "data":"hello world"
     *                   }
     * @param callBack   when you get a result from webview,
     *                   into this callback
     * @param handlerName the name of handler
     */
    public void dispatch(String handlerName, String data, ICallBackFunction callBack) {
        aeWebView.dispatch(handlerName, data, callBack);
    }

    /**
     * Hides both the web view and the loading overlay; no content is loaded on this path.
     */
    private void loadWeex(final ManifestBo manifestBo) {
        aeWebView.setVisibility(GONE);
        rlLoading.setVisibility(GONE);
    }

    private void loadWeb(final ManifestBo manifestBo) {
        aeWebView.setVisibility(VISIBLE);
        String url = null;
        // A URL already in the web view wins over the manifest's entry URL, so after navigation a
        // reload keeps the current page; only a view whose getUrl is empty gets the entry URL.
        if(!TextUtils.isEmpty(aeWebView.getUrl())) {
            url = aeWebView.getUrl();
        }else {
            url = manifestBo.getEntryUrl();
        }
        loadUrlOnUiThread((Activity) mContext, url);
    }

    /**
     * Installs the page-event handlers; onLocationHref does nothing, the others update overlays
     * and forward to listeners.
     */
    private void setILoad() {
        aeWebView.setILoad(new ILoad() {
            @Override
            public void onLocationHref(String url) {

            }

            @Override
            public void onShowTitle(boolean isShow) {
                if (ontitleChangeListener != null) {
                    ontitleChangeListener.isShowTitle(isShow);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start shows the loading overlay; finish or error hides it again.
                rlLoading.setVisibility(VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                rlLoading.setVisibility(GONE);

                // Success is judged by network availability when the page finishes, not by the
                // page's own result: online reports success and hides the no-data view, offline
                // reports failure and shows it.
                if (NetWorkUtils.isNetworkAvailable(mContext)) {
                    if (onLoadStateListener != null) {
                        onLoadStateListener.onLoadSucsess();
                    }
                    rlNodataView.setVisibility(GONE);
                } else {
                    if (onLoadStateListener != null) {
                        onLoadStateListener.onLoadFailed();
                    }
                    rlNodataView.setVisibility(VISIBLE);
                }

                // Runs after either branch, so the finish listener fires for every finished page.
                if (onLoadFinishListener != null) {
                    onLoadFinishListener.onLoadFinish();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only hides the spinner; the no-data view keeps whatever state it had.
                rlLoading.setVisibility(GONE);
            }

            @Override
            public void onTitleChange(String title) {
                if (ontitleChangeListener != null) {
                    ontitleChangeListener.onTitleChange(title);
                }
            }
        });
    }

    /**
     * 是否拦截后退事件
     *
     * @return true为拦截此事件，否则不拦截
     */
    public boolean interceptBack() {
        // True means the web view stepped back and the caller should not handle the back press
        // itself.
        boolean result;
        if (aeWebView.canGoBack()) {
            aeWebView.goBack();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 在activity生命周期中每次显示调用
     */
    public void refresh(Activity activity) {
        // Reruns loadManifest with the stored manifest; before any manifest is loaded it is null,
        // so the call only logs and returns.
        loadManifest(activity, manifestBo);
    }

    /**
     * 加载manifest
     */
    public void loadManifest(final Activity activity, final ManifestBo manifestBo) {
        // A null activity or manifest returns early without replacing the stored manifest.
        if (activity == null || manifestBo == null) {
            LogUtils.e(TAG, "loadManifest params is null");
            return;
        }
        this.manifestBo = manifestBo;
        String sourceType = manifestBo.getSourceType();
        //传统应用
        if (SOURCETYPE_WEBVIEW.equals(sourceType)) {
            // A non-empty appId takes the packaged-app lookup, otherwise a non-empty url loads
            // directly, and with both empty nothing loads; a null app info falls back to loadWeb.
            OpenAppInfo openAppInfo = manifestBo.getAppInfo();
            if (openAppInfo != null) {
                aeWebView.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(openAppInfo.appId)) {
                    //加载包内应用加载路径
                    loadWebInside(manifestBo);
                } else {
                    if (!TextUtils.isEmpty(openAppInfo.url)) {
                        loadUrlOnUiThread(activity, openAppInfo.url);
                    }
                }
            } else {
                loadWeb(manifestBo);
            }
            // Handlers are installed on every WEBVIEW path, whichever load was chosen above.
            setILoad();
        } else if (SOURCETYPE_PHX_WEBVIEW.equals(sourceType)) {
            //phx传统应用
            ExtraOpenPhxAppInfo extraOpenPhxAppInfo = manifestBo.getExtraOpenPhxAppInfo();
            // A null extra info loads nothing but still installs the handlers below.
            if (extraOpenPhxAppInfo != null) {
                aeWebView.setVisibility(VISIBLE);
                // getOpenPhxAppInfo is read without a null check, so the extra info must carry it
                // for this branch.
                String appId = extraOpenPhxAppInfo.getOpenPhxAppInfo().getAppId();
                if (!TextUtils.isEmpty(appId)) {
                    //加载包内应用加载路径
                    loadPhxWeb(manifestBo);
                } else {
                    String url = extraOpenPhxAppInfo.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        loadUrlOnUiThread(activity, url);
                    }
                }
            }
            setILoad();
        } else if (SOURCETYPE_PHX_URL_WEBVIEW.equals(sourceType)) {
            //URL应用
            String openUrl = manifestBo.getOpenUrl();
            // An empty open URL loads nothing; handlers are still installed. Unknown source types
            // skip all three branches and install no handlers.
            if (!TextUtils.isEmpty(openUrl)) {
                loadUrlOnUiThread(activity, openUrl);
            }
            setILoad();

        }
    }

    public void setOnLoadFinishListener(LoadFinishListener loadFinishListener) {
        this.onLoadFinishListener = loadFinishListener;
    }

    /**
     * Set title change listener
     */
    public void setTitleChangeListener(TitleChangeListener titleChangeListener) {
        this.ontitleChangeListener = titleChangeListener;
    }

    public void setOnLoadStateListener(LoadStateListener onLoadStateListener) {
        this.onLoadStateListener = onLoadStateListener;
    }

    /**
     * Posts the load to the UI thread so the ThreadPool tasks can call it; when already on the UI
     * thread, runOnUiThread runs it at once.
     */
    public void loadUrlOnUiThread(final Activity activity, final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                aeWebView.loadUrl(url);
            }
        });
    }

    /**
     * 重新加载当前页面
     */
    public void reload() {
        aeWebView.reload();
    }

    /**
     * 是否可以后退
     *
     * @return 可以返回true, 否则false
     */
    public boolean canGoBack() {
        return aeWebView.canGoBack();
    }

    /**
     * webview可以后退呼叫后退
     */
    public void goBack() {
        aeWebView.goBack();
    }

    /**
     * 是否可以前进
     *
     * @return 可以前进true, 否则false
     */
    public boolean canGoForward() {
        return aeWebView.canGoForward();
    }

    /**
     * 前进
     */
    public void goForward() {
        aeWebView.goForward();
    }

    public void stopLoading() {
        aeWebView.stopLoading();
    }

    /**
     * 获取webview标题
     */
    public String getTitle() {
        return aeWebView.getTitle();

    }

    /**
     * Resolves the URL on ThreadPool: a found URL is loaded, otherwise the shared map is cleared
     * and the error overlay shown. Exceptions are printed and logged, leaving the overlays as they
     * were.
     */
    private void loadWebInside(final ManifestBo manifestBo) {
        aeWebView.setVisibility(VISIBLE);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OpenAppInfo openAppInfo = manifestBo.getAppInfo();
                    String mapInfoUrl = getOpenAppMapInfo(openAppInfo);
                    if (!TextUtils.isEmpty(mapInfoUrl)) {
                        loadUrlOnUiThread((Activity) mContext, mapInfoUrl);
                    } else {
                        ExtraAppInfo.extraOpenInfoMap.clear();
                        showErrorOnUiThread((Activity) mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "load url is error!");
                }
            }
        });
    }

    /**
     * Same flow as loadWebInside, but the URL comes straight from the extra info; an empty one
     * clears the shared map and shows the error overlay.
     */
    private void loadPhxWeb(final ManifestBo manifestBo) {
        aeWebView.setVisibility(VISIBLE);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ExtraOpenPhxAppInfo openAppInfo = manifestBo.getExtraOpenPhxAppInfo();
                    String mapInfoUrl = openAppInfo.getUrl();
                    if (!TextUtils.isEmpty(mapInfoUrl)) {
                        loadUrlOnUiThread((Activity) mContext, mapInfoUrl);
                    } else {
                        ExtraAppInfo.extraOpenInfoMap.clear();
                        showErrorOnUiThread((Activity) mContext);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d(TAG, "load url is error!");
                }
            }
        });
    }

    /**
     * Matches when the shared extraOpenInfoMap holds appId among its values, then takes the entry
     * under EXTRA_URL and clears the map, so each match is used once. Example: a map holding the
     * app's id and extraUrl "a.html" returns "a.html" and ends empty; a map without that id
     * returns null and is left untouched.
     */
    private String getOpenAppMapInfo(OpenAppInfo openAppInfo) {
        if (ExtraAppInfo.extraOpenInfoMap.containsValue(openAppInfo.appId)) {
            String extraUrl = String.valueOf(ExtraAppInfo.extraOpenInfoMap.get(EXTRA_URL));
            ExtraAppInfo.extraOpenInfoMap.clear();
            if (!TextUtils.isEmpty(extraUrl)) {
                return extraUrl;
            }
        }

        return null;
    }

    /**
     * Thread.sleep is static, so this always sleeps the calling thread; an interruption is printed
     * and swallowed.
     */
    private void delay(long delayTime) {
        try {
            Thread.currentThread().sleep(delayTime);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches from loading to the no-data error view on the UI thread, since callers run on
     * ThreadPool.
     */
    private void showErrorOnUiThread(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rlLoading.setVisibility(GONE);
                rlNodataErrorView.setVisibility(VISIBLE);
            }
        });
    }

    /**
     * 通知是否已经wifi模块可以用了
     */
    public void startWifi() {
        // Without both permissions it asks the user and the answer arrives later in
        // onRequestPermissionsResult; with them it posts event 1101 carrying true right away.
        mHasPermission = checkPermission();
        if(!mHasPermission){
            requestPermission();
        } else {
            GlobalEventBus.post(new GlobalBean(1101,new Value(0, "msg-success", mHasPermission)));
        }
    }

    /**
     * 請求位置权限的activity
     */
    public void setActivity(Activity activity) {
        // Must be set before startWifi, since checkPermission and requestPermission both use this
        // activity.
        this.activity = activity;
    }

    /**
     * Returns false when no activity is set or any needed permission is missing; true only when
     * both are granted.
     */
    private boolean checkPermission() {
        if (activity != null) {
            for (String permission : NEEDED_PERMISSIONS) {
                if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(activity, NEEDED_PERMISSIONS, PERMISSION_REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Other request codes match no case and post nothing.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                boolean result = true;
                // Any denied entry makes the result false; an empty grantResults array leaves it
                // true.
                for (int res : grantResults) {
                    if (res != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                        break;
                    }
                }

                // Both outcomes post event 1101 with code 0 and the same message; only the boolean
                // tells granted from denied.
                if (result) {
                    mHasPermission = true;
                    GlobalEventBus.post(new GlobalBean(1101,new Value(0, "msg-success", mHasPermission)));
                } else {
                    mHasPermission = false;
                    GlobalEventBus.post(new GlobalBean(1101,new Value(0, "msg-success", mHasPermission)));
                }
                break;
        }
    }

}
