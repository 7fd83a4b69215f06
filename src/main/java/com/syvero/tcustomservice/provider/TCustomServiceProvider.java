package com.syvero.tcustomservice.provider;

import android.app.Activity;

import com.syvero.tcustomservice.utils.CustomServiceUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;

@RouterModule(host = "customerservicesprovider", scheme = "toon")
public class TCustomServiceProvider{

    /**
     * Reached by router path; the activity is the screen that a skill group choice shows over.
     */
    @RouterPath("/initCustomServiceWithAccessId")
    public void initCustomService(Activity activity, String accessId) {
        // A new helper is made on every call, so no state is held between initialisations.
        CustomServiceUtils customServiceUtils = new CustomServiceUtils();
        customServiceUtils.init(activity, accessId);
    }

}
