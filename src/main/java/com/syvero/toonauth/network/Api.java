/*
 * Holds one lazily created Retrofit service proxy per backend. Each proxy is built by ApiFactory
 * from its interface's DOMAIN base URL and cached in a static field for the life of the process.
 * Every getter follows the same double-checked pattern, locked on Api.class.
 */
package com.syvero.toonauth.network;

import network.api.ApiFactory;

/**
 * 使用单例模式提供各服务实例
 */
public class Api {
    /**
     * Each field stays null until the first call to its getter, and later calls reuse that
     * instance.
     */
    private static CSTAuthService cstAuthService;
    private static CSTAuthPWDService cstAuthPWDService;
    private static ECardService ecardService;
    private static CSTAuthForH5Service authForH5Service;

    public static CSTAuthService getCSTAuthService() {
        if (cstAuthService == null) {
            synchronized (Api.class) {
                // This second check inside the lock keeps two threads that both saw null from
                // building two instances; the outer check skips locking once the field is set.
                if (cstAuthService == null) {
                    cstAuthService = ApiFactory.getInstance().getService(CSTAuthService.DOMAIN, CSTAuthService.class, true);
                }
            }
        }
        return cstAuthService;
    }

    public static CSTAuthPWDService getCSTAuthPWDService() {
        if (cstAuthPWDService == null) {
            synchronized (Api.class) {
                if (cstAuthPWDService == null) {
                    cstAuthPWDService = ApiFactory.getInstance().getService(CSTAuthPWDService.DOMAIN, CSTAuthPWDService.class, true);
                }
            }
        }
        return cstAuthPWDService;
    }

    public static ECardService getECardService() {
        if (ecardService == null) {
            synchronized (Api.class) {
                if (ecardService == null) {
                    ecardService = ApiFactory.getInstance().getService(ECardService.DOMAIN, ECardService.class, true);
                }
            }
        }
        return ecardService;
    }

    public static CSTAuthForH5Service getAuthForH5Service() {
        if (authForH5Service == null) {
            synchronized (Api.class) {
                if (authForH5Service == null) {
                    authForH5Service = ApiFactory.getInstance().getService(CSTAuthForH5Service.DOMAIN, CSTAuthForH5Service.class, true);
                }
            }
        }
        return authForH5Service;
    }
}
