/*
 * Decides whether the cached platform signing record is still valid by comparing its stored times
 * with an estimate of the server's current time. Both methods read the time offset and the signing
 * output from JTCXSharedPreferencesUtil. They add the offset to the local time as converted by
 * ByteUtils.getCreateTime, and they return false when no record is cached. One method tests the
 * expiration time, and the other tests the midpoint between the end time and the expiration time.
 */
package com.syvero.transportation.utils;

import android.util.Log;

import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.qrcodescan.utils.ByteUtils;
import com.syvero.transportation.qrcodescan.utils.FormatUtils;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

/**
 * 平台签约状态是否失效
 */
public class PlatformSignUtils {

    //失效了 false, 未失效 true
    public static boolean checkPlatformSignTime() {
        boolean state = false;
        // The stored offset is added to the converted local time, and the sum is treated as the
        // server's current time.
        int timeOffset = JTCXSharedPreferencesUtil.getInstance().getTimeOffset();
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();
        if (null != muGetPlatformSignOutput) {
            //订单过期时间
            int expirationTime = Integer.valueOf(muGetPlatformSignOutput.getExpirationTime());

            //当前服务器时间
            int nowServerTime = ByteUtils.getCreateTime(FormatUtils.getNowDateTime()) + timeOffset;

            //终止时间
            int endTime = Integer.valueOf(muGetPlatformSignOutput.getEndTime());

            // Equal values still count as valid, so this returns false only when the expiration
            // time is strictly earlier than the server time.
            if (expirationTime < nowServerTime) {
                Log.e("jtcx", "证书过期");
            } else {
                state = true;
                Log.e("jtcx", "证书未过期");
            }
        }
        return state;
    }

    //失效了 false, 未失效 true
    public static boolean checkPlatformSignTimeHalf() {
        boolean state = false;
        int timeOffset = JTCXSharedPreferencesUtil.getInstance().getTimeOffset();
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();
        if (null != muGetPlatformSignOutput) {
            //订单过期时间
            int expirationTime = Integer.valueOf(muGetPlatformSignOutput.getExpirationTime());

            //当前服务器时间
            int nowServerTime = ByteUtils.getCreateTime(FormatUtils.getNowDateTime()) + timeOffset;

            //终止时间
            int endTime = Integer.valueOf(muGetPlatformSignOutput.getEndTime());

            // Midpoint example: an end time of 1000 and an expiration of 2000 give a midpoint of
            // 1500, so a server time of 1501 returns false and 1500 returns true. Integer division
            // truncates, so an expiration of 2001 also gives 1500.
            if ((expirationTime - endTime) / 2 + endTime < nowServerTime) {
                Log.e("jtcx", "证书时间过半");
            } else {
                state = true;
                Log.e("jtcx", "证书时间未过半");
            }
        }
        return state;
    }
}
