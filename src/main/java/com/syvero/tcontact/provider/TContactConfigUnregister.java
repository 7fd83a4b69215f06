package com.syvero.tcontact.provider;

import android.content.Context;

import com.syvero.tcontact.model.VersionDBMgr;
import com.syvero.tcontact.utils.ContactCaCheCenter;

public class TContactConfigUnregister {

    public void unRegisterReceiver(Context context) {
    }


    /**
     * Always returns true; it does not report whether tearing down the version database worked.
     */
    public boolean clearCache() {
       VersionDBMgr.getInstance().destory();
        // The next user's contacts tab syncs their org contacts again (their database opens at
        // their sign-in).
        ContactCaCheCenter.getInstance().clear();
        return true;
    }
}
