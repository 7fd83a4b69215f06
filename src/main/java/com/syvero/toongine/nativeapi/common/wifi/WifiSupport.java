/*
 * Static helpers around the system WifiManager. Scan results become WifiBean objects with a 0–4
 * signal level, and noSameName reduces them to one entry per SSID. To connect, the caller first
 * picks a cipher with getWifiCipher from the capabilities string. It then builds a config with
 * createWifiConfig, or finds a saved one with isExsits. Finally, addNetWork adds the config if
 * needed and enables it. SSIDs and keys are wrapped in double quotes throughout, the form the
 * framework uses for configured networks.
 */
package com.syvero.toongine.nativeapi.common.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.syvero.toongine.nativeapi.common.wifi.bean.WifiBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * wifi 的开关、扫描结果、连接
 */
public class WifiSupport {

    public enum WifiCipherType {
        WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS
    }

    private WifiSupport() {
    }

    private static WifiManager wifi(Context context) {
        // The service is taken from the application context, so the returned manager does not hold
        // on to an Activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static void openWifi(Context context) {
        if (!wifi(context).isWifiEnabled()) {
            wifi(context).setWifiEnabled(true);
        }
    }

    public static void closeWifi(Context context) {
        wifi(context).setWifiEnabled(false);
    }

    public static List<WifiBean> getWifiScanResult(Context context) {
        List<WifiBean> list = new ArrayList<>();
        for (ScanResult result : wifi(context).getScanResults()) {
            WifiBean bean = new WifiBean();
            bean.setSSID(result.SSID);
            bean.setBSSID(result.BSSID);
            bean.setCapabilities(result.capabilities);
            // calculateSignalLevel with 5 levels maps dBm into buckets 0 to 4, so a larger value
            // means a stronger signal.
            bean.setSignalStrength(WifiManager.calculateSignalLevel(result.level, 5));
            list.add(bean);
        }
        return list;
    }

    /** 同名热点只留信号最强的一个，无名热点去掉 */
    public static List<WifiBean> noSameName(List<WifiBean> list) {
        // LinkedHashMap keeps the order in which each SSID first appeared. The strict < means a
        // tie keeps the earlier bean. For example, "A"(2), "A"(4), "A"(4) leaves the first level-4
        // entry.
        Map<String, WifiBean> byName = new LinkedHashMap<>();
        for (WifiBean bean : list) {
            if (TextUtils.isEmpty(bean.getSSID())) {
                continue;
            }
            WifiBean same = byName.get(bean.getSSID());
            if (same == null || same.getSignalStrength() < bean.getSignalStrength()) {
                byName.put(bean.getSSID(), bean);
            }
        }
        return new ArrayList<>(byName.values());
    }

    public static WifiInfo getConnectedWifiInfo(Context context) {
        return wifi(context).getConnectionInfo();
    }

    public static WifiConfiguration isExsits(String ssid, Context context) {
        // getConfiguredNetworks can return null, for example when the service refuses the query,
        // which is why it is guarded.
        List<WifiConfiguration> configs = wifi(context).getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                // Configured SSIDs are stored quoted, so the plain ssid is wrapped in quotes
                // before comparing.
                if (("\"" + ssid + "\"").equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public static WifiCipherType getWifiCipher(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return WifiCipherType.WIFICIPHER_NOPASS;
        } else if (capabilities.contains("WEP")) {
            return WifiCipherType.WIFICIPHER_WEP;
        } else if (capabilities.contains("WPA") || capabilities.contains("WPA2") || capabilities.contains("WPS")) {
            return WifiCipherType.WIFICIPHER_WPA;
        }
        return WifiCipherType.WIFICIPHER_NOPASS;
    }

    public static WifiConfiguration createWifiConfig(String ssid, String password, WifiCipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == WifiCipherType.WIFICIPHER_WEP) {
            // A quoted key marks it as an ASCII passphrase rather than a hex key. Only slot 0 is
            // filled and used for transmit.
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        } else if (type == WifiCipherType.WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    public static boolean addNetWork(WifiConfiguration config, Context context) {
        WifiManager manager = wifi(context);
        // A positive networkId reuses a saved config. Otherwise the config is added, and
        // addNetwork returns -1 on failure.
        int netId = config.networkId > 0 ? config.networkId : manager.addNetwork(config);
        // Short-circuiting skips enableNetwork when adding failed. Passing true asks the system to
        // connect to this network and disable the others.
        return netId >= 0 && manager.enableNetwork(netId, true);
    }
}
