/*
 * Runs config-center setup on the caller's thread and blocks until the network answers.
 * incrementConfigCenterData initialises the database, then fetches the app config, then the tab
 * config. Each fetch subscribes to an Observable and waits on a private lock object until onNext
 * or onError sets an answered flag. The tab fetch also chains each received item into a download
 * through ConfigDownUtil. Success is recorded only when a String is emitted.
 */
package com.syvero.tconfigcenter.provider;

import android.app.Application;
import android.content.Context;

import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.syvero.tconfigcenter.db.utils.TConfigDBInit;
import com.syvero.tconfigcenter.model.ConfigCenterNetworkModel;
import com.syvero.tconfigcenter.util.ConfigCenterUtil;
import com.syvero.tconfigcenter.util.ConfigDownUtil;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class TConfigCenterInit {
    /**
     * 增量配置
     */
    public boolean incrementConfigCenterData(Context context, String param) {
        TConfigDBInit config = new TConfigDBInit();
        config.initDB();

        // The two fetches run one after the other and each blocks. Their results are ignored, and
        // true is returned regardless.
        getListAppConfig();
        getListTabConfig();
        return true;
    }

    /**
     * 初始化通讯录相关配置DB
     */
    public boolean initContactConfigDB(Application context) {
        TConfigDBInit config = new TConfigDBInit();
        config.initDB();
        return true;
    }

    /**
     * 获取app配置列表，阻塞等待结果
     */
    public boolean getListAppConfig() {
        // Single-element arrays let the anonymous observer write these values, because captured
        // locals must be final.
        final boolean[] result = {false};
        final boolean[] answered = {false};
        final Object obj = new Object();
        // No scheduler is set, so the source may answer before the caller reaches wait(): the flag,
        // set before notify, keeps that answer from being missed.
        new ConfigCenterNetworkModel().getListAppConfig()
                .subscribe(new Observer<TNPConfigCenterOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ConfigCenterUtil.getInstance().setConfigCenterMap();
                        synchronized (obj) {
                            answered[0] = true;
                            obj.notify();
                        }
                    }

                    @Override
                    public void onNext(TNPConfigCenterOutput tagInterestForms) {
                        ConfigCenterUtil.getInstance().setConfigCenterMap();
                        // Written before the synchronized block; the waiter reads it only after
                        // reacquiring obj, and that makes the write visible.
                        result[0] = true;
                        synchronized (obj) {
                            answered[0] = true;
                            obj.notify();
                        }
                    }
                });
        try {
            synchronized (obj) {
                // The flag is re-checked after every wakeup, so a spurious wakeup does not end the
                // wait early.
                while (!answered[0]) {
                    obj.wait();
                }
            }
        } catch (InterruptedException e) {
            // An interrupt ends the wait and returns the current result, which is false unless
            // onNext already ran.
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * 获取tab配置列表并下载，阻塞等待结果
     */
    public boolean getListTabConfig() {
        final boolean[] result = {false};
        final boolean[] answered = {false};
        final Object obj = new Object();
        new ConfigCenterNetworkModel().getListTabConfig()
                .flatMap(new Func1<Object, Observable<String>>() {

                    @Override
                    public Observable<String> call(Object object) {
                        // A null item becomes an empty string, which still reaches onNext and
                        // counts as success.
                        if (object == null) {
                            return Observable.just("");
                        } else {
                            // Non-null items go through loadDownPicture, so success means the
                            // download Observable emitted at least one String.
                            return loadDownPicture(object);
                        }
                    }
                })
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from either the fetch or the download leave result false.
                        synchronized (obj) {
                            answered[0] = true;
                            obj.notify();
                        }
                    }

                    @Override
                    public void onNext(final String mJson) {
                        result[0] = true;
                        synchronized (obj) {
                            answered[0] = true;
                            obj.notify();
                        }
                    }
                });
        try {
            synchronized (obj) {
                // As in getListAppConfig, the flag lets an answer given before wait() still end
                // the loop.
                while (!answered[0]) {
                    obj.wait();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result[0];
    }

    /**
     * Hands the raw item to a new ConfigDownUtil and returns its Observable unchanged.
     */
    public Observable<String> loadDownPicture(Object jsonString){
        ConfigDownUtil configDownUtil = new ConfigDownUtil();
        return configDownUtil.loadDownTabConfig(jsonString);
    }
}
