/*
 * Turns authentication broadcasts into event-bus events. onReceive matches the intent action
 * against the two constants, and the matching handler copies the string extras into an
 * AuthStatusLevelEvent or AuthInfoEvent and sends it on RxBus. A handler that throws sends
 * nothing; the exception is only logged at debug level.
 */
package com.syvero.customhomepage.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvero.tuser.workbench.utils.RxBus;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.event.AuthInfoEvent;
import com.syvero.customhomepage.event.AuthStatusLevelEvent;

public class AuthChangeReceiver extends BroadcastReceiver {

    /**
     * Action strings the sender must use; any other action is ignored.
     */
    public static final String ACTION_AUTH_LEVEL = "cst.auth.action.auth.level";

    public static final String ACTION_AUTH_INFO = "cst.auth.action.auth.info";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // The two constants differ, so an intent reaches at most one handler.
            if (action.equals(ACTION_AUTH_LEVEL)) {
                authLevel(intent);
            }
            if (action.equals(ACTION_AUTH_INFO)) {
                authInfo(intent);
            }
        }
    }

    private void authLevel(Intent intent) {
        try {
            // Every value arrives as a string extra; a missing extra yields null.
            String anthLevel = intent.getStringExtra("certLevel");
            String certIdentyStatus = intent.getStringExtra("certIdentyStatus");
            String certFaceStatus = intent.getStringExtra("certFaceStatus");
            String certBankCardStatus = intent.getStringExtra("certBankCardStatus");
            String cardCheckNum = intent.getStringExtra("cardCheckNum");
            String bankCheckNum = intent.getStringExtra("bankCheckNum");
            String faceCheckNum = intent.getStringExtra("faceCheckNum");
            AuthStatusLevelEvent authStatusLevelEvent = new AuthStatusLevelEvent();
            authStatusLevelEvent.setAuthLevel(anthLevel);
            authStatusLevelEvent.setCertIdentyStatus(certIdentyStatus);
            authStatusLevelEvent.setCertFaceStatus(certFaceStatus);
            authStatusLevelEvent.setCertBankCardStatus(certBankCardStatus);
            // The three check counts are parsed as integers: if one is missing or not numeric,
            // parseInt throws, the catch logs it, and no event is sent.
            authStatusLevelEvent.setCardCheckNum(Integer.parseInt(cardCheckNum));
            authStatusLevelEvent.setBankCheckNum(Integer.parseInt(bankCheckNum));
            authStatusLevelEvent.setFaceCheckNum(Integer.parseInt(faceCheckNum));
            RxBus.getInstance().send(authStatusLevelEvent);
        } catch (Exception e) {
            LogFactory.getInstance().d("AuthChangeReceiver", e.getMessage(), new Throwable(e));
        }
    }

    private void authInfo(Intent intent) {
        try {
            // All fields are copied as strings without conversion, so missing extras become null
            // fields on the event and the event is still sent.
            String anthLevel = intent.getStringExtra("certLevel");
            String certificateNo = intent.getStringExtra("certificateNo");
            String sex = intent.getStringExtra("sex");
            String toonNo = intent.getStringExtra("toonNo");
            String certName = intent.getStringExtra("certName");
            String birthday = intent.getStringExtra("birthday");
            String certNo = intent.getStringExtra("certNo");
            AuthInfoEvent authInfoEvent = new AuthInfoEvent();
            authInfoEvent.setCertLevel(anthLevel);
            authInfoEvent.setCertificateNo(certificateNo);
            authInfoEvent.setSex(sex);
            authInfoEvent.setToonNo(toonNo);
            authInfoEvent.setCertName(certName);
            authInfoEvent.setBirthday(birthday);
            authInfoEvent.setCertNo(certNo);
            RxBus.getInstance().send(authInfoEvent);
        } catch (Exception e) {
            LogFactory.getInstance().d("AuthChangeReceiver", e.getMessage(), new Throwable(e));
        }
    }
}
