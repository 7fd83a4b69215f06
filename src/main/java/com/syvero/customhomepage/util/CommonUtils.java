/*
 * Small stateless helpers: a network connectivity check with an optional toast, an
 * installed-package probe, a membership test for comma-separated IDs, and a clock-based night
 * check.
 */
package com.syvero.customhomepage.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.syvero.customhomepage.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    public static boolean getNetStatus(Context context) {
        // Shows the hp_empty_open_net toast only when offline; the result is returned either way.
        boolean netisOK = isNetworkAvailable(context);
        if (!netisOK) {
            Toast.makeText(context,
                    context.getResources().getString(R.string.hp_empty_open_net),
                    Toast.LENGTH_SHORT).show();
        }
        return netisOK;
    }

    /**
     * 判断当前网络是否已连接
     *
     * @return boolean 当前网络是否已连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service, no active network, or a network not yet in the CONNECTED
        // state all yield false.
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测apk是否安装
     */
    public static boolean checkApkExist(Context context, String packageName) {
        boolean exist = false;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                PackageManager manager = context.getPackageManager();
                // Throws NameNotFoundException when the package is unknown, which leaves exist
                // false. GET_UNINSTALLED_PACKAGES also matches packages that were removed while
                // keeping their data.
                manager.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                exist = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return exist;
    }

    public static boolean ifIncludeOrgId(String orgId, List<String> feeds) {
        boolean ret = false;
        // orgId must be non-null. split drops trailing empty parts, so "a,b," yields ["a","b"].
        String[] ids = orgId.split(",");
        for (int i = 0, l = ids.length; i < l; i++) {
            for (String feed : feeds) {
                // Returns on the first ID equal to any non-null feed, so "x,y" with feeds [null,
                // "y"] gives true. An empty feeds list gives false.
                if (feed != null && ids[i].equals(feed)) {
                    ret = true;
                    return ret;
                }
            }
        }
        return ret;
    }

    //根据时间判断是否为夜间
    public static boolean isNight() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH", Locale.CHINA);
        String date = dateFormat.format(new Date());
        int hour = Integer.valueOf(date);
        boolean night = false;

        // HH yields 0 to 23 in the default time zone, so night covers hours 0–5 and 18–23: 17:59
        // is day and 18:00 is night.
        if ((hour >= 0 && hour < 6) || (hour >= 18 && hour < 24)) {
            night = true;
        }
        return night;
    }
}
