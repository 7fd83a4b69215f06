/*
 * Opens the system settings page by calling the "/openSystemSetting" route on the "TUserProvider"
 * host, with the calling Activity under "activity".
 */
package com.syvero.tuser.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class UserModuleRouter {


    private static final String SCHEME = "toon";
    private static final String HOST = "TUserProvider";
    private static final String PATH = "/openSystemSetting";

    public UserModuleRouter() {
    }

    /**
     * 打开系统设置
     */
    public void openSystemSetting(Activity context) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", context);
        AndroidRouter.open(SCHEME, HOST, PATH, params).call();
    }

}
