/*
 * Runs a liveness check as soon as it is created and passes the outcome to the static callback
 * AbstractLivingCheck.mCallBack. onCreate initialises FileUtils and starts LiveDetectActivity with
 * a settings bundle under "comprehensive_set". When that activity returns RESULT_OK with a
 * "result" bundle, check_pass chooses onSuccess, which gets the picture bytes, or onFail. Any
 * other result code, or missing data or bundle, finishes without calling the callback.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.livedetect.LiveDetectActivity;
import com.livedetect.utils.FileUtils;
import com.livedetect.utils.LogUtil;
import com.livedetect.utils.StringUtils;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;

public class HaiXinActivity extends AppCompatActivity {

	private static final String TAG = "HaiXinActivity";

	private final int START_LIVEDETECT = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		FileUtils.init(this);
		Intent intent = new Intent(this, LiveDetectActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isRandomable", true);
		bundle.putString("actions", "279");
		bundle.putString("selectActionsNum", "3");
		bundle.putString("singleActionDectTime", "8");
		bundle.putBoolean("isWaterable", false);
		bundle.putBoolean("openSound",true);
		intent.putExtra("comprehensive_set", bundle);
		// Request code 0 is what onActivityResult checks to recognise this detection result.
		startActivityForResult(intent, START_LIVEDETECT);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i(TAG, " 109 requestCode = " + requestCode + " resultCode = " + resultCode);

		if (requestCode == START_LIVEDETECT) {
			switch (resultCode) {
				case RESULT_OK:
					if (data == null) {
						break;
					}
					Bundle bundle = data.getBundleExtra("result");
					if (bundle == null) {
						break;
					}
					String mMove = bundle.getString("mMove");
					String mRezion = bundle.getString("mRezion");
					boolean isLivePassed = bundle.getBoolean("check_pass");
					// picbyte may be null and is passed to onSuccess unchanged; the logging below
					// only guards its length.
					byte[] picbyte = bundle.getByteArray("pic_result");

					if (StringUtils.isNotNull(mMove)) {
						Log.i(TAG, " mMove = " + mMove);
					}
					if (StringUtils.isNotNull(mRezion)) {
						Log.i(TAG, " mRezion = " + mRezion);
					}
					if (isLivePassed) {
						Log.i(TAG, "isLivePassed:" + isLivePassed);
					}
					Log.i(TAG, " isLivePassed= " + isLivePassed);
					if (picbyte != null) {
						Log.i(TAG, " picbyte = " + picbyte.length);
					}

					if (isLivePassed) {
						// mCallBack is read as a static field with no null check, so it must be
						// set before the detection result arrives.
						AbstractLivingCheck.mCallBack.onSuccess(picbyte);
					} else {
						AbstractLivingCheck.mCallBack.onFail();
					}
					break;
				default:
					break;
			}
			finish();
		}
	}
}
