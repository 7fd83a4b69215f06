/*
 * Fetches the topline tab configuration from the config-center provider with a synchronous router
 * call.
 */
package com.syvero.content.topline.common.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.List;

public class ToplineTabConfigRouter {

    private static final String SCHEME = "toon";

    private static final String HOST_CONFIG_CENTER = "configCenterProvider";
    //头条UI标签相关配置

    private static final String PATH_TAB_CONFIG = "/getTabConfigData";

    public static List<String> getTabConfigData() {
        // getValue returns the provider's result directly. The cast is unchecked, so the types of
        // the elements are not verified here.
        List<String> list = (List<String>) AndroidRouter.open(SCHEME, HOST_CONFIG_CENTER, PATH_TAB_CONFIG).getValue(new Reject() {
            @Override
            public void call(Exception exception) {
                exception.printStackTrace();
            }
        });
        return list;
    }


}
