/*
 * Exposes config-center operations as router paths on the "configCenterProvider" module. Database
 * initialisation and the two reads delegate synchronously to TConfigDBInit, ConfigCenterUtil and
 * TabConfigDBManager. getListAppConfig runs the network fetch on the io scheduler and delivers
 * results on the Android main thread. It then settles the caller's promise.
 */
package com.syvero.tconfigcenter.provider;

import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.syvero.tconfigcenter.db.utils.TConfigDBInit;
import com.syvero.tconfigcenter.model.ConfigCenterNetworkModel;
import com.syvero.tconfigcenter.model.TabConfigDBManager;
import com.syvero.tconfigcenter.util.ConfigCenterUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;

import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 提供配置相关功能路由
 */
@RouterModule(host = "configCenterProvider", scheme = "toon")
public class ConfigCenterProvider {

    @RouterPath("/initConfigCenterDB")
    public void initConfigCenterDB() {
        TConfigDBInit config = new TConfigDBInit();
        config.initDB();
    }


    /**
     * 获取app配置列表
     */
    @RouterPath("/getListAppConfig")
    public void getListAppConfig(final VPromise promise) {
        new ConfigCenterNetworkModel().getListAppConfig().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPConfigCenterOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // setConfigCenterMap is called on failure as well as on success, before
                        // the promise is settled.
                        ConfigCenterUtil.getInstance().setConfigCenterMap();
                        if (promise != null) {
                            // The rejection carries a new empty Exception, so the cause e does not
                            // reach the caller.
                            promise.reject(new Exception());
                        }
                    }

                    @Override
                    public void onNext(TNPConfigCenterOutput tagInterestForms) {
                        ConfigCenterUtil.getInstance().setConfigCenterMap();
                        if (promise != null) {
                            // Each emitted item resolves the promise; with a null promise the
                            // fetch still runs but nothing is reported.
                            promise.resolve(tagInterestForms);
                        }
                    }
                });
    }

    @RouterPath("/getControlConfigValue")
    public Map<String,String> getControlConfigValue(List<String> configKeys) {
        // Runs synchronously on the caller's thread and passes the key list unchanged to
        // ConfigCenterUtil.
        return ConfigCenterUtil.getInstance().getConfigCenterMap(configKeys);
    }

    @RouterPath("/getTabConfigData")
    public List<String> getTabConfigData() {
        return TabConfigDBManager.getInstance().getAllControlTabConfigData();
    }
}
