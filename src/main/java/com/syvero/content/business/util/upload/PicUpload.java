/*
 * Declares the callback that picture uploads report to: the resulting addresses on success, or a
 * cause, a message and the failed pictures on failure.
 */
package com.syvero.content.business.util.upload;

import java.util.List;

/**
 * 图片上传的回调
 */
public class PicUpload {

    public interface UploadCallBack {
        /** 上传得到的地址，与上传的文件次序相同 */
        void onSuccess(List<String> result);

        void onFail(Throwable e, String msg, List<String> failImgs);
    }
}
