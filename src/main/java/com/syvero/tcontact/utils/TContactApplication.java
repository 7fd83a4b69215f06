/*
 * Passes the host Application to AppContextUtils.initApp whenever init is called.
 */
package com.syvero.tcontact.utils;

import android.app.Application;

import com.syvero.tcontactcommon.utils.AppContextUtils;

public class TContactApplication {

    public void init(Application application) {

        AppContextUtils.initApp(application);
    }

}
