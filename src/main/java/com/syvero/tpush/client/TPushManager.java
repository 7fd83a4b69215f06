/*
 * Singleton entry point that obtains a push id and starts the push service. registerPush stores
 * the application context, app id, app key and device id, then calls checkPushId. That method
 * reuses a push id kept in memory or in SharedPreferences while its stored expiry is still ahead
 * of the current time. Otherwise it registers over HTTP on a new thread through TPushNet, then
 * persists the id and expiry. Either way it broadcasts the id to the app's own package and starts
 * TPushService with the push host. enablePush and disablePush persist a switch through mContext,
 * so registerPush must run first.
 */
package com.syvero.tpush.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tpush.remote.TPushService;
import com.syvero.tpush.util.PushConstant;
import com.syvero.tpush.util.PushUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class TPushManager{
	private static final String TAG = TPushManager.class.getSimpleName();
	public Context mContext;
	String mAppId;
	String mAppKey;
	String mDeviceId;
	String mPushId ;
	/**
	 * Passed to TPushService as EXTRA_HOST; setHost replaces it.
	 */
	private String mHost = "http://push-server.example:21001";
	private AtomicBoolean mPushSwitch = new AtomicBoolean(true);
	private AtomicBoolean mPushRegistering = new AtomicBoolean(false);
	
	private static TPushManager sManager = new TPushManager();
	public static TPushManager getManager(){
		return sManager;
	}
	
	private TPushManager() {
		
	}
	
    // 可设置 push域名 以及http域名
	public void setHost(String pushHost,String httpHost){
		// pushHost always replaces mHost, but the HTTP host used by TPushNet.register changes only
		// when httpHost is non-null.
		mHost = pushHost;
		if(httpHost != null){
			TPushNet.sHost = httpHost;
		}
	}
	
	public void registerPush(Context context, String appId, String appKey) {
		mContext = context.getApplicationContext();
		mPushSwitch.set(PushUtil.getPushSwitch(mContext));
		mAppId = appId;
		mAppKey = appKey;
		mDeviceId = PushUtil.getDeviceId(mContext);
		
		checkPushId(mContext);
	}


	public void checkPushId(Context context) {
	
		// Nothing happens until registerPush has stored a non-empty app id and key.
		if (TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mAppKey)) {
			return ;
		}
		if (mPushId == null) {
			SharedPreferences pushPreference = context.getSharedPreferences(PushConstant.PREF_PUSH, Context.MODE_PRIVATE);
			mPushId = pushPreference.getString(PushConstant.EXTRA_PUSHID, null);
			long pushTime = pushPreference.getLong(PushConstant.EXTRA_PUSHTIME, 0);
			// The expiry defaults to 0, so a missing record is discarded; it is compared directly
			// with System.currentTimeMillis(), for example a stored 1000 against a current 2000
			// clears the id.
			if (pushTime < System.currentTimeMillis()) {
				mPushId = null;
			}
		}
		
		if (mPushId == null) {
			// The flag keeps a second registration thread from starting while one is running; the
			// callback clears it when a response arrives.
			if(!mPushRegistering.get()){
				mPushRegistering.set(true);
				new Thread(new Runnable() {
					@Override
					public void run() {
						TPushNet.register(mAppId, mContext.getPackageName(), mDeviceId,
								new TPushNet.PushCallback() {
									@Override
									public void onResponse(int code, String result) {
										Log.d(TAG, "onResponse code : " + code + ", result : " + result);
										// 0 here is TPushNet's mapping of HTTP 200; the JSON
										// body's own "code" must also be 0 before the data is
										// read.
										if (code == 0) {
											try {
												JSONObject jobject = new JSONObject(result);
												int code1 = jobject.optInt("code", -1);
												if (code1 == 0) {
													JSONObject dataObj = jobject.optJSONObject("data");
													String push_id = dataObj.optString("push_id");
													long timestamp = dataObj.optLong("expire_timestamp");

													mPushId = push_id;
													if (mPushId != null) {
														SharedPreferences pushPreference = mContext.getSharedPreferences(
																PushConstant.PREF_PUSH, Context.MODE_PRIVATE);
														SharedPreferences.Editor editor = pushPreference.edit();
														editor.putString(PushConstant.EXTRA_PUSHID, mPushId);
														editor.putLong(PushConstant.EXTRA_PUSHTIME, timestamp);
														// commit() stores the id and expiry synchronously
														// before the id is broadcast and the service is
														// started.
														editor.commit();
														sendPushId2User(mPushId);
														startPush();
													}
												}
											} catch (JSONException e) {
												e.printStackTrace();
												Log.e(TAG, "push server error!!!");
											}
										} else {
											Log.e(TAG, "get push error!!! code = " + code);
										}
										// Cleared after success, server errors and JSON failures
										// alike, so a later checkPushId call can retry.
										mPushRegistering.set(false);
									}
								});
					}
				}).start();
			}
		} else {
			// With a valid cached id, every call rebroadcasts it and restarts the service.
			sendPushId2User(mPushId);
			startPush();
		}
	}
	
	public void enablePush() {
		mPushSwitch.set(true);
		PushUtil.putPushSwitch(mContext,true);
	}

	public void disablePush() {
		mPushSwitch.set(false);
		PushUtil.putPushSwitch(mContext,false);

	}
	
	private void sendPushId2User(String pushId) {
		// setPackage limits delivery to this app; the REGISTER branch of PushReceiverHandler reads
		// the same EXTRA_PUSHID extra.
		Intent it = new Intent("com.syvero.tpush.REGISTER");
		it.setPackage(mContext.getPackageName());
		it.putExtra(PushConstant.EXTRA_PUSHID, pushId);
		mContext.sendBroadcast(it);
	}
	
	private void startPush() {
		// With no id, the service is not started and only a log line is written.
		if (mPushId == null) {
			Log.d(TAG, "pusId is null");
		} else {
			Intent pushIntent = new Intent(mContext, TPushService.class);
			pushIntent.putExtra(PushConstant.EXTRA_HOST, mHost);
			mContext.startService(pushIntent);
		}
	}


}
