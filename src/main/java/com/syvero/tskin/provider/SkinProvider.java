package com.syvero.tskin.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tskin.db.utils.TSkinDBInit;
import com.syvero.tskin.view.SkinShowActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

@RouterModule(host = "skinProvider", scheme = "toon")
public class SkinProvider implements IRouter{

    @RouterPath(value = "/initTCardDB")
    public void initTCardDB() {
        new TSkinDBInit().initDB();
    }

    @RouterPath(value = "/openSkinActivity")
    public void openSkinActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, SkinShowActivity.class);
        // Started from the given activity, so no new-task flag is needed.
        activity.startActivity(intent);
    }

}
