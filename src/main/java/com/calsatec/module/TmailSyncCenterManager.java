/*
 * Receives sync-center broadcasts and hands each notice to a dispatcher on a ThreadPool worker,
 * which keeps the broadcast callback short. The notice is read from the
 * "message_center_send_radio" extra as a NoticeMessageBean. Intents without extras, null beans and
 * beans whose catalog id is zero or negative are only logged.
 */
package com.calsatec.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvero.tutils.ThreadPool;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.notification.bean.NoticeMessageBean;

import java.util.TimerTask;

/**
 * Sync中心数据同步的消息接收和分发
 */
public class TmailSyncCenterManager extends BroadcastReceiver {

    private static final String TAG = TmailSyncCenterManager.class.getSimpleName();

    @Override
    public void onReceive(Context context, final Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            IMLog.log_i(TAG, "sync intent is null");
            return;
        }
        // The TimerTask serves only as a Runnable here. The intent is final so that the worker can
        // read its extra after onReceive returns.
        ThreadPool.execute(new TimerTask() {
            @Override
            public void run() {
                NoticeMessageBean bean = (NoticeMessageBean) intent.getSerializableExtra("message_center_send_radio");
                //分发接收同步广播信息
                disPatchSyncMessage(bean);
            }
        });
    }

    /**
     * 分发接收同步广播信息
     * @param bean 通知消息
     */
    private void disPatchSyncMessage(NoticeMessageBean bean) {
        if (bean == null || bean.getCatalogId() <= 0) {
            IMLog.log_i(TAG, "sync notice is illegal");
            return;
        }
        switch (bean.getCatalogId()) {
            default:
                break;
        }
    }

}
