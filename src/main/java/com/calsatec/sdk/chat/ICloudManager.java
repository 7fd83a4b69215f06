/*
 * Singleton wrapper that adapts ICloudService uploads and downloads to FileTransferCallback. Each
 * transfer gets an int id from the hash of its path or URL; the caller receives onStart with that
 * id before the request begins, and an HttpCallback then forwards success, error and progress
 * tagged with the same id. Invalid arguments are reported through onFail with -1 as both id and
 * code, without onStart. Cancellation is keyed by the same path or URL string used to start the
 * transfer, not by the id.
 */
package com.calsatec.sdk.chat;

import android.text.TextUtils;
import android.util.SparseArray;

import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.http.BizCallback;
import com.calsatec.sdk.http.HttpCallback;
import com.calsatec.sdk.http.ICloudService;

import java.util.List;

public class ICloudManager {

    private static final String TAG = ICloudManager.class.getSimpleName();

    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees its
     * constructed fields.
     */
    private static volatile ICloudManager instance;

    private SparseArray<List<FileTransferCallback>> mCallbackMap;

    private ICloudManager() {
        mCallbackMap = new SparseArray<>();
    }


    //上传域名
    private String mUploadDomain = "upload.example";
    //直接上传文件路径
    private static final String directUploadFileUrl = "/uploadFile";
    //分块上传路径
    private static final String blockUploadUrl = "/sTokenContinueUpload";

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads that both passed the first from each creating an instance.
     */
    public static ICloudManager getInstance() {
        if (instance == null) {
            synchronized (ICloudManager.class) {
                if (instance == null) {
                    instance = new ICloudManager();
                }
            }
        }
        return instance;
    }

    /**
     * 根据路径获取上传任务id
     */
    public int getUploadIdentifier(String path) {
        // Null or empty gives -1, the same id the transfer methods pass to onFail for bad input.
        if (path == null || path.length() == 0) {
            return -1;
        }
        // String.hashCode is deterministic, so the same path always yields the same id, and
        // uploading one path twice gives both tasks one id.
        return path.hashCode();//此处直接用路径的hashCode作为标识
    }

    public int getDownLoadIdentifier(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            return -1;
        }
        return fileUrl.hashCode();//此处直接用路径的hashCode作为标识
    }

    /**
     * 下载文件
     *
     * @param fileUrl      源文件存放地址
     * @param targetFile   目标存放文件路径
     * @param fileCallback 下载回调
     */
    public void downLoadFile(final String fileUrl, final String targetFile, final FileTransferCallback fileCallback) {
        // Both strings must be non-empty; otherwise the caller gets onFail(-1, -1, ...) and
        // neither onStart nor a request happens.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(targetFile)) {
            IMLog.log_i(TAG, "download file param is illegal!");
            if (fileCallback != null) {
                fileCallback.onFail(-1, -1, "download file param is illegal");
            }
            return;
        }
        final int identifier = getDownLoadIdentifier(fileUrl);
        if (fileCallback != null) {
            // onStart fires before ICloudService is called, so it precedes any progress or result
            // callback this request triggers.
            fileCallback.onStart(identifier);
        }
        HttpCallback callback = new HttpCallback() {
            @Override
            protected void onCallSuccess(String response) {
                if (fileCallback != null) {
                    fileCallback.onFinish(identifier, response);
                }
            }

            @Override
            protected void onCallError(int errorCode, String errorMsg) {
                if (fileCallback != null) {
                    fileCallback.onFail(identifier, errorCode, errorMsg);
                }
            }

            @Override
            protected void onCallProgress(int percent) {
                if (fileCallback != null) {
                    // Progress is passed as a percentage over a fixed total of 100, e.g. percent
                    // 40 becomes onProgress(id, 40, 100).
                    fileCallback.onProgress(identifier, percent, 100L);
                }
            }
        };
        ICloudService.downloadFile(fileUrl, targetFile, callback);
    }

    /**
     * 取消下载任务
     *
     * @param fileUrl 源文件存放地址
     */
    public void cancelDownLoadFile(String fileUrl) {
        if (TextUtils.isEmpty(fileUrl)) {
            IMLog.log_i(TAG, "cancel download url param is illegal!");
            return;
        }
        // Cancels by the URL string itself, so it must match the fileUrl given to downLoadFile.
        ICloudService.cancelDownloadFile(fileUrl);
    }

    /**
     * 暂停下载任务
     *
     * @param identifier 下载标识符
     */
    public void pauseDownLoadFile(int identifier) {

    }

    /**
     * 上传文件
     *
     * @param path         文件路径
     * @param fileCallback 上传回调
     */
    public void uploadFile(String path, final FileTransferCallback fileCallback) {
        if (TextUtils.isEmpty(path)) {
            IMLog.log_i(TAG, "upload file param is illegal!");
            if (fileCallback != null) {
                fileCallback.onFail(-1, -1, "upload file param is illegal!");
            }
            return;
        }
        final int identifier = getUploadIdentifier(path);
        if (fileCallback != null) {
            fileCallback.onStart(identifier);
        }
        HttpCallback callback = new HttpCallback() {
            @Override
            protected void onCallSuccess(String response) {
                if (fileCallback != null) {
                    fileCallback.onFinish(identifier, response);
                }
            }

            @Override
            protected void onCallError(int errorCode, String errorMsg) {
                if (fileCallback != null) {
                    fileCallback.onFail(identifier, errorCode, errorMsg);
                }
            }

            @Override
            protected void onCallProgress(int percent) {
                if (fileCallback != null) {
                    fileCallback.onProgress(identifier, percent, 100L);
                }
            }
        };
        ICloudService.uploadFile(path, callback);
    }

    /**
     * 取消上传任务
     *
     * @param path 文件路径
     */
    public void cancelUploadFile(String path) {
        if (TextUtils.isEmpty(path)) {
            IMLog.log_i(TAG, "cancel upload file param is illegal!");
            return;
        }
        // Keyed by the path string, which must match the argument given to uploadFile.
        ICloudService.cancelUpload(path);
    }

    /**
     * 获取ToonYun 权限 token
     */
    public void getToonYunToken(BizCallback callback) {
        ICloudService.getToonYunToken(callback);
    }
}
