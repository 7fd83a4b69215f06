/*
 * Reacts to an auth-info broadcast by asking the server to create a payment account for the
 * signed-in user. onReceive checks the intent action and an integer "action" extra. For the three
 * upgrade codes it builds an OpenAccountInput carrying the stored toon number and subscribes to
 * MunicipalWalletModel.gotoOpenAccount. The request runs on the IO scheduler and its callbacks on
 * the main thread. Every outcome, success or failure, is only logged, and nothing is retried or
 * reported back to the sender.
 */
package com.syvero.transportation.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.syvero.transportation.bean.OpenAccountInput;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 收到认证等级变化广播后，为当前用户开通支付账户
 */

public class OpenAccountBroadcast extends BroadcastReceiver{
    /**
     * Accepted values of the "action" extra; any other value leaves the broadcast ignored.
     */
    public static final int ACTION_L1_2_L2 = 1;
    public static final int ACTION_L1_2_FACE = 2;
    public static final int ACTION_L1_2_BANK = 3;

    public OpenAccountBroadcast(){
    }

    @Override
    public void onReceive(Context con, Intent intent) {
        Log.d("jtcx", "OpenAccountBroadcast onReceive :" + intent.getAction());
        if("cst.auth.action.auth.info".equals(intent.getAction())) {
            // A missing extra yields -1, which matches none of the three codes, so no request is
            // sent.
            int mAction = intent.getIntExtra("action", -1);

            if (mAction == ACTION_L1_2_L2 || mAction == ACTION_L1_2_FACE ||mAction == ACTION_L1_2_BANK) {
                OpenAccountInput mOpenAccountInput = new OpenAccountInput();
                mOpenAccountInput.setToonNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());

                // The subscription is fire-and-forget: onReceive returns at once, and no
                // Subscription is kept here, so nothing ties the request to the receiver's
                // lifetime.
                MunicipalWalletModel.getInstance().gotoOpenAccount(mOpenAccountInput)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbsApiSubscriber<String>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            protected void onSuccess(String str) {
                                Log.e("jtcx", "gotoOpenAccount suc!! str : " + str);
                            }

                            @Override
                            protected void onNetworkError(NetError error) {
                                Log.e("jtcx", "gotoOpenAccount onNetworkError!! error : " + error.getException().toString());

                            }

                            @Override
                            protected void onServerError(String msg, int errorCode) {
                                Log.e("jtcx", "onServerError !! msg : " + msg + ",errorCode : " + errorCode);

                            }
                        });
            }
        }
    }

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }
}
