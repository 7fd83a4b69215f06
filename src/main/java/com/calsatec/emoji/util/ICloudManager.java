/*
 * Lazily created singleton that rejects empty arguments and otherwise passes download and cancel
 * requests for a URL straight on to TNEmoji. It holds no state besides the instance.
 */
package com.calsatec.emoji.util;

import android.text.TextUtils;

import com.calsatec.common.util.log.IMLog;
import com.calsatec.emoji.sdk.http.HttpCallback;
import com.calsatec.emoji.sdk.http.TNEmoji;

public class ICloudManager {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private volatile static ICloudManager instance;
    private final static String TAG = ICloudManager.class.getSimpleName();

    public static ICloudManager getInstance(){
        if (instance == null){
            synchronized (ICloudManager.class) {
                if (instance == null) {
                    instance = new ICloudManager();
                }
            }
        }
        return instance;
    }

    private ICloudManager(){
        super();
    }

    /**
     * With an empty url or path no download starts, and the callback, if one is given, receives
     * error code -1 instead.
     */
    public void downLoadFile(String url, String path, HttpCallback callback){
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)){
            IMLog.log_i(TAG, "download file param is illegal!");
            if (callback != null) {
                callback.onError(-1, "download file param is illegal");
            }
            return;
        }

        TNEmoji.downloadFile(url, path, callback);
    }

    public void cancelDownLoadFile(String url){
        if (TextUtils.isEmpty(url)){
            IMLog.log_i(TAG, "cancel download url param is illegal!");
            return;
        }

        TNEmoji.cancelDownloadFile(url);
    }


}
