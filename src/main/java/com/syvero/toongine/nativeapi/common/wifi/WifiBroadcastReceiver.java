/*
 * Listens for three Wi-Fi broadcasts and picks a branch by intent action. Radio on/off transitions
 * are only logged. When the connection is connected or connecting,
 * WifiSupport.getConnectedWifiInfo is called. New scan results go through wifiListChange, which
 * turns them into a JSON array and posts it on GlobalEventBus under code 1102.
 */
package com.syvero.toongine.nativeapi.common.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.google.gson.Gson;
import com.syvero.toongine.nativeapi.common.wifi.bean.WifiBean;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;

import java.util.List;

import org.json.JSONArray;

/**
 * Wifi
 * 1.wifi是否打开了，它变化的过程
 * 2.网络断开和连接
 * 3.网络列表的变化
 * WifiManager.EXTRA_WIFI_STATE   ： wifi变化的过程
 */
public class WifiBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {// 当前wifi开启状态变化

            // A missing extra yields 0, which is WIFI_STATE_DISABLING, so such an intent logs as
            // closing. WIFI_STATE_DISABLED has no case and falls to default, so a finished
            // shutdown logs nothing.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);//获得改变后的wifi状态

            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING://正在关闭
                    Log.d("tag", "正在关闭");
                    break;
                case WifiManager.WIFI_STATE_ENABLING://正在打开
                    Log.d("tag", "正在打开");
                    break;
                case WifiManager.WIFI_STATE_ENABLED://此状态表示手机的wifi已经打开
                    Log.d("tag", "已经打开");
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN://未知状态
                    Log.d("tag", "未知状态");
                    break;
                default:
                    break;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) { // 网络连接发生变化

            NetworkInfo info = intent .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO); //该变量意思为当前连接的wifi信息，可通过info先判断变化后wifi是否在连接（ 如 NetworkInfo.State.CONNECTED == info .getState() ）如果不在情况下 ，说明正在连接网络
            Log.d("tag", "--NetworkInfo--" + info.toString()); if (NetworkInfo.State.DISCONNECTED == info .getState()) { //当前wifi已经断开，无需处理
            } else if (NetworkInfo.State.CONNECTED == info .getState()) { //当前wifi已经连接
                // Connected and connecting both re-read the current connection. DISCONNECTED and
                // any other state, such as SUSPENDED, do nothing.
                Log.d("tag", "wifi连接上了");
                WifiSupport.getConnectedWifiInfo(context);
            } else if (NetworkInfo.State.CONNECTING == info .getState()) { //正在连接网络
                Log.d("tag", "wifi正在连接");
                WifiSupport.getConnectedWifiInfo(context);
            }

        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent .getAction())) { //网络列表发生变化
            Log.d("tag", "网络列表变化了");
            wifiListChange(context);
        }
    }

    /**
     * Takes WifiSupport's scan result after noSameName and serializes each bean separately with
     * Gson, so every array element is a JSON string rather than a nested object. An empty list
     * still posts an empty array.
     */
    public void wifiListChange(Context context) {
        List<WifiBean> list = WifiSupport.getWifiScanResult(context);
        list = WifiSupport.noSameName(list);
        JSONArray jsonArray = new JSONArray();
        Gson gson = new Gson();
        for (WifiBean wifiBean:list){
            jsonArray.put(gson.toJson(wifiBean));
        }
        // Status 0 and the msg-success text are fixed, whatever the list holds, so subscribers to
        // code 1102 cannot tell an empty scan from a failed one.
        GlobalEventBus.post(new GlobalBean(1102, new Value(0, "msg-success", jsonArray)));
    }


}
