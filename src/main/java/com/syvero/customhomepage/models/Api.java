/*
 * Hands out one shared instance of each of the three Retrofit service interfaces used by the
 * models. Each instance is built by ApiFactory for its own base address and is held in a nested
 * holder class, so it is created only when its getter is first called.
 */
package com.syvero.customhomepage.models;

import network.api.ApiFactory;
import com.syvero.customhomepage.configs.HomepageIPGroupMgr;

public class Api {

    public static HomepageService getHomepageService() {
        return HomepageServiceHolder.instance;
    }

    public static HomepageEcardService getHomepageEcardService() {
        return HomepageEcardServiceHolder.instance;
    }

    public static StepCounterService getStepCounterService() {
        return StepCounterServiceHolder.instance;
    }

    /**
     * Java initializes a nested class only on its first use and runs that initializer once under
     * the class-loading lock. The service is therefore built lazily and at most once, even when
     * the getter is called from several threads.
     */
    private static class HomepageServiceHolder {
        private static HomepageService instance = ApiFactory.getInstance().getService(HomepageIPGroupMgr.HOME_PAGE_DOMAIN, HomepageService.class, true);
    }

    private static class HomepageEcardServiceHolder {
        private static HomepageEcardService instance = ApiFactory.getInstance().getService(HomepageIPGroupMgr.HOME_PAGE_ECARD_DOMAIN, HomepageEcardService.class, true);
    }

    private static class StepCounterServiceHolder {
        /**
         * Unlike the two homepage services, this base address is a fixed literal here and is not
         * taken from HomepageIPGroupMgr.
         */
        private static StepCounterService instance = ApiFactory.getInstance().getService("http://stepdata.example", StepCounterService.class, true);
    }
}
