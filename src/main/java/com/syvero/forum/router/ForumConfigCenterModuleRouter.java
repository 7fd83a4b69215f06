/*
 * Reads feature-switch values from the configCenterProvider host: getControlConfigValue sends the
 * requested keys under configKeys and casts whatever getValue returns to a String map.
 */
package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumConfigCenterModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "configCenterProvider";
    private static final String path_getControlConfigValue = "/getControlConfigValue";

    /**
     * 功能开关
     */
    public Map<String, String> getControlConfigValue(List<String> key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("configKeys", key);
        // There is no filterNull step here; the value is cast directly, and the unchecked Map cast
        // only fails when the object is not a Map at all.
        return (Map<String, String>) AndroidRouter.open(scheme, host, path_getControlConfigValue, params).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getControlConfigValue);
            }
        });
    }
}
