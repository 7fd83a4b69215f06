/*
 * Exposes router entry points under the toon scheme and tnwebappui host, each of which opens a
 * screen or forwards a request from the given Activity. Two entries only start an activity. The
 * protocol check hands the command to RouterToongine and reports a boolean through Resolve. The
 * open-app entry hands its arguments to AppManagerProvider and later reports a result code through
 * the VPromise.
 */
package syvero.com.appui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.toongine.adapter.toonprotocol.RouterToongine;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.HashMap;

import syvero.com.appmanager.provider.AppManagerProvider;
import syvero.com.appmanager.utils.OpenAppCallBack;
import syvero.com.appui.config.AppUIConfig;
import syvero.com.appui.view.AppHomeActivity;
import syvero.com.appui.view.PluginAppLibraryActivity;
import syvero.com.appui.view.WebAppDropOffActivity;

@RouterModule(host = "tnwebappui", scheme = "toon")
public class AppUiProvider implements IRouter {
    @RouterPath("/apphome")
    public void openAppHome(Activity activity) {
        Intent intent = new Intent(activity, AppHomeActivity.class);
        activity.startActivity(intent);
    }

    @RouterPath("/openlistpage")
    public void openPluginAppLibraryActivity(Activity activity, ArrayList<String> appIds, String userInfo) {
        Intent intent = new Intent(activity, PluginAppLibraryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(AppUIConfig.TOON_APP_INSTALLAPPLIST, appIds);
        bundle.putString(AppUIConfig.TOON_APP_ADDITIONINFO, userInfo.toString());
        intent.putExtra(AppUIConfig.TOON_APP_INSTALLAPPBUNDLE, bundle);
        activity.startActivity(intent);
    }

    /**
     * @param activity context
     * @param command  命令
     * @param resolve  callback
     */
    @RouterPath("/isToonProtocal")
    public void isToonProtocal(Activity activity, String command, Resolve resolve) {
        // A null activity or an empty command answers false without touching the engine, so
        // resolve is called exactly once on every path.
        if (activity == null || TextUtils.isEmpty(command)) {
            resolve.call(false);
            return;
        }
        RouterToongine mRouterToongine = RouterToongine.getInstance(activity);
        // openUri is called with false as its third argument; only a return of 1 counts as a
        // protocol match, and any other code, for example 0 or 2, maps to false.
        int ret = mRouterToongine.openUri(activity, command, false);
        if (ret == 1) {
            resolve.call(true);
        } else {
            resolve.call(false);
        }
    }

    /**
     * 打开应用，结果码通过 promise 返回；结果码为 3 时另外打开 WebAppDropOffActivity
     */
    @RouterPath("/openapp")
    public void openWebApp(VPromise promise, Activity activity, String appUrl, String appInfo, String appId, String appParams, String userInfo, String token, String publishKeyUrl) {
        // Runs when AppManagerProvider reports back; a result map without a resultCode key leaves
        // the promise unresolved.
        OpenAppCallBack callBack = new OpenAppCallBack() {
            @Override
            public void resolve(HashMap<String, Object> resultMap) {
                if (resultMap.containsKey("resultCode")) {
                    // The cast unboxes, so the stored value has to be an Integer.
                    int resultCode = (int) resultMap.get("resultCode");
                    if (resultCode == 3) {
                        Intent intent = new Intent(activity, WebAppDropOffActivity.class);
                        activity.startActivity(intent);
                    }
                    // For code 3 the promise is still resolved with 3 after the drop-off screen
                    // starts; for example, a code of 0 only resolves 0.
                    promise.resolve(resultCode);
                }
            }
        };
        AppManagerProvider.openWebApp(callBack, activity, appUrl, appInfo, appId, appParams, userInfo, token, publishKeyUrl);
    }
}
