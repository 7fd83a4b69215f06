/*
 * Android service that owns the thread on which push requests run. onCreate registers a
 * connectivity receiver and starts a HandlerThread. Each start command rebuilds a TNConfiguration
 * from the "push_pref" shared preferences, initialises TNPushProxy when tuid and deviceId are
 * present, and hands the proxy the thread's handler. The handler turns each proxy message code
 * into one MsgSender call on that thread, and onDestroy withdraws the handler from the proxy
 * before stopping the thread.
 */
package com.calsatec.sdk.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.OperateMessage;
import com.calsatec.sdk.message.SignallingMessage;
import com.calsatec.sdk.message.TNConfiguration;

import java.util.ArrayList;

public class ToonPushService extends Service {

	private final static String TAG = ToonPushService.class.getSimpleName();
	
	/**
	 * Its handler is created on the thread itself in onLooperPrepared, so it may still be null
	 * right after start(); prepared then receives null and does nothing.
	 */
	private MessageThread mServiceThread = new MessageThread("message");
	
	TNConfiguration mConfiguration = new TNConfiguration();
	ConnectivityReceiver mNetReceiver = new ConnectivityReceiver();
	
	@Override
    public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetReceiver, filter);
		mServiceThread.start();
	}

	/**
	 * Missing keys give null strings, toonType 100 and push_service_type 0. normalIps is read as a
	 * JSON array of "host:port" strings. Returns true only when both tuid and deviceId are set.
	 */
	private boolean initConfiguration(){
		SharedPreferences sh = ToonPushService.this.getApplicationContext().getSharedPreferences
				("push_pref", Context.MODE_PRIVATE);
		mConfiguration.setTuid(sh.getString("tuid",null));
		mConfiguration.setAppVersion(sh.getString("appVersion",null));
		mConfiguration.setDeviceId(sh.getString("deviceId",null));
		mConfiguration.setToonType(sh.getInt("toonType",100));
		mConfiguration.setPushServiceType(sh.getInt("push_service_type",0));
		mConfiguration.setDeviceToken(sh.getString("token",null));
		mConfiguration.setKeyPath(sh.getString("keyPath",null));
		mConfiguration.setNormalIps(new Gson().fromJson(sh.getString("normalIps", ""), ArrayList.class));
		if(mConfiguration.getTuid() != null && mConfiguration.getDeviceId() != null){
			return true;
		}
		return false;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		IMLog.log_i(TAG, "tmail service on start command");
		// START_STICKY lets the system recreate the service after it is killed and call this with
		// a null intent; that case only logs, so no configuration or handler is passed on.
		if (intent == null) {
			IMLog.log_i(TAG, "start ToonPushService error : intent null");
		} else {
			if(initConfiguration()){
				TNPushProxy.getProxy().initialize(this.getApplicationContext(),
						mConfiguration);
			}
			// This is called even when the configuration was incomplete, so a proxy initialised
			// earlier still gets the handler and flushes its queue.
			TNPushProxy.getProxy().prepared(mServiceThread.handler);
		}
		return START_STICKY;
	}

	public ToonPushService() {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
    public void onDestroy() {
		unregisterReceiver(mNetReceiver);
		// Clearing the proxy's handler first makes later requests queue or restart the service
		// instead of posting to a thread that is quitting.
		TNPushProxy.getProxy().prepared(null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// quitSafely lets messages that are already due run before the looper stops; quit,
			// used on older releases, discards all pending messages.
			mServiceThread.quitSafely();
		} else {
			mServiceThread.quit();
		}
		super.onDestroy();
	}
	
	class MessageThread extends HandlerThread {

		Handler handler;

		public MessageThread(String name) {
			super(name);
		}

		@Override
		protected void onLooperPrepared() {
			super.onLooperPrepared();
			handler = new Handler(getLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// The codes match those posted by TNPushProxy; unknown codes are ignored.
					switch (msg.what) {
						case 2: {
							MsgSender.login(mConfiguration.getTuid(), "123");
							break;
						}
						case 3: {
							MsgSender.loginOut(true);
							break;
						}
						case 4: {
							CTNMessage message = (CTNMessage) msg.obj;
							if (message != null) {
								MsgSender.sendMessage(message);
							}
							break;
						}
						case 5: {
							OperateMessage bean = (OperateMessage) msg.obj;
							if (bean != null) {
								MsgSender.revokeMessage(bean.getSessionId(), bean.getTargetMsgId(), bean.getOperatorTmail(),
										bean.getOperatorName());
							}
							break;
						}
						case 6: {
							int unReadCount = msg.arg1;
							// The device token comes from this service's configuration, not from
							// the posted message.
							MsgSender.reqSync(unReadCount, mConfiguration.getDeviceToken());
							break;
						}
						case 7: {
							String sessionId = (String) msg.obj;
							MsgSender.reqSyncSessionStatus(sessionId);
							break;
						}
						case 8: {
							SignallingMessage signallingMessage = (SignallingMessage) msg.obj;
							if (signallingMessage != null) {
								MsgSender.relationUpdateMessage(signallingMessage.getActiveTmail(),signallingMessage.getPassiveTmail(),
										signallingMessage.getActiveCardId(),signallingMessage.getActiveCardTitle(),signallingMessage.getActiveCardAvatar());
							}
							break;
						}
						default:
							break;
					}
					super.handleMessage(msg);
				}
			};
			// a logout requested before the thread was ready is carried out now
			if (TNPushProxy.getProxy().getState() == 3) {
				MsgSender.loginOut(true);
			}
		}
	}

}
