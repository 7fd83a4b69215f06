/*
 * Exposes version checking as a router endpoint. Each call on the annotated path creates a new
 * VersionUpdateUtils and runs its check against the given activity.
 */
package com.syvero.tupdateversion.provider;

import android.app.Activity;

import com.syvero.tupdateversion.util.VersionUpdateUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "tupdateversion", scheme = "toon")
public class TUpdateVersionProvider {
	@RouterPath("/checkVersion")
	public void checkVersion(Activity activity) {
		VersionUpdateUtils versionUpdateUtils = new VersionUpdateUtils();
		versionUpdateUtils.checkVersion(activity);
	}
}
