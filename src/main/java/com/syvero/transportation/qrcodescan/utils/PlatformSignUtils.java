/*
 * Decides from the cached platform sign of the current user and the stored time offset whether the
 * sign is still valid or past half its span. Local time comes from ByteUtils.getCreateTime and is
 * shifted by the offset to approximate server time. Both checks return false when nothing is
 * cached.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.util.Log;

import com.syvero.transportation.bean.MuGetPlatformSignOutput;

public class PlatformSignUtils {
    /**
     * 检查平台签名有效期是否过期
     * @return true 未过期
     */
    public static boolean checkPlatformSignTime(){
        boolean result=false;
        //检查当前时间是否过期
        int offSet = JTCXSharedPreferencesUtil.getInstance().getTimeOffset();
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();
        if(muGetPlatformSignOutput!=null){
            // Integer.valueOf throws NumberFormatException if the stored time string is not a
            // plain integer.
            int expTime = Integer.valueOf(muGetPlatformSignOutput.getExpirationTime());//服务器证书有效期截止
            int now = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());//本地现在时间
            int endTime = Integer.valueOf(muGetPlatformSignOutput.getEndTime());//服务器有效期开始
            // The sign stays valid while expTime >= now + offSet; an equal time still counts as
            // valid.
            if(expTime < (now+offSet)){
                Log.e("jtcx","证书过期");
                result=false;
            }else{
                Log.e("jtcx","证书未过期");
                result=true;
            }
        }
        return result;
    }

    /**
     * 检查平台签名有效期是否超过50%
     * @return true 未过半
     */
    public static boolean checkPlatformSignTimeHalf(){
        boolean result=false;
        //检查当前时间是否过50%
        int offSet = JTCXSharedPreferencesUtil.getInstance().getTimeOffset();
        MuGetPlatformSignOutput muGetPlatformSignOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetPlatformSignOutput();
        if(muGetPlatformSignOutput!=null){
            int expTime = Integer.valueOf(muGetPlatformSignOutput.getExpirationTime());//服务器证书有效期截止
            int now = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());//本地现在时间
            int endTime = Integer.valueOf(muGetPlatformSignOutput.getEndTime());//服务器有效期开始
            // With endTime 1000 and expTime 3000, total is 1000 and the midpoint is 2000. A
            // corrected time of 2001 returns false, and 2000 returns true.
            int total = (expTime-endTime)/2;//有效期开始和截止间隔的一半
            if((endTime+total) < (now+offSet)){
                Log.e("jtcx","证书时间过半");
                result=false;
            }else{
                Log.e("jtcx","证书时间未过半");
                result=true;
            }
        }
        return result;
    }
}
