package com.syvero.tcontact.provider;

import android.content.Context;

import com.syvero.tcontact.model.VersionDBMgr;

public class TContactConfigUnregister {

    public void unRegisterReceiver(Context context) {
    }


    /**
     * Always returns true; it does not report whether tearing down the version database worked.
     */
    public boolean clearCache() {
       VersionDBMgr.getInstance().destory();
        return true;
    }
}
