package com.syvero.content.business.oldeditor;

import java.util.List;

/**
 * description:上传动态的回调
 */
public interface OnTrendsUploadListener {
    /**
     * 请求成功回调
     *
     * @param result <p>
     *               文字动态成功回调null
     *               <p>
     *               图片动态成功回调图片的feedId集合
     *               <p>
     *               视频动态成功回调视频的feedId
     */
    public void onSuccess(List<String> result);

    /**
     * 请求失败回调
     *
     * @param message   接口返回的失败信息
     * @param feedResid 图片动态回调feedid集合，视频动态回调视频feedid
     */
    public void onFail(String message, List<String> feedResid);

    /**
     * 请求异常回调
     *
     * @param throwable
     */
    public void onError(Throwable throwable);
}
