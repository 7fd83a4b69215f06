/*
 * Opens a gallery screen in another module through AndroidRouter. The Activity, a pick limit and a
 * request code go into the parameter map. Both overloads target the same scheme, host and path
 * constants.
 */
package com.syvero.tuser.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class PhoneProvider {
	private static final String SCHEME = "toon";
	private static final String HOST = "photoProvider";
	private static final String PATH = "/openGalleryActivity";

	/**
	 * This map carries no singlePhoto entry, so the receiving side sees no value for that key on
	 * this path.
	 */
	public void openGalleryActivity(Activity activity, int limit,
			int requestCode) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("activity", activity);
		parameter.put("limitPickPhoto", limit);
		parameter.put("requestCode", requestCode);
		AndroidRouter.open(SCHEME, HOST, PATH, parameter).call();
	}

	/**
	 * Same as the three-argument overload, but it also passes the singlePhoto flag and attaches a
	 * Reject callback to the call.
	 */
	public void openGalleryActivity(Activity activity, boolean singlePhoto,
			int limitPickPhoto, int requestCode) {
		Map<String, Object> parameter = new HashMap<>();
		parameter.put("activity", activity);
		parameter.put("singlePhoto", singlePhoto);
		parameter.put("limitPickPhoto", limitPickPhoto);
		parameter.put("requestCode", requestCode);
		AndroidRouter.open(SCHEME, HOST, PATH, parameter).call(new Reject() {
			@Override
			public void call(Exception e) {
				
			}
		});
	}
}
