/*
 * Describes what ToongineActivity loads and travels to it as a Serializable intent extra. The
 * constructor fixes sourceType; ToongineProvider then fills appInfo for WEBVIEW or
 * extraOpenPhxAppInfo for PHXWEBVIEW, so the fields it does not set stay null.
 */
package com.syvero.toongine.adapter.bean;

import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.common.OpenAppInfo;

import java.io.Serializable;

/**
 * 引擎要加载的应用：sourceType 为 WEBVIEW（OpenAppInfo）、PHXWEBVIEW（ExtraOpenPhxAppInfo）或 PHXURLWEBVIEW（openUrl）
 */
public class ManifestBo implements Serializable {

    /**
     * There is no setter, so the source type cannot change after construction.
     */
    private String sourceType;
    private String entryUrl;
    /**
     * entryUrl and openUrl are only set and read through their accessors; the provider's opening
     * paths leave both null.
     */
    private String openUrl;
    private OpenAppInfo appInfo;
    private ExtraOpenPhxAppInfo extraOpenPhxAppInfo;

    public ManifestBo(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getEntryUrl() {
        return entryUrl;
    }

    public void setEntryUrl(String entryUrl) {
        this.entryUrl = entryUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public OpenAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(OpenAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public ExtraOpenPhxAppInfo getExtraOpenPhxAppInfo() {
        return extraOpenPhxAppInfo;
    }

    public void setExtraOpenPhxAppInfo(ExtraOpenPhxAppInfo extraOpenPhxAppInfo) {
        this.extraOpenPhxAppInfo = extraOpenPhxAppInfo;
    }
}
