/*
 * Initializes the transportation module. It sets the app context and registers a local receiver
 * for the auth-info action, then runs the QrcodeScannerRouter setup calls in order. It returns
 * true only if every step completes, because an exception skips the remaining steps and leaves the
 * result false.
 */
package com.syvero.transportation.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.transportation.qrcodescan.router.QrcodeScannerRouter;
import com.syvero.transportation.receiver.OpenAccountBroadcast;

public class TransportationInit {

    public boolean initTransportationData(Context mContext, String memo){
        boolean ret = false;
        try {
            AppContextUtils.initApp(mContext);
            registerOpenAccountReceiver(mContext);
            QrcodeScannerRouter.getInstance().clearPlatformSignCache(mContext);
            QrcodeScannerRouter.getInstance().loadRedirecturl(mContext);
            QrcodeScannerRouter.getInstance().checkInnerWhite(mContext);
            QrcodeScannerRouter.getInstance().getRiskControl(mContext);
            QrcodeScannerRouter.getInstance().getAccountInfo(mContext);
            ret = true;
        }catch (Exception e){

        }
        return ret;
    }
    /**
     * Each initialization creates and registers a new receiver and overwrites this reference, so
     * repeated calls register one receiver per call.
     */
    private OpenAccountBroadcast openAccountBroadcast;

    private void registerOpenAccountReceiver(Context context) {

        openAccountBroadcast = new OpenAccountBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        Log.d("jtcx", "registering receiver with action:" + "cst.auth.action.auth.info");
        intentFilter.addAction("cst.auth.action.auth.info");
        // Registration goes through LocalBroadcastManager, so only broadcasts sent through that
        // same manager inside the app reach the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(openAccountBroadcast, intentFilter);

    }
}
