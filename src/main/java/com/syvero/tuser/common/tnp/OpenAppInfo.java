/*
 * Describes an app to be opened, as a serializable bag of mostly public fields that callers read
 * and write directly. The constructors fill overlapping subsets of the fields. Any field a
 * constructor does not assign keeps its declared default: visitType and registerType stay 1,
 * aspect stays "1", companyId stays an empty string, useCommonLog stays false and requestCode
 * stays 0. customMapping is the only private field and goes through its accessor pair.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;
import java.util.Map;

/**
 * 要打开的应用的具体信息
 * */

public class OpenAppInfo implements Serializable{
    public String feedId;//要打开的应用的feedId
    public String beVisitFeedId;//被访者的FeedId
    /**
     * No constructor assigns appId, title, isAddApp, hasExtraParams or aspect; they are set only
     * by direct field assignment.
     */
    public String appId;//安装的APPId
    /**
     * Starts as an empty string rather than null, and no constructor overwrites it.
     */
    public String companyId = "";//公司id
    public String storeId;//商店Id
    public String version;//版本号
    public String nameSpace;//要打开的应用的NameSpace
    public String title;//要打开的应用的Title
    public String backTitle;//要打开的应用的返回Title
    public String url;//要打开的应用的Url
    public String source;//来源
    public Serializable entity;//应用获取的传入数据
    public boolean isAddApp;//是否为添加应用
    public boolean hasExtraParams;//是否有额外获取的数据
    /**
     * Constructors without visitType and registerType parameters leave both of these at 1.
     */
    public int visitType = 1;//访问类型
    public int registerType = 1;//注册类型
    public boolean useCommonLog = false;//是否使用通用的日志
    public int requestCode;//打开APP返回的RequestCode
    public String aspect = "1";//默认为“1”
    /**
     * Typed as a plain Map of Object values, so serializing this object succeeds only if the
     * runtime map and every value in it are serializable; otherwise writing fails with
     * NotSerializableException.
     */
    private Map<String, Object> customMapping;

    /**
     * Leaves every field at its declared default, for callers that assign fields one by one.
     */
    public OpenAppInfo() {
    }

    /**
     * Smallest filled form. It sets identity, url, entity and back title, leaving visitType and
     * registerType at 1 and requestCode at 0.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
    }

    /**
     * Adds explicit visitType and registerType to the previous set; requestCode stays 0 and
     * beVisitFeedId stays null.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
    }

    /**
     * Same as the nine-argument form, plus requestCode.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog, int requestCode) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
    }

    /**
     * Adds the visited feed id and a requestCode, while visitType and registerType keep their
     * default of 1.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
    }

    /**
     * Widest form without store details. It sets beVisitFeedId, visitType, registerType and
     * requestCode together; storeId and version stay null.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog, int requestCode) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.visitType = visitType;
        this.registerType = registerType;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
    }

    /**
     * Store-aware form with beVisitFeedId. It sets storeId and version but leaves visitType and
     * registerType at 1.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode, String storeId, String version) {
        this.feedId = feedId;
        this.beVisitFeedId = beVisitFeedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
        this.storeId = storeId;
        this.version = version;
    }

    /**
     * Same as the previous form but without beVisitFeedId, which stays null.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode, String storeId, String version) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
        this.storeId = storeId;
        this.version = version;
    }

    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode, String storeId, String version, String appFromType) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
        this.requestCode = requestCode;
        this.storeId = storeId;
        this.version = version;
    }

    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }
}
