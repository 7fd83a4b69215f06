/*
 * Singleton convenience layer over PhenixLoginManager.getLoginUser. Each getter fetches the
 * current user afresh and returns one field, or an empty string when there is no user, so callers
 * need not null-check the bean. Nothing is cached, so a change of user shows up on the very next
 * call.
 */
package com.syvero.content.business.login.util;

import com.syvero.content.business.login.PhenixLoginManager;
import com.syvero.content.business.login.bean.UserBean;

public class LoginUtils {
    /**
     * volatile is required for the double-checked locking below, so no thread can observe a partly
     * constructed instance.
     */
    private static volatile LoginUtils utils = null;

    private LoginUtils() {
    }

    public static LoginUtils getInstance() {
        // The outer check skips locking once the instance exists; the inner check, under the lock,
        // stops two threads that both saw null from each creating one.
        if (utils == null) {
            synchronized (LoginUtils.class) {
                if (utils == null) {
                    utils = new LoginUtils();
                }
            }
        }
        return utils;
    }

    public UserBean getUserBean() {
        return PhenixLoginManager.getInstance().getLoginUser();
    }

    public String getTitle() {
        UserBean bean = PhenixLoginManager.getInstance().getLoginUser();
        if (bean != null) {
            return bean.getTitle();
        }
        return "";
    }

    public String getAvatar() {
        UserBean bean = PhenixLoginManager.getInstance().getLoginUser();
        if (bean != null) {
            return bean.getAvatar();
        }
        return "";
    }

    public String getTarget() {
        UserBean bean = PhenixLoginManager.getInstance().getLoginUser();
        if (bean != null) {
            return bean.getTarget();
        }
        return "";
    }

    public String getId() {
        UserBean bean = PhenixLoginManager.getInstance().getLoginUser();
        if (bean != null) {
            // The empty-string default applies only when there is no user; a present user's field
            // is returned exactly as the bean holds it.
            return bean.getIdentityId();
        }
        return "";
    }

    public String getToken() {
        UserBean bean = PhenixLoginManager.getInstance().getLoginUser();
        if (bean != null) {
            return bean.getIdentityToken();
        }
        return "";
    }
}
