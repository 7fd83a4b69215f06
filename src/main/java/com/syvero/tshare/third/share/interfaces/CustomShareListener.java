/*
 * Listens for third-party share callbacks and reacts when a share succeeds or fails. On success it
 * looks up a per-channel ShareOperatorBean from the map given at construction. If that bean has a
 * non-empty operator URL, it opens the URL through AndroidRouter with the bean's params plus a
 * "channel" entry, and then shows a success toast. On failure it shows a "not installed" toast for
 * known apps, or a generic failure toast. The Activity is held weakly, so toasts are skipped once
 * it has been released.
 */
package com.syvero.tshare.third.share.interfaces;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tshare.R;
import com.syvero.tshare.third.share.bean.ShareOperatorBean;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CustomShareListener implements UMShareListener {
    /**
     * Weak so that a pending share callback does not keep a finished Activity in memory; every
     * toast is guarded by a null check on get().
     */
    private WeakReference<Activity> mActivity;
    /**
     * 各分享渠道成功后需要执行的路由操作
     */
    private Map<String, ShareOperatorBean> mOperatorBeanMap;

    /**
     * The map may be null or empty, in which case onResult only shows the toast; the reference is
     * stored as given, so later changes by the caller are seen here.
     */
    public CustomShareListener(Activity activity, Map<String, ShareOperatorBean> operatorBeanMap) {
        mActivity = new WeakReference<>(activity);
        mOperatorBeanMap = operatorBeanMap;
    }

    /**
     * Intentionally does nothing when a share starts.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    /**
     * Runs the optional route for the platform first, then shows the success toast whether or not
     * a route was found.
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        //按分享渠道打开对应的路由
        if (mOperatorBeanMap != null && !mOperatorBeanMap.isEmpty()) {
            // Platforms without a case here, for example e-mail, open no route.
            switch (platform) {
                case WEIXIN:
                    // Map keys are fixed channel names; the same name is also put into the params
                    // as "channel".
                    ShareOperatorBean shareWeChat = mOperatorBeanMap.get("shareWeChat");
                    if (shareWeChat != null && !TextUtils.isEmpty(shareWeChat.getShareOtherOperatorUrl())) {
                        Object params = shareWeChat.getShareOtherOperatorParams();
                        Map<String, Object> param = new HashMap<>();
                        // When params is a Map, that same map is cast unchecked and then gets
                        // "channel" added to it, so the bean's params change. Example: params
                        // {"id":1} opens the route with {"id":1,"channel":"shareWeChat"}.
                        if (params != null && params instanceof Map) {
                            param = (Map<String, Object>) params;
                        }
                        param.put("channel", "shareWeChat");
                        AndroidRouter.open(shareWeChat.getShareOtherOperatorUrl(), param).call();
                    }
                    break;
                case WEIXIN_CIRCLE:
                    ShareOperatorBean shareWeChatCircle = mOperatorBeanMap.get("shareWeChatCircle");
                    if (shareWeChatCircle != null && !TextUtils.isEmpty(shareWeChatCircle.getShareOtherOperatorUrl())) {
                        Object params = shareWeChatCircle.getShareOtherOperatorParams();
                        Map<String, Object> param = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            param = (Map<String, Object>) params;
                        }
                        param.put("channel", "shareWeChatCircle");
                        AndroidRouter.open(shareWeChatCircle.getShareOtherOperatorUrl(), param).call();
                    }
                    break;
                case QQ:
                    ShareOperatorBean shareQQ = mOperatorBeanMap.get("shareQQ");
                    if (shareQQ != null && !TextUtils.isEmpty(shareQQ.getShareOtherOperatorUrl())) {
                        Object params = shareQQ.getShareOtherOperatorParams();
                        Map<String, Object> param = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            param = (Map<String, Object>) params;
                        }
                        param.put("channel", "shareQQ");
                        AndroidRouter.open(shareQQ.getShareOtherOperatorUrl(), param).call();
                    }
                    break;
                // QZONE is looked up under "shareQQSpace", not under the enum name.
                case QZONE:
                    ShareOperatorBean shareQQzone = mOperatorBeanMap.get("shareQQSpace");
                    if (shareQQzone != null && !TextUtils.isEmpty(shareQQzone.getShareOtherOperatorUrl())) {
                        Object params = shareQQzone.getShareOtherOperatorParams();
                        Map<String, Object> param = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            param = (Map<String, Object>) params;
                        }
                        param.put("channel", "shareQQSpace");
                        AndroidRouter.open(shareQQzone.getShareOtherOperatorUrl(), param).call();
                    }
                    break;
                case SMS:
                    ShareOperatorBean shareMessage = mOperatorBeanMap.get("shareMessage");
                    if (shareMessage != null && !TextUtils.isEmpty(shareMessage.getShareOtherOperatorUrl())) {
                        Object params = shareMessage.getShareOtherOperatorParams();
                        Map<String, Object> param = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            param = (Map<String, Object>) params;
                        }
                        param.put("channel", "shareMessage");
                        AndroidRouter.open(shareMessage.getShareOtherOperatorUrl(), param).call();
                    }
                    break;
                case SINA:
                    ShareOperatorBean shareWeiBo = mOperatorBeanMap.get("shareWeiBo");
                    if (shareWeiBo != null && !TextUtils.isEmpty(shareWeiBo.getShareOtherOperatorUrl())) {
                        Object params = shareWeiBo.getShareOtherOperatorParams();
                        Map<String, Object> param = new HashMap<>();
                        if (params != null && params instanceof Map) {
                            param = (Map<String, Object>) params;
                        }
                        param.put("channel", "shareWeiBo");
                        AndroidRouter.open(shareWeiBo.getShareOtherOperatorUrl(), param).call();
                    }
                    break;
            }
        }
        //弹出成功提示框
        Activity activity = mActivity.get();
        if (activity != null) {
            ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.share_success));
        }
    }

    /**
     * Toasts are posted with runOnUiThread because the callback may arrive off the main thread.
     */
    @Override
    public void onError(final SHARE_MEDIA platform, final Throwable t) {
        final Activity activity = mActivity.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //弹出失败提示框
                    if (t != null && !TextUtils.isEmpty(t.getMessage()) && t.getMessage().contains("not install")) {
                        // WeChat and WeChat Moments share one "not installed" prompt.
                        if (SHARE_MEDIA.WEIXIN == platform || SHARE_MEDIA.WEIXIN_CIRCLE == platform) {
                            ToastUtil.showTextViewPrompt(activity.getString(R.string.contact_not_install_wechat));
                        } else if (SHARE_MEDIA.QQ == platform) {
                            ToastUtil.showTextViewPrompt(activity.getString(R.string.contact_not_install_qq));
                        } else if (SHARE_MEDIA.QZONE == platform) {
                            ToastUtil.showTextViewPrompt(activity.getString(R.string.contact_not_install_qq_zone));
                        }
                        // Separate if rather than part of the else-if chain; the platforms are
                        // exclusive, so at most one prompt shows. A "not install" error from any
                        // other platform shows no toast at all.
                        if (SHARE_MEDIA.SINA == platform) {
                            ToastUtil.showTextViewPrompt(activity.getString(R.string.contact_not_install_weibo));
                        }
                    } else {
                        ToastUtil.showTextViewPrompt(activity.getResources().getString(R.string.share_failed));
                    }
                }
            });
        }
    }

    /**
     * Cancellation is ignored, with no toast.
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }
}
