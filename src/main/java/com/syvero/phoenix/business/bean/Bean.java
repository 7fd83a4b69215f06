/*
 * Holds the three configuration lists that MainManager reads. The lists name classes to initialise
 * at application start, classes to initialise before the main screen, and classes to call on
 * logout. Each entry pairs a class name with a method name, and MainManager invokes that method by
 * reflection.
 */
package com.syvero.phoenix.business.bean;

import java.util.List;

public class Bean {

    /**
     * All three lists stay null until set. Of the readers in MainManager, only the logout task
     * checks for null.
     */
    private List<ToonApplicationInitBean> toonApplicationInit;
    private List<ConfigInitBean> configInit;
    private List<ConfigUnregisterBean> configUnregister;

    public List<ToonApplicationInitBean> getToonApplicationInit() {
        return toonApplicationInit;
    }

    public void setToonApplicationInit(List<ToonApplicationInitBean> toonApplicationInit) {
        this.toonApplicationInit = toonApplicationInit;
    }

    public List<ConfigInitBean> getConfigInit() {
        return configInit;
    }

    public void setConfigInit(List<ConfigInitBean> configInit) {
        this.configInit = configInit;
    }

    public List<ConfigUnregisterBean> getConfigUnregister() {
        return configUnregister;
    }

    public void setConfigUnregister(List<ConfigUnregisterBean> configUnregister) {
        this.configUnregister = configUnregister;
    }

    @Override
    public String toString() {
        return "Bean{" +
                "toonApplicationInit=" + toonApplicationInit +
                ", configInit=" + configInit +
                ", configUnregister=" + configUnregister +
                '}';
    }
}
