/*
 * Serializable parameter object describing a component launch: the originating and visited feed
 * ids, channel source, namespace, bundle URL, app id, payload entity, store id, version and
 * several flags. Its fields are public and are set either directly after the no-argument
 * constructor or through one of the overlapping constructors. Each constructor assigns only its
 * own arguments, so every other field keeps its declared default: visitType and registerType 1,
 * companyId an empty string, aspect "1", booleans false, requestCode 0 and other references null.
 * customMapping is the only private field and is reached through its getter and setter.
 */
package com.syvero.toongine.common;

import java.io.Serializable;
import java.util.Map;

public class OpenAppInfo implements Serializable {
    public String feedId;//起源的动址（从哪个动址进入的组件）
    public String beVisitFeedId;//访问的动址（访问哪个组件）
    public String source;//渠道code
    public String nameSpace;//组件nameSpace
    public String url;//能查找到bundle文件所在的位置
    public String appId;//组件id(ssid)
    public Serializable entity;//数据实体
    public String backTitle;//返回键的前一个组件的title
    /**
     * Starts as an empty string rather than null, so readers get a non-null value unless a caller
     * assigns null.
     */
    public String companyId = "";//公司id
    public boolean isAddApp; //是否支持 toongine 在无 enterpriseId下开启
    public String storeId;//应用商店id
    public String version;//组件的版本
    public int visitType = 1;//被访问类型  1内部访问 2.外部访问
    public int registerType = 1;//注册类型  1常规注册 2.加入我的应用
    public boolean useCommonLog;//使用common库统计
    /**
     * 业务扩展字段，map转换成key-value
     */
    private Map<String, Object> customMapping;
    public int requestCode;//回调的结果
    public String title;//组件的名称
    public boolean hasExtraParams;//是否有从controller中的

    /**
     * Stored as the string "1", not an int, unlike visitType and registerType.
     */
    public String aspect = "1";//终端类型

    /**
     * Leaves every field at its declared default, for callers that fill the public fields one by
     * one.
     */
    public OpenAppInfo(){

    }


    /**
     * The only constructor that sets beVisitFeedId together with explicit visitType and
     * registerType values.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url,
                       Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog,
                       int requestCode) {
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
     * Sets beVisitFeedId, storeId and version, while visitType and registerType stay at 1.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url,
                       Serializable entity, String backTitle, boolean useCommonLog,
                       int requestCode, String storeId, String version) {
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
     * Same arguments as the first constructor minus the two type ints, which therefore stay at 1;
     * storeId and version stay null.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url,
                          Serializable entity, String backTitle, boolean useCommonLog,
                                                           int requestCode) {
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
     * Omits beVisitFeedId, which stays null, and requestCode, which stays 0.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url,
                       Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog) {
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
     * Same as the previous constructor, plus requestCode.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url,
                       Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog, int requestCode) {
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
     * Smallest constructor: beVisitFeedId is null, requestCode is 0 and both type fields are 1.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url,
                          Serializable entity, String backTitle, boolean useCommonLog) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
    }

    /**
     * Sets storeId and version without a visited feed id, so beVisitFeedId is null and both type
     * fields stay at 1.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle,
                          boolean useCommonLog, int requestCode, String storeId, String version) {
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

    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle,
                          boolean useCommonLog, int requestCode, String storeId, String version, String appFromType) {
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

    /**
     * Returns the stored map itself, or null until setCustomMapping is called; changes made
     * through the returned map are seen by this object.
     */
    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    /**
     * Keeps the caller's map reference without copying it.
     */
    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }
}
