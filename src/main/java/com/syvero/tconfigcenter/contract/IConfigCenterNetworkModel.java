/*
 * Contract for fetching app-wide config and tab config from the server as RxJava Observables.
 */
package com.syvero.tconfigcenter.contract;

import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;

import rx.Observable;

public interface IConfigCenterNetworkModel {

    Observable<TNPConfigCenterOutput> getListAppConfig();

    Observable<Object> getListTabConfig();

}
