/*
 * Reads the current user's details from the user provider through AndroidRouter and copies them
 * into a UserBean.
 */
package com.syvero.content.business.router;

import com.syvero.content.business.login.bean.UserBean;
import com.solbeto.router.AndroidRouter;

import java.util.Map;

public class UserModuleRouter extends BaseRouter {
    /**
     * Host of the user provider; the column constants name the keys read from the map it returns.
     */
    static final String USER_HOST = "TUserProvider";

    static final String COLUMN_USERID = "userId";
    static final String COLUMN_TOKEN = "userToken";
    static final String COLUMN_AVATAR = "avatar";
    static final String COLUMN_NICKNAME = "userName";
    /**
     * Returns null when the router gives no map. Otherwise, each of the four keys that is present
     * is copied through toString, and a missing key leaves that field unset.
     */
    public static UserBean getUserInfo() {
        // The returned value is cast to a map, so a value of any other type throws
        // ClassCastException.
        Map<String, Object> result = (Map<String, Object>) AndroidRouter.open(ContentRouterConfig.CONTENT_ROUTER_SCHEME, USER_HOST, "/getUserInfo").getValue();
        UserBean bean = null;
        if (result != null) {
            bean = new UserBean();
            if (result.containsKey(COLUMN_NICKNAME)) {
                bean.setTitle(result.get(COLUMN_NICKNAME).toString());
            }
            if (result.containsKey(COLUMN_AVATAR)) {
                bean.setAvatar(result.get(COLUMN_AVATAR).toString());
            }
            if (result.containsKey(COLUMN_TOKEN)) {
                bean.setIdentityToken(result.get(COLUMN_TOKEN).toString());
            }
            if (result.containsKey(COLUMN_USERID)) {
                bean.setIdentityId(result.get(COLUMN_USERID).toString());
            }
        }
        return bean;
    }
}
