/*
 * Sends each of four message notification settings for a tmail to the server through
 * TNService.updateMessageSetting and turns the reply into a Boolean for a ModelListener. Every
 * method fills only its own slot of the four setting arguments and passes -1 in the other three. A
 * reply whose parsed meta has code 0 yields onSuccess(true). Any other parsed reply, or one that
 * parses to null, yields onSuccess(false), while only a failure reported through onCallFailed
 * reaches onFail.
 */
package com.calsatec.module.model;

import com.calsatec.common.base.bean.TmailMetaBean;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.module.contract.TmailMessageNoticeSettingContract;
import com.calsatec.module.utils.GsonUtils;
import com.calsatec.sdk.http.BizCallback;
import com.calsatec.sdk.http.TNService;

public class TmailMessageNoticeSettingModel implements TmailMessageNoticeSettingContract.Model {

    @Override
    public void updateMessageDetailSetting(String tmail, int showSetting, ModelListener<Boolean> listener) {
        // Argument order after tmail is push, detail, sound, vibrate; the detail value goes in the
        // second slot.
        TNService.updateMessageSetting(tmail, -1, showSetting, -1, -1, new BizCallback() {
            @Override
            public void onCallSuccess(String ret) {
                // With a null listener the request is still sent and its result is dropped.
                if (listener != null) {
                    TmailMetaBean metaBean = GsonUtils.parseResponseMeta(ret);
                    // A server rejection therefore arrives as onSuccess(false), not onFail, so
                    // callers must check the Boolean.
                    if (metaBean != null && metaBean.getCode() == 0) {
                        listener.onSuccess(true);
                    } else {
                        listener.onSuccess(false);
                    }
                }
            }

            @Override
            public void onCallFailed(int errCode, String msg) {
                // errCode and msg are passed through unchanged from BizCallback.
                if (listener != null) {
                    listener.onFail(errCode, msg);
                }
            }
        });
    }

    @Override
    public void updateMessagePushSetting(String tmail, int messagePush, ModelListener<Boolean> listener) {
        // The push setting goes in the first slot.
        TNService.updateMessageSetting(tmail, messagePush, -1, -1, -1, new BizCallback() {
            @Override
            public void onCallSuccess(String ret) {
                if (listener != null) {
                    TmailMetaBean metaBean = GsonUtils.parseResponseMeta(ret);
                    if (metaBean != null && metaBean.getCode() == 0) {
                        listener.onSuccess(true);
                    } else {
                        listener.onSuccess(false);
                    }
                }
            }

            @Override
            public void onCallFailed(int errCode, String msg) {
                if (listener != null) {
                    listener.onFail(errCode, msg);
                }
            }
        });
    }

    @Override
    public void updateMessageSoundSetting(String tmail, int messageSound, ModelListener<Boolean> listener) {
        // The sound setting goes in the third slot.
        TNService.updateMessageSetting(tmail, -1, -1, messageSound, -1, new BizCallback() {
            @Override
            public void onCallSuccess(String ret) {
                if (listener != null) {
                    TmailMetaBean metaBean = GsonUtils.parseResponseMeta(ret);
                    if (metaBean != null && metaBean.getCode() == 0) {
                        listener.onSuccess(true);
                    } else {
                        listener.onSuccess(false);
                    }
                }
            }

            @Override
            public void onCallFailed(int errCode, String msg) {
                if (listener != null) {
                    listener.onFail(errCode, msg);
                }
            }
        });
    }

    @Override
    public void updateMessageVibrateSetting(String tmail, int messageVibrate, ModelListener<Boolean> listener) {
        // The vibrate setting goes in the fourth slot.
        TNService.updateMessageSetting(tmail, -1, -1, -1, messageVibrate, new BizCallback() {
            @Override
            public void onCallSuccess(String ret) {
                if (listener != null) {
                    TmailMetaBean metaBean = GsonUtils.parseResponseMeta(ret);
                    if (metaBean != null && metaBean.getCode() == 0) {
                        listener.onSuccess(true);
                    } else {
                        listener.onSuccess(false);
                    }
                }
            }

            @Override
            public void onCallFailed(int errCode, String msg) {
                if (listener != null) {
                    listener.onFail(errCode, msg);
                }
            }
        });
    }
}
