/*
 * Keeps one process-wide listener for call state changes and republishes each change as a
 * PhoneStateEvent through EventDispatcher. Callers take the lazily created singleton and call
 * registerPhoneStateListener, which registers at most once with the system TelephonyManager using
 * the application context.
 */
package com.syvero.content.business.dependencies.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.PhoneStateEvent;
import com.syvero.content.business.event.EventDispatcher;

public class PhoneListenerUtils {
    /**
     * volatile lets the double-checked lock in getInstance publish the instance safely.
     */
    private static volatile PhoneListenerUtils phoneListenerUtils = null;
    private CustomPhoneStateListener mCustomPhoneStateListener;

    private PhoneListenerUtils() {
    }

    public static PhoneListenerUtils getInstance() {
        if (phoneListenerUtils == null) {
            synchronized (PhoneListenerUtils.class) {
                if (phoneListenerUtils == null) {
                    phoneListenerUtils = new PhoneListenerUtils();
                }
            }
        }
        return phoneListenerUtils;
    }

    public void registerPhoneStateListener() {
        // The field is assigned before the manager is checked, so once it is set, later calls
        // return at once even if no TelephonyManager was found.
        if (mCustomPhoneStateListener == null) {
            Context context = AppContextUtils.getAppContext();
            if (context != null) {
                mCustomPhoneStateListener = new CustomPhoneStateListener();
                TelephonyManager telephonyManager = (TelephonyManager) AppContextUtils.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    telephonyManager.listen(mCustomPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        }
    }

    /**
     * 自定义手机状态监听
     */
    private static class CustomPhoneStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the state (e.g. TelephonyManager.CALL_STATE_RINGING) is forwarded;
            // incomingNumber is dropped.
            PhoneStateEvent phoneStateEvent = new PhoneStateEvent();
            phoneStateEvent.setPhoneState(state);
            EventDispatcher.post(phoneStateEvent);
        }
    }
}
