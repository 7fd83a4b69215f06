/*
 * Exposes a JavaScript bridge module named net that lets web pages make HTTP requests, download
 * files into a per-app directory, upload files and listen for connectivity changes. Every bridge
 * method first passes prepareCheck for its action and needs a non-null callback, then reads its
 * arguments from the data string through ApiUtils.genParamsMap. Downloads are handed to the shared
 * DownloadManager under an MD5 task id, and later pause, resume and cancel calls must pass that id
 * back. Uploads take two calls: initUpload builds a RequestCall and stores it in the static
 * uploadTask map under its task id, and resumeUpload looks it up and runs it. Progress reaches the
 * page as events dispatched on the BridgeWebView, not through the callback.
 */
package com.syvero.toongine.nativeapi.modle;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.adapter.R;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.toongine.nativeapi.common.down.DownloadListener;
import com.syvero.toongine.nativeapi.common.down.DownloadManager;
import com.syvero.toongine.nativeapi.common.net.netchange.NetBroadcastReceiver;
import com.syvero.toongine.nativeapi.common.net.netchange.NetEvent;
import com.syvero.toongine.nativeapi.common.net.request.callback.MyCallBack;
import com.syvero.toongine.nativeapi.common.net.request.util.OkHttpUtils;
import com.syvero.toongine.nativeapi.common.net.request.util.RequestCall;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.log.LogUtils;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

@JSMoudle(name = "net")
public class NetModule extends TNModule {
    private static final String ACTION_NET_INITDOWNLOAD = "action_net_initDownload";
    private static final String ACTION_NET_PAUSEDOWNLOAD = "action_net_pauseDownload";
    private static final String ACTION_NET_RESUMEDOWNLOAD = "action_net_resumeDownload";
    private static final String ACTION_NET_CANCELDOWNLOAD = "action_net_cancelDownload";
    private static final String ACTION_NET_INITUPLOAD = "action_net_initUpload";
    private static final String ACTION_NET_RESUMEUPLOAD = "action_net_resumeUpload";
    private static final String ACTION_NET_CANCELUPLOAD = "action_net_cancelUpload";
    private static final String ACTION_NET_ONNETWORKSTATUSCHANGE = "action_net_onNetworkStatusChange";
    private static final String ACTION_NET_REQUEST = "action_net_request";
    private static final String TAG = NetModule.class.getSimpleName();

    /**
     * Keys read from the request bridge data, except NETMODULE_REQUEST_RETURETYPE, which holds the
     * dataType value that makes a response be treated as JSON.
     */
    public String NETMODULE_REQUEST_URL = "url";
    public String NETMODULE_REQUEST_PARAM = "param";
    public String NETMODULE_REQUEST_RETURETYPE = "JSON";
    public String NETMODULE_REQUEST_HEADER = "header";
    public String NETMODULE_REQUEST_METHOD = "method";
    public String NETMODULE_REQUEST_DATATYPE = "dataType";
    public String NETMODULE_REQUEST_RESPONSE = "response";

    /**
     * Keys read from the download bridge data.
     */
    private String NETMODULE_DOWNLOADFILE_URL = "url";
    private String NETMODULE_DOWNLOADFILE_ISCOVERED = "isCovered";
    private String NETMODULE_DOWNLOADFILE_FILENAME = "filename";
    private String NETMODULE_DOWNLOADFILE_TASKID = "taskId";

    private String NETMODULE_UPLOADFILE_TASKID = "taskId";
    public static final String NETMODULE_UPLOADFILE_URL = "url";
    public static final String NETMODULE_UPLOADFILE_FILEPATH = "path";
    public static final String NETMODULE_UPLOADFILE_URLTYPE = "pathType";
    /**
     * A pathType value, not a key: it marks the upload path as a file name under the app's
     * download directory.
     */
    public static final String NETMODULE_UPLOADFILE_NAMEPAHT = "0";

    /**
     * Static, so shared by all NetModule instances: pending upload calls keyed by task id, added
     * by initUpload and removed when resumeUpload's call fails or reaches full progress.
     */
    private static HashMap<String, RequestCall> uploadTask = new HashMap<>();
    private static DownloadManager sDownloadManager;
    /**
     * Set by initUpload just before initRequest reads them; a later initUpload overwrites them, so
     * initRequest must run in the same call that set them.
     */
    private static String uploadUrl;
    private static String uploadFilePath;

    @JSMethod(alias = "onNetworkStatusChange")
    public void onNetworkStatusChange(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        // When prepareCheck reports true for the action, the call ends without answering the
        // callback; every bridge method here starts this way.
        if (prepareCheck(activity, ACTION_NET_ONNETWORKSTATUSCHANGE)) {
            return;
        }
        // With no callback there is nothing to report to, so the call is dropped.
        if (function == null) {
            return;
        }

        if (activity != null && activity instanceof NetEvent) {
            NetEvent toongineActivity = (NetEvent) activity;
            NetBroadcastReceiver netBroadcastReceiver = new NetBroadcastReceiver(toongineActivity);
            IntentFilter mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(netBroadcastReceiver, mFilter);
        }
    }

    @JSMethod(alias = "request")
    public void request(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_NET_REQUEST)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        HashMap<String, Object> header = null;
        if (enterParams.containsKey(NETMODULE_REQUEST_HEADER)) {
            // The header value is itself parsed into a map; without a header key it stays null.
            header = ApiUtils.genParamsMap(enterParams.get(NETMODULE_REQUEST_HEADER).toString());
        }

        String method;
        if (enterParams.containsKey(NETMODULE_REQUEST_METHOD)) {
            method = (String) enterParams.get(NETMODULE_REQUEST_METHOD);
        } else {
            // Method defaults to GET; the switch below compares case-sensitively, so "get" falls
            // to the default branch.
            method = "GET";
        }

        // Null when absent, which makes the response be Base64-encoded below.
        String dataType = (String) enterParams.get(NETMODULE_REQUEST_DATATYPE);

        HashMap<String, Object> mapParam = null;
        String strParam = null;
        if (enterParams.containsKey(NETMODULE_REQUEST_PARAM)) {
            // When the parsed map is empty, the original param text is kept as strParam, which
            // steers POST to a string body instead of form fields.
            mapParam = ApiUtils.genParamsMap(enterParams.get(NETMODULE_REQUEST_PARAM).toString());
            // a param that is not a key/value map is sent as a raw string body
            if (mapParam.size() == 0) {
                strParam = enterParams.get(NETMODULE_REQUEST_PARAM).toString();
            }
        }

        String url = (String) enterParams.get(NETMODULE_REQUEST_URL);
        MyCallBack callBack = new MyCallBack() {

            @Override
            public void onFailure(int code) {
                // runOnUiThread posts the bridge callback to the activity's UI thread, whichever
                // thread delivered the result.
                activity.runOnUiThread(() ->
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", String.valueOf(code))));
            }

            @Override
            public void onResponse(Response response) {
                JSONObject json = new JSONObject();
                try {
                    // The body is read into a string once, before choosing how to encode it.
                    String responseBody = response.body().string();
                    // Only dataType exactly "JSON" with a non-empty body is parsed; the round trip
                    // through JSONObject makes a non-object body throw and report failure. Every
                    // other case, including an empty body with dataType "JSON", is Base64-encoded.
                    if (TextUtils.equals(dataType, NETMODULE_REQUEST_RETURETYPE) && !TextUtils.isEmpty(responseBody)) {
                        JSONObject jsonResonse = new JSONObject(responseBody);
                        responseBody = jsonResonse.toString();
                    } else {
                        responseBody = FileHelper.stringToBase64(responseBody);
                    }
                    // Headers go out in OkHttp's multi-line text form, not as a JSON object.
                    json.put(NETMODULE_REQUEST_HEADER, response.headers().toString());
                    json.put(NETMODULE_REQUEST_RESPONSE, responseBody);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any read, parse or JSON error reports code -1 and returns, so success is not
                    // also sent.
                    activity.runOnUiThread(() ->
                            function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure")));
                    return;
                }
                activity.runOnUiThread(() ->
                        function.onCallBack(new CallbackObj(0, "msg-default-success", json.toString())));
            }

            @Override
            public void inProgress(float progress, long total) {

            }
        };
        // Only GET and POST get dedicated builders; any other method goes through otherRequest
        // with the raw param text as body.
        switch (method) {
            case "GET":
                // GET sends mapParam, which is null when no param key was given.
                OkHttpUtils.get()
                        .url(url)
                        .header(header)
                        .params(mapParam)
                        .build()
                        .execute(callBack);
                break;
            case "POST":
                // An empty strParam means param was a map or absent, so it is sent as form fields;
                // otherwise the raw text is posted as a string body.
                if (TextUtils.isEmpty(strParam)) {
                    OkHttpUtils.postmap()
                            .url(url)
                            .params(mapParam)
                            .header(header)
                            .build()
                            .execute(callBack);

                } else {
                    OkHttpUtils.postString()
                            .url(url)
                            .content(strParam)
                            .header(header)
                            .build()
                            .execute(callBack);
                }
                break;
            default:
                // The body here is the unparsed param text, or an empty string when no param was
                // given; header is passed but mapParam is not.
                OkHttpUtils.otherRequest(method)
                        .url(url)
                        .header(header)
                        .requestBody(enterParams.containsKey(NETMODULE_REQUEST_PARAM) ? enterParams.get(NETMODULE_REQUEST_PARAM).toString() : "")
                        .build()
                        .execute(callBack);
                break;
        }
    }

    @JSMethod(alias = "initDownload")
    public void initDownload(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_NET_INITDOWNLOAD)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        String url = (String) enterParams.get(NETMODULE_DOWNLOADFILE_URL);
        String fileName = (String) enterParams.get(NETMODULE_DOWNLOADFILE_FILENAME);
        String fileDir;
        if (activity != null && activity instanceof WVProvider) {
            WVProvider provider = (WVProvider) activity;
            // Because the url is appended right after "download" with no separator, the same url
            // in the same app always yields the same task id.
            OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
            // the task id is the MD5 of the app's download directory joined with the url
            String taskId = FileHelper.getStringMD5String(FileHelper.getFileDir() + File.separator + openAppInfo.getAppId() + File.separator + "download" + url);
            if (!TextUtils.isEmpty(url)) {
                boolean isCovered = true;
                if (enterParams.containsKey(NETMODULE_DOWNLOADFILE_ISCOVERED)) {
                    // isCovered defaults to true; a value that is not a Boolean makes this cast
                    // throw.
                    isCovered = (boolean) enterParams.get(NETMODULE_DOWNLOADFILE_ISCOVERED);
                }
                if (!isCovered) {
                    // With isCovered false, an existing file of that name makes the call fail
                    // before any download is added.
                    File file = new File(FileHelper.getFileDir() + File.separator + openAppInfo.getAppId() + File.separator + "download" + File.separator + fileName);
                    if (file.exists()) {
                        function.onCallBack(new CallbackObj(-1,
                                "msg-default-failure", "data-default-failure"));
                        return;
                    }
                }
            } else {
                return;
            }
            fileDir = FileHelper.getFileDir() + File.separator + openAppInfo.getAppId() + File.separator + "download";
            // An empty or null fileName skips this check; a named file must resolve inside
            // fileDir, so "../x" is refused with code -1.
            if (!TextUtils.isEmpty(fileName) && !isInsideDir(fileDir, fileName)) {
                function.onCallBack(new CallbackObj(-1,
                        "msg-default-failure", "data-default-failure"));
                return;
            }
            // Success is answered right after the task is added, before any data arrives; progress
            // then comes as events.
            initDownloads(webView, taskId, url, fileDir, fileName);
            function.onCallBack(new CallbackObj(0, "msg-default-success", taskId));
        }
    }

    /**
     * Resolves both paths canonically and requires the target to begin with the directory plus a
     * separator. Example: dir /d/download with name a/b.txt gives /d/download/a/b.txt and passes;
     * name ../x gives /d/x and fails; name "." resolves to the directory itself, which lacks the
     * trailing separator, so it fails too. An IOException during resolution counts as outside.
     */
    private static boolean isInsideDir(String dir, String name) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Registers the task with the DownloadManager singleton and keeps that manager in the static
     * sDownloadManager that pause, resume and cancel read, so those calls fail until some
     * initDownload has run in the process. Finish and progress share one event name, so the page
     * tells them apart by the data text.
     */
    private void initDownloads(BridgeWebView webView, String taskId, String url, String fileDir, String fileName) {

        sDownloadManager = DownloadManager.getInstance();
        sDownloadManager.add(taskId, url, fileDir, fileName, new DownloadListener() {
            @Override
            public void onFinished() {
                webView.dispatch("event_net_onDownloadProgressListener", "data-default-success", null);
            }

            @Override
            public void onProgress(float progress) {
                // Progress is a fraction: 0.4567 becomes "45.67%".
                String progressData = String.format("%.2f", progress * 100) + "%";
                webView.dispatch("event_net_onDownloadProgressListener", progressData, null);
                LogUtils.e(TAG, progressData);
            }

            @Override
            public void onPause(ICallBackFunction function) {
                function.onCallBack(new CallbackObj(0,
                        "msg-default-success", "data-default-success"));
            }

            @Override
            public void onCancel(ICallBackFunction function) {
                function.onCallBack(new CallbackObj(0,
                        "msg-default-success", "data-default-success"));
            }

            @Override
            public void onFaile(String errorMessage) {
                LogUtils.e(TAG, errorMessage);
            }
        });
    }

    @JSMethod(alias = "pauseDownload")
    public void pauseDownload(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_NET_PAUSEDOWNLOAD)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        String taskId = (String) enterParams.get(NETMODULE_DOWNLOADFILE_TASKID);
        // Pausing is allowed only for a task that is downloading now; an empty id, no manager yet,
        // or an idle task gets code -1.
        if (TextUtils.isEmpty(taskId) || sDownloadManager == null || !sDownloadManager.isDownloading(taskId)) {
            function.onCallBack(new CallbackObj(-1,
                    "msg-default-failure", "data-default-failure"));
            return;
        }
        if (sDownloadManager != null && sDownloadManager.isDownloading(taskId)) {
            // The bridge callback is handed to the manager rather than answered here.
            sDownloadManager.pause(function, taskId);
        } else {
            Log.d(TAG, "mDownloadManager is null");
        }
    }

    @JSMethod(alias = "resumeDownload")
    public void resumeDownload(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_NET_RESUMEDOWNLOAD)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        String taskId = (String) enterParams.get(NETMODULE_DOWNLOADFILE_TASKID);
        // The reverse test of pause: a task already downloading is refused, and an idle one is
        // restarted through download. On success the callback is not answered; progress events
        // follow instead.
        if (TextUtils.isEmpty(taskId) || sDownloadManager == null || sDownloadManager.isDownloading(taskId)) {
            function.onCallBack(new CallbackObj(-1,
                    "msg-default-failure", "data-default-failure"));
            return;
        }
        if (!sDownloadManager.isDownloading(taskId)) {
            sDownloadManager.download(taskId);
        } else {
            LogUtils.d(TAG, "is downloading");
        }
    }

    @JSMethod(alias = "cancelDownload")
    public void cancelDownload(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_NET_CANCELDOWNLOAD)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        String taskId = (String) enterParams.get(NETMODULE_DOWNLOADFILE_TASKID);
        // As with pause, only a task that is downloading now can be cancelled, and the callback
        // goes to the manager's cancel.
        if (TextUtils.isEmpty(taskId) || sDownloadManager == null || !sDownloadManager.isDownloading(taskId)) {
            function.onCallBack(new CallbackObj(-1,
                    "msg-default-failure", "data-default-failure"));
            return;
        }
        if (sDownloadManager != null) {
            sDownloadManager.cancel(function, taskId);
        } else {
            LogUtils.d(TAG, "mDownloadManager is null");
        }
    }

    @JSMethod(alias = "initUpload")
    public void initUpload(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_NET_INITUPLOAD)) {
            return;
        }
        if (function == null) {
            return;
        }

        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        uploadUrl = (String) enterParams.get(NETMODULE_UPLOADFILE_URL);
        if (!TextUtils.isEmpty(uploadUrl)) {
            uploadFilePath = (String) enterParams.get(NETMODULE_UPLOADFILE_FILEPATH);
            String urlType = (String) enterParams.get(NETMODULE_UPLOADFILE_URLTYPE);
            if (activity != null && activity instanceof WVProvider) {
                OpenPhxAppInfo openAppInfo = ((WVProvider) activity).getOpenAppInfo();
                // pathType "0" means the path is a file name inside the app's download directory
                if (TextUtils.equals(urlType, NETMODULE_UPLOADFILE_NAMEPAHT)) {
                    // The name must resolve inside the download directory before it is joined,
                    // e.g. pathType "0" with path report.pdf becomes
                    // <fileDir>/<appId>/download/report.pdf; any other pathType uses path as
                    // given.
                    String downloadDir = FileHelper.getFileDir() + File.separator + openAppInfo.getAppId() + File.separator + "download";
                    if (TextUtils.isEmpty(uploadFilePath) || !isInsideDir(downloadDir, uploadFilePath)) {
                        function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                        return;
                    }
                    uploadFilePath = downloadDir + File.separator + uploadFilePath;
                }
                // The id hashes the final path, so the same file gives the same id and a second
                // initUpload replaces the stored call in uploadTask.
                String taskId = FileHelper.getStringMD5String(FileHelper.getFileDir() + File.separator + openAppInfo.getAppId() + File.separator + "download" + uploadFilePath);
                // initRequest reads the static uploadUrl and uploadFilePath set above and returns
                // null when the file does not exist.
                RequestCall requestCall = initRequest();
                if (requestCall == null) {
                    function.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                } else {
                    function.onCallBack(new CallbackObj(0, "msg-default-success", taskId));
                    uploadTask.put(taskId, requestCall);
                }
            }
        }

    }

    @JSMethod(alias = "resumeUpload")
    public void resumeUpload(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {

        if (prepareCheck(activity, ACTION_NET_RESUMEUPLOAD)) {
            return;
        }
        if (function == null) {
            return;
        }

        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        String taskId = (String) enterParams.get(NETMODULE_UPLOADFILE_TASKID);
        if (uploadTask.containsKey(taskId)) {
            uploadTask.get(taskId).execute(new MyCallBack() {

                @Override
                public void onFailure(int code) {
                    // A failed task is forgotten, so retrying needs a new initUpload.
                    uploadTask.remove(taskId);
                    if (activity != null && activity instanceof WVProvider) {
                        webView.dispatch("event_net_onUploadProgressListener",
                                activity.getString(R.string.upload_error), null);
                    }
                }

                @Override
                public void onResponse(Response responseBody) {

                }

                @Override
                public void inProgress(float progress, long total) {
                    if (activity != null && activity instanceof WVProvider) {
                        webView.dispatch("event_net_onUploadProgressListener", String.valueOf(progress), null);
                        // Completion is detected only by progress reaching exactly 1; the task is
                        // then removed from uploadTask.
                        if (progress == 1) {
                            webView.dispatch("event_net_onUploadCompleteListener", String.valueOf(progress), null);
                            uploadTask.remove(taskId);
                        }
                    }

                }
            });
        } else {
            // An unknown id is reported to the page as an upload_error event.
            LogUtils.d(TAG, "no Task");
            if (activity != null && activity instanceof WVProvider) {
                webView.dispatch("event_net_onUploadProgressListener",
                        activity.getString(R.string.upload_error), null);
            }
        }

    }

    /**
     * Builds, without executing, a multipart POST to uploadUrl with the file under the field name
     * toongineFile and no extra form fields; the file name sent comes from
     * FileHelper.getFileNameFormUrl applied to the path.
     */
    private RequestCall initRequest() {
        RequestCall requestCall = null;
        File file = new File(uploadFilePath);
        if (!file.exists()) {
            return null;
        }
        String fileName = FileHelper.getFileNameFormUrl(uploadFilePath);
        Map<String, Object> params = new HashMap<>();
        requestCall = OkHttpUtils.post()
                .addFile("toongineFile", fileName, file)
                .url(uploadUrl)
                .params(params)
                .build();
        return requestCall;
    }

    @JSMethod(alias = "cancelUpload")
    public void cancelUpload(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {

        if (prepareCheck(activity, ACTION_NET_CANCELUPLOAD)) {
            return;
        }
        if (function == null) {
            return;
        }

        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        String taskId = (String) enterParams.get(NETMODULE_UPLOADFILE_TASKID);
        if (uploadTask.containsKey(taskId)) {
            uploadTask.get(taskId).getCall().cancel();
        } else {
            if (activity != null && activity instanceof WVProvider) {
                webView.dispatch("event_net_onUploadProgressListener",
                        activity.getString(R.string.upload_no_taskId), null);
                LogUtils.d(TAG, "no Task");
            }
        }
    }

    @JSMethod(alias = "connectSocket")
    public void connectSocket(Activity activity, String data, BridgeWebView webView, ICallBackFunction function) {
        if (prepareCheck(activity, ACTION_NET_CANCELUPLOAD)) {
            return;
        }
        if (function == null) {
            return;
        }
        HashMap<String, Object> enterParams = ApiUtils.genParamsMap(activity, data);
        HashMap<String, Object> header=null;
        if (enterParams.containsKey(NETMODULE_REQUEST_HEADER)) {
            header = ApiUtils.genParamsMap(enterParams.get(NETMODULE_REQUEST_HEADER).toString());
        }
        String method;
        if (enterParams.containsKey(NETMODULE_REQUEST_METHOD)) {
            method = (String) enterParams.get(NETMODULE_REQUEST_METHOD);
        }
        String url = (String) enterParams.get(NETMODULE_UPLOADFILE_URL);
        OkHttpUtils.getInstance().initOkHttpClient();
    }
}
