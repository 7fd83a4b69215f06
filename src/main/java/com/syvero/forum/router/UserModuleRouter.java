/*
 * Reaches the userProvider host of the toon scheme for common-location data. The two getters read
 * a value at once with getValue, cast it to String, and log the route through printLog on failure.
 * The list and add methods return the CPromise from AndroidRouter.open for the caller to consume.
 */
package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

/**
 * 常去地点相关接口
 */
public class UserModuleRouter extends BaseForumModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "userProvider";

    /**
     * 常去地点
     */

    private final static String path_getCommonLocationUpdateTime = "/getCommonLocationUpdateTime";
    public String getCommonLocationUpdateTime() {
        // This open call has no params map, and the value getValue returns is cast to String and
        // returned directly.
        return (String) AndroidRouter.open(scheme, host, path_getCommonLocationUpdateTime).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(UserModuleRouter.class.getSimpleName(), scheme, host, path_getCommonLocationUpdateTime);
            }
        });
    }

    private final static String path_getConmLocaVersion = "/getConmLocaVersion";
    public String getConmLocaVersion() {
        return (String) AndroidRouter.open(scheme, host, path_getConmLocaVersion).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(UserModuleRouter.class.getSimpleName(), scheme, host, path_getConmLocaVersion);
            }
        });
    }

    private final static String path_getListCommonPosition = "/getListCommonPosition";
    public CPromise getListCommonPosition(String userId) {
        HashMap<String, Object> params = new HashMap<>();
        // userId is the only key, and the returned CPromise is left for the caller to consume.
        params.put("userId", userId);
        return AndroidRouter.open(scheme, host, path_getListCommonPosition, params);
    }

    private final static String path_addCommonPosition = "/addCommonPosition";
    public CPromise addCommonPosition(String userId, String name, String detail
            , String coordinate, String adcode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("name", name);
        // In the map, detail, coordinate and adcode are sent as locationDetail, locationCoordinate
        // and adCodes.
        params.put("locationDetail", detail);
        params.put("locationCoordinate", coordinate);
        params.put("adCodes", adcode);
        return AndroidRouter.open(scheme, host, path_addCommonPosition, params);
    }
}
