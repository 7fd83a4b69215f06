/*
 * Adapts TrendsUploadUtil's three-way listener to PicUpload.UploadCallBack. Success passes
 * straight through, while both a failure and an error become onFail.
 */
package com.syvero.content.business.util.upload;

import com.syvero.content.business.oldeditor.OnTrendsUploadListener;
import com.syvero.content.business.oldeditor.TrendsUploadUtil;

import java.util.List;

/**
 * 上传本地图片、视频到云存储（经 TrendsUploadUtil）
 */
public class UploadUtil {

    public static void uploadPics(List<String> filePaths, final PicUpload.UploadCallBack callBack) {
        new TrendsUploadUtil().uploadToSiyuanCloud(filePaths, new OnTrendsUploadListener() {
            @Override
            public void onSuccess(List<String> result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFail(String message, List<String> feedResid) {
                // A reported failure has no Throwable, so e is always null on this path.
                callBack.onFail(null, message, feedResid);
            }

            @Override
            public void onError(Throwable throwable) {
                // An error carries no list of failed pictures. Its message is null when the
                // throwable itself is null.
                callBack.onFail(throwable, throwable == null ? null : throwable.getMessage(), null);
            }
        });
    }
}
