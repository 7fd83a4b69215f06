/*
 * Lazily builds one shared CustomScanService through ApiFactory, pointed at the scan-key base URL
 * that is computed once when the class loads.
 */
package com.syvero.toonpro.network;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

import network.api.ApiFactory;
import com.syvero.toonpro.business.scan.service.CustomScanService;
import com.syvero.toonpro.config.CityToonConfig;

public class ApiManager {

    private static final String SCAN_KEY_HOST = "services.portal.example";
    private static final String URL_GET_SCAN_KEY = (TextUtils.isEmpty(HttpDns.firstIp(SCAN_KEY_HOST)) ? CityToonConfig.GET_SCAN_KEY_URL
            : CityToonConfig.GET_SCAN_KEY_URL.replace("https://" + SCAN_KEY_HOST,
            (HttpDns.firstIp(SCAN_KEY_HOST).contains("://") ? "" : "https://") + HttpDns.firstIp(SCAN_KEY_HOST))) + "/";
    private static CustomScanService customService;

    private ApiManager() {
    }

    public static CustomScanService getCustomService() {
        if (customService == null) {
            synchronized (CustomScanService.class) {
                if (customService == null) {
                    customService = ApiFactory.getInstance().getService(URL_GET_SCAN_KEY, CustomScanService.class, true);
                }
            }
        }
        return customService;
    }
}
