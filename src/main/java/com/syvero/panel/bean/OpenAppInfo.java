/*
 * Serializable bundle of parameters for opening an app: ids, title, version, target URL and
 * namespace, an attached Serializable entity, access and registration types, logging and
 * result-code options, and an optional custom map. Most fields are public and can be set directly
 * after the no-argument constructor. The other constructors fill different subsets and leave the
 * rest at their declared defaults: visitType and registerType 1, requestCode 0, companyId empty
 * and beVisitFeedId null.
 */
package com.syvero.panel.bean;

import java.io.Serializable;
import java.util.Map;

public class OpenAppInfo implements Serializable {

    public String appId;
    public String title;
    public String version;
    public String storeId;
    public boolean isAddApp = false;

    public String feedId;//feedId
    public String source;//source
    public String nameSpace;//nameSpace
    public String url;//url
    public String backTitle;
    /**
     * Typed as Serializable so that any value stored here can be written out with the rest of the
     * object.
     */
    public Serializable entity;
    /**
     * Stays 1 in every constructor that has no visitType parameter.
     */
    public int visitType = 1;

    //1 都可访问  2仅好友  3 查看信息时候
    public int registerType = 1;

    /**
     * 使用公共log传true,不用公共log传false
     */
    public boolean useCommonLog;

    //如果不想有返回则传入0
    public int requestCode;

    /*-----------------------公开应用的companyId------------------------*/
    public String companyId = "";


    //如果服务窗还有则和自定义传递
    private Map<String, Object> customMapping;

    /**
     * Returns the map as stored, which is null until setCustomMapping is called.
     */
    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }

    //如果需要手势密码特殊处理可以传入该字段
    public boolean hasExtraParams;

    /**
     * Set only by the constructors that take it as their second argument; elsewhere it stays null
     * unless assigned directly.
     */
    public String beVisitFeedId;

    /**
     * Leaves every field at its declared default, for callers that fill the public fields one by
     * one.
     */
    public OpenAppInfo() {
    }

    /**
     * Sets visit and register types explicitly; requestCode stays 0 and storeId, version and
     * beVisitFeedId stay null.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle,
                       int visitType, int registerType, boolean useCommonLog) {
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
     * Same as the constructor above, plus an explicit requestCode.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle,
                       int visitType, int registerType, boolean useCommonLog,int requestCode) {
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
     * Shortest form: visitType and registerType keep their default 1 and requestCode stays 0.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle,
                       boolean useCommonLog) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;
        this.useCommonLog = useCommonLog;
    }

    /**
     * Adds requestCode, store id and version to the short form; visit and register types keep
     * their defaults.
     */
    public OpenAppInfo(String feedId, String source, String nameSpace, String url, Serializable entity, String backTitle,
                       boolean useCommonLog, int requestCode,String storeId,String version) {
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
                       boolean useCommonLog, int requestCode,String storeId,String version,String appFromType) {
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
     * feedId and beVisitFeedId are adjacent String parameters, so swapping them still compiles;
     * keep feedId first.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable entity, String backTitle,
                       int visitType, int registerType, boolean useCommonLog,int requestCode) {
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
     * Like the constructor above but without visit and register types, which keep their default 1.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable entity, String backTitle,
                       boolean useCommonLog, int requestCode) {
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
     * Adds store id and version to the beVisitFeedId form; visit and register types keep their
     * defaults.
     */
    public OpenAppInfo(String feedId, String beVisitFeedId, String source, String nameSpace, String url, Serializable entity, String backTitle,
                       boolean useCommonLog, int requestCode, String storeId, String version) {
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
}
