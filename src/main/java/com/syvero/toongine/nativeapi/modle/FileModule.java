/*
 * Exposes file operations to JavaScript under the "file" module: reading a file's type and size,
 * deleting a file, listing files and opening a document with an external viewer. The
 * storage-touching calls first check or request the read and write storage permissions. They then
 * run their private worker (getFile, deleteFiles or getFiles), which builds the per-app download
 * directory from FileHelper.getFileDir() and the app id of the hosting WVProvider activity. Every
 * path that comes from the page is resolved and checked against the allowed directory with
 * isInsideDir before it is used.
 */
package com.syvero.toongine.nativeapi.modle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.utils.ApiUtils;
import com.syvero.toongine.utils.FileHelper;
import com.valsalin.lib.JSMethod;
import com.valsalin.lib.JSMoudle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@JSMoudle(name = "file")
public class FileModule extends TNModule {
    private static final String DSCAPIURL = "http://dcsapi.com?k=YOUR_API_KEY&url=";
    private static final String ACTION_FILE_GETFILEINFO = "action_file_getFileInfo"; //获取文件信息
    private static final String PARAM_FILE_NAME = "filename";
    private static final String ACTION_FILE_OPENDOCMENT = "action_file_openDocument"; //打开文件
    private static final String ACTION_FILE_DELETEFILE = "action_file_deleteFile"; //删除文件
    private static final String ACTION_FILE_GETFILELIST = "action_file_getFileList"; //获取文件列表
    private static final String PARAM_FILE_TYPE = "fileType";
    private static final String PARAM_PATH_TYPE = "pathType";
    private static final String TEXT_TYPE = "text/plain";
    private static final int FILE_FROM_NAME = 0;
    private static final int FILE_FROM_PATH = 1;
    private static final int FILE_FROM_NET = 2;

    /**
     * Both permissions must already be held, or be granted through PermissionsMgr, before the
     * workers run. getFileList additionally requires READ_EXTERNAL_STORAGE in the granted list.
     */
    private String[] permission = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @JSMethod(alias = "getFileInfo")
    public void getFileInfo(final Activity activity, final String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity, ACTION_FILE_GETFILEINFO)) return;
        if (callBack != null) {
            if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
                // The worker runs later, from onGranted, once the user answers. A denial answers
                // the page with failure so that the call does not hang unanswered.
                PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        getFile(activity, dataFromJS, callBack);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
            } else getFile(activity, dataFromJS, callBack);
        }
    }

    private void getFile(Activity activity, String dataFromJS, ICallBackFunction callBack) {
        Map map = ApiUtils.genParamsMap(activity, dataFromJS);
        String filePath = (String) map.get(PARAM_FILE_NAME);
        JSONObject jsonObject = new JSONObject();
        // The app id comes from the WVProvider host. Any other activity returns here without
        // calling back at all.
        if (activity == null || !(activity instanceof WVProvider)) return;
        OpenPhxAppInfo openPhxApp = ((WVProvider)activity).getOpenAppInfo();
        String downloadDir = FileHelper.getFileDir() + File.separator
                + openPhxApp.getAppId() + File.separator + "download";
        File file = FileHelper.getrelativePathFile(downloadDir + File.separator + filePath);
        // The containment check rejects names such as "../x" that would resolve outside this app's
        // download directory. Existence is checked last, after the path is known to be allowed.
        if (file != null && isInsideDir(new File(downloadDir), file) && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                FileChannel fc = fis.getChannel();
                jsonObject.put("type", FileHelper.getFileType(file));
                // The size comes from the file's channel, in bytes. On an exception the page
                // receives the exception message instead of the default failure data.
                jsonObject.put("size", fc.size());
                callBack.onCallBack(new CallbackObj(0, "msg-default-success", jsonObject.toString()));
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", e.getMessage()));
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "deleteFile")
    public void deleteFile(final Activity activity, final String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity, ACTION_FILE_DELETEFILE)) return;
        if (callBack != null) {
            if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
                PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        deleteFiles(activity, dataFromJS, callBack);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
            } else {
                deleteFiles(activity, dataFromJS, callBack);
            }
        }
    }

    private void deleteFiles(Activity activity, String dataFromJS, ICallBackFunction callBack) {
        Map map = ApiUtils.genParamsMap(activity, dataFromJS);
        String filename = (String) map.get(PARAM_FILE_NAME);
        // An empty or missing filename fails at once. Without this check the path would resolve to
        // the download directory itself.
        if (TextUtils.isEmpty(filename)) {
            callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
            return;
        }
        if(activity == null || !(activity instanceof WVProvider)) return;
        OpenPhxAppInfo openPhxApp = ((WVProvider)activity).getOpenAppInfo();
        String downloadDir = FileHelper.getFileDir() + File.separator + openPhxApp.getAppId()
                + File.separator + "download";
        File file = FileHelper.getrelativePathFile(downloadDir + File.separator + filename);
        // Short-circuit order matters. The file is only deleted after the null, containment and
        // existence checks pass, and a failed delete() is reported as failure.
        if (file != null && isInsideDir(new File(downloadDir), file) && file.exists() && file.delete()) {
            callBack.onCallBack(new CallbackObj(0, "msg-default-success", "data-default-success"));
        } else {
            callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    @JSMethod(alias = "openDocument")
    public void openDocument(final Activity activity, final String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity, ACTION_FILE_OPENDOCMENT)) return;
        if (callBack != null) {
            Map map = ApiUtils.genParamsMap(activity, dataFromJS);
            String filePath = (String) map.get(PARAM_FILE_NAME);
            String fileType = (String) map.get(PARAM_FILE_TYPE);
            // pathType selects where the file is looked up: 0 resolves a name inside the app's
            // stream download directory, 1 takes a path as given, and 2 is answered with a
            // failure.
            int pathType = (Integer) map.get(PARAM_PATH_TYPE);
            switch (pathType) {
                case FILE_FROM_NAME:
                    if (activity == null || !(activity instanceof WVProvider)) return;
                    OpenPhxAppInfo openPhxApp = ((WVProvider)activity).getOpenAppInfo();
                    // This branch uses FileHelper.getStreamDir(), not getFileDir(), and always
                    // opens the file as text/plain, whatever fileType was sent.
                    String streamDownloadDir = FileHelper.getStreamDir() + File.separator + openPhxApp.getAppId()
                            + File.separator + "download";
                    String streamFilePath = streamDownloadDir + File.separator + filePath;
                    if (!isInsideDir(new File(streamDownloadDir), new File(streamFilePath))) {
                        callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                        break;
                    }
                    openFileByName(callBack, activity, TEXT_TYPE, streamFilePath);
                    break;
                case FILE_FROM_PATH:
                    if (activity == null || !(activity instanceof WVProvider)) return;
                    String appId = ((WVProvider)activity).getOpenAppInfo().getAppId();
                    File pathFile = FileHelper.getrelativePathFile(filePath);
                    // A given path is accepted when it lies under either the app's file directory
                    // or its stream directory, both keyed by the app id. For example, a path under
                    // the file directory of another app id fails both checks and is rejected.
                    if (pathFile == null
                            || !(isInsideDir(new File(FileHelper.getFileDir() + File.separator + appId), pathFile)
                            || isInsideDir(new File(FileHelper.getStreamDir() + File.separator + appId), pathFile))) {
                        callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                        break;
                    }
                    openFileByName(callBack, activity, fileType, filePath);
                    break;
                case FILE_FROM_NET:
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "net form net"));
                    break;
                default:
                    callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "can not open"));
                    break;
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. The base
     * always gets a trailing separator before the prefix test. Example: with base
     * "/d/app1/download", the file "/d/app1/download2/a" does not match "/d/app1/download/", and
     * "/d/app1/download/../x" becomes "/d/app1/x" and fails. The base directory itself also
     * returns false. Any IOException counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Only a missing file produces a callback here. When the file exists, the viewer activity is
     * started and no reply is sent to the page.
     */
    public void openFileByName(ICallBackFunction callBack, Activity activity, String fileType, String filePath) {
        File file = FileHelper.getrelativePathFile(filePath);
        if (file != null && file.exists()) {
            Intent intent = getFileIntent(file, fileType);
            activity.startActivity(intent);
        } else {
            callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        }
    }

    public Intent getFileIntent(File file, String openType) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, openType);
        return intent;
    }

    @JSMethod(alias = "getFileList")
    public void getFileList(final Activity activity, final String dataFromJS, BridgeWebView static_wv, final ICallBackFunction callBack) {
        if (prepareCheck(activity, ACTION_FILE_GETFILELIST)) return;
        if (callBack != null) {
            if (!PermissionsMgr.getInstance().hasAllPermissions(activity, permission)) {
                PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(activity, permission, new PermissionsResultAction() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        // Listing goes ahead only if READ_EXTERNAL_STORAGE is among the granted
                        // permissions. Otherwise the method returns without calling back.
                        if (permissions == null || !permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
                            return;
                        getFiles(activity, dataFromJS, callBack);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
                    }
                });
            } else {
                getFiles(activity, dataFromJS, callBack);
            }
        }
    }

    private void getFiles(Activity activity, String dataFromJS, ICallBackFunction callBack) {
        if(activity == null || !(activity instanceof WVProvider)) return;
        OpenPhxAppInfo openPhxApp = ((WVProvider)activity).getOpenAppInfo();
        String filePaht = FileHelper.getFileDir() + File.separator + openPhxApp.getAppId() + File.separator + "download";
        // A null list from scanFiles is reported as failure. An empty list succeeds with "[]".
        List<File> fileList = FileHelper.scanFiles(filePaht);
        if (fileList == null) {
            callBack.onCallBack(new CallbackObj(-1, "msg-default-failure", "data-default-failure"));
        } else {
            JSONArray jsonArray = new JSONArray();
            // The result is a flat array that alternates name and type. Two files give four
            // entries: name1, type1, name2, type2.
            for (int i = 0; i < fileList.size(); i++) {
                jsonArray.put(fileList.get(i).getName());
                jsonArray.put(FileHelper.getFileType(fileList.get(i)));
            }
            callBack.onCallBack(new CallbackObj(0, "msg-default-success", jsonArray.toString()));
        }
    }
}
