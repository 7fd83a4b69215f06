/*
 * Fetches app config and tab config from the server as Observables and tracks versions in SPUtils.
 * Before each request it compares the stored app version with the running one; on a change it
 * deletes all Control_Config rows, resets the other call's stored version to "0" and sends "0"
 * itself. The app-config response is written to the database and its version stored before the
 * meta code decides whether subscribers get the payload or an error.
 */
package com.syvero.tconfigcenter.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.syvero.tconfigcenter.bean.TNPConfigCenterInputForm;
import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.syvero.tconfigcenter.contract.IConfigCenterNetworkModel;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tconfigcenter.network.response.MetaBean;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.TAppManager;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ConfigCenterNetworkModel implements IConfigCenterNetworkModel {
    @Override
    public Observable<TNPConfigCenterOutput> getListAppConfig() {
        String fildName = "configAppVersion";
        String appVersion = TAppManager.getVersion();
        String versionName = SPUtils.getInstance().getString(fildName, "0");
        // Version from the last stored app-config response, sent as the request timestamp.
        String version = SPUtils.getInstance().getString("configVersion", "0");
        // An empty stored app version is only recorded, without clearing anything.
        if (TextUtils.isEmpty(versionName)) {
            SPUtils.getInstance().put(fildName, appVersion);
        } else if (!versionName.equals(appVersion)) {
            SPUtils.getInstance().put(fildName, appVersion);
            ConfigCenterDBManager.getInstance().clearData();
            SPUtils.getInstance().put("configTabVersion", "0");
            version = "0";
        }

        TNPConfigCenterInputForm form = new TNPConfigCenterInputForm();
        form.setTimestamp(version);
        return ConfigCenterTNPService.getListAppConfig(form).flatMap(new Func1<Pair<MetaBean, TNPConfigCenterOutput>, Observable<TNPConfigCenterOutput>>() {
            @Override
            public Observable<TNPConfigCenterOutput> call(Pair<MetaBean, TNPConfigCenterOutput> metaBeanTConfigOutputPair) {
                // Storing happens before the meta code is checked, so a payload with a non-zero
                // code is still written.
                if (metaBeanTConfigOutputPair.second != null) {
                    List<ConfigCenterBean> groupList = metaBeanTConfigOutputPair.second.getConfigList();
                    ConfigCenterDBModel centerDBModel = new ConfigCenterDBModel();
                    centerDBModel.addOrUpdateConfig(groupList);
                    // The version is saved even when the list is null, since addOrUpdateConfig
                    // just returns on it.
                    SPUtils.getInstance().put("configVersion", metaBeanTConfigOutputPair.second.getVersion());
                }
                return toObservable(metaBeanTConfigOutputPair);
            }
        });
    }

    @Override
    public Observable<Object> getListTabConfig() {
        String fildName = "configAppVersion";
        String appVersion = TAppManager.getVersion();
        String versionName = SPUtils.getInstance().getString(fildName, "0");
        // Shares configAppVersion with the app config call, so whichever runs first after an
        // upgrade clears the data and resets both stored versions.
        String version = SPUtils.getInstance().getString("configTabVersion", "0");
        if (TextUtils.isEmpty(versionName)) {
            SPUtils.getInstance().put(fildName, appVersion);
        } else if (!versionName.equals(appVersion)) {
            SPUtils.getInstance().put(fildName, appVersion);
            ConfigCenterDBManager.getInstance().clearData();
            SPUtils.getInstance().put("configVersion", "0");
            version = "0";
        }


        TNPConfigCenterInputForm form = new TNPConfigCenterInputForm();
        form.setTimestamp(version);
        // The tab payload reaches subscribers as the raw object; nothing is stored here.
        return ConfigCenterTNPService.getListTabConfig(form).flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
            @Override
            public Observable<Object> call(Pair<MetaBean, Object> metaBeanTConfigOutputPair) {
                return toObservable(metaBeanTConfigOutputPair);
            }
        });
    }

    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // Missing meta becomes error -1; code "0" emits the payload, which may be null; any other
        // code becomes an error carrying the server's code and message.
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, "-1"));
        } else if (TextUtils.equals(pair.first.getCode(), "0")) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }
}
