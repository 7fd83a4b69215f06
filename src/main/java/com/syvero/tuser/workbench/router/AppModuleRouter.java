/*
 * Opens app pages in another module by calling router routes under the "toon" scheme on the
 * "tnwebappui" host, passing the calling Activity in the parameter map under "activity".
 * openAppList uses the "/apphome" path and prints the stack trace of any failure. openAppDisplay
 * calls "/openapp" with the app id under "appUrl".
 */
package com.syvero.tuser.workbench.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class AppModuleRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "tnwebappui";
    private static final String APP_HOST = "appProvider";
    private static final String PATH = "/apphome";

    public AppModuleRouter() {
    }

    /**
     * 打开已安装运用列表
     */
    public void openAppList(Activity context) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", context);
        // getValue with a Reject sends route failures to the callback, which prints the stack
        // trace; any returned value is ignored.
        AndroidRouter.open(SCHEME, HOST, PATH, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 打开Toon应用(需要传入appId)
     * 传入参数 appUrl -- 应用的appId
     */
    public void openAppDisplay(Activity context, String appId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", context);
        params.put("appUrl", appId);
        AndroidRouter.open("toon", "tnwebappui", "/openapp", params).call();
    }
}
