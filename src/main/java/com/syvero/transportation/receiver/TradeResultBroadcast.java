/*
 * Listens for message-centre broadcasts and turns a payment notice into navigation on the activity
 * that registered it. onReceive drops offline messages, parses the JSON extra into a
 * NoticeMessageBean and hands it to accordCategoryToDo, which forwards only catalog 144 with
 * non-empty content to handleResult. handleResult reads that content as JSON. Type "2" with
 * curClick 2 regenerates the subway QR code, and type "1" with an orderNo opens the trade result
 * screen and finishes the activity. Call setCurClick and setState before notices arrive, since
 * handleResult reads both fields.
 */
package com.syvero.transportation.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvero.transportation.bean.NoticeMessageBean;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：监听消息中心广播
 */

public class TradeResultBroadcast extends BroadcastReceiver{

    private static final String TAG = TradeResultBroadcast.class.getSimpleName();
    private Activity activity;
    /**
     * Which entry the user picked; only the value 2 enables the type "2" branch.
     */
    private int curClick;
    /**
     * Passed unchanged to openTradeResultActivity.
     */
    private int state;

    private TradeResultBroadcast() {
    }

    public TradeResultBroadcast(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Log.d("jtcx", "receiving message_center_send_radio...." + intent.getStringExtra("message_center_send_radio"));
            // Offline-flagged messages are skipped entirely; the flag defaults to false when the
            // extra is absent.
            boolean isOffLine = intent.getBooleanExtra("message_center_send_is_offline", false);
            Log.d("jtcx", "receiving message_center_send_is_offline...." + isOffLine);
            if (!isOffLine) {
                String args = intent.getStringExtra("message_center_send_radio");
                Gson gson = new Gson();
                // If the payload is missing or not valid JSON, Gson may return null or throw; such
                // a message is skipped.
                NoticeMessageBean noticeMessageBean;
                try {
                    noticeMessageBean = gson.fromJson(args, NoticeMessageBean.class);
                } catch (JsonParseException e) {
                    noticeMessageBean = null;
                }
                if (noticeMessageBean == null) {
                    Log.d("jtcx", "notice is null");
                    return;
                }
                int catalogId = noticeMessageBean.getCatalogId();
                Log.d("jtcx", "receiving .... with catalogId:" + catalogId);
                Log.d("jtcx", "receiving .... with content:" + noticeMessageBean.getContent());
                accordCategoryToDo(catalogId, noticeMessageBean);
            }
        }
    }

    private void accordCategoryToDo(int catalogId, NoticeMessageBean noticeMessageBean) {
        if (noticeMessageBean == null) {
            Log.d("jtcx", "notice is null");
            return;
        }
        // Any other catalog id is ignored.
        switch (catalogId) {
            case 144:
                if (!TextUtils.isEmpty(noticeMessageBean.getContent()))
                    handleResult(noticeMessageBean.getContent());
                break;
        }

    }

    private void handleResult(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (activity == null)
                return;
            // getString throws JSONException when "type" is absent, and the empty catch below
            // swallows it, so such a notice does nothing.
            String type = jsonObject.getString("type");
            if (2 == curClick && "2".equals(type)) {
                //type = 2 线下充值逻辑处理
                QrCodeScannerActivity scannerActivity = (QrCodeScannerActivity) activity;
                // Reached only when the registered activity is a QrCodeScannerActivity, as the
                // cast above fails otherwise, so curClick 2 must only be set from that screen.
                scannerActivity.generateSubwayQRCode();
            } else {
                if (!"1".equals(type)) {
                    //type = 1 支付成功逻辑处理  未知类型不做处理
                    return;
                }
                if (jsonObject.has("orderNo")) {
                    String tradeFlowNo = jsonObject.getString("orderNo");
                    // The activity is finished after the result screen is launched, so the result
                    // screen takes its place in the back stack.
                    OpenMuWalletAssisent.openTradeResultActivity(activity, tradeFlowNo, state);
                    if (activity != null && !activity.isFinishing())
                        activity.finish();
                }
            }
        } catch (JSONException e) {
        }

    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCurClick(int curClick) {
        this.curClick = curClick;
    }
}
