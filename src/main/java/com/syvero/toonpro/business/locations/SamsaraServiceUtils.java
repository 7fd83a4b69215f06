/*
 * Reports whether a service with the given fully qualified class name appears in ActivityManager's
 * list of running services.
 */
package com.syvero.toonpro.business.locations;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SamsaraServiceUtils {

    public static boolean isServiceRunning(Context context, String serviceName) {
        boolean isRunning = false;
        // A null or empty name returns false without querying the system.
        if(!"".equals(serviceName) && serviceName!=null){
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every entry, and the loop stops at the first matching
            // class name.
            List<ActivityManager.RunningServiceInfo> serviceList =activityManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList){
                if (serviceName.equals(runningServiceInfo.service.getClassName())){
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }
}
