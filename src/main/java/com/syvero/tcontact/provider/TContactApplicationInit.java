/*
 * Initialises the contact module by passing the host Application to AppContextUtils.initApp; the
 * constructor does nothing else.
 */
package com.syvero.tcontact.provider;

import android.app.Application;

import com.syvero.tcontactcommon.utils.AppContextUtils;

public class TContactApplicationInit {
    public TContactApplicationInit() {
    }

    public void initContact(Application application) {
        AppContextUtils.initApp(application);
    }

}
