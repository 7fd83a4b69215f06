/*
 * Serializable parameter object for opening a third-party app: callers fill the public fields
 * directly or through one of the constructors, then pass the object on. Each constructor copies
 * its arguments into the same-named fields and leaves the rest at their initial values, so
 * registerType, visitType, aspect and companyId keep their defaults unless a constructor takes
 * them or a caller assigns them. No constructor sets appId, title, companyId, aspect, isAddApp,
 * hasExtraParams or customMapping; those must be assigned after construction.
 */
package base.common;

import java.io.Serializable;
import java.util.Map;

/**
 * 封装打开第三方应用所需要的信息
 */
public class CSTAuthModuleOpenAppInfo implements Serializable {
    /** Feed ID*/
    public String feedId;
    /** url地址*/
    public String url;
    /** 业务提供此入参的数据*/
    public Serializable entity;
    /** 返回title描述*/
    public String backTitle;
    /** APP信息*/
    public String appId;
    /** APP注册类型*/
    public int registerType = CSTAuthModuleCommonAppConfig.REGISTER_TYPE_APP;
    /** APP打开类型*/
    public int visitType = CSTAuthModuleCommonAppConfig.VISIT_TYPE_WEB;
    /** 应用的nameSpace*/
    public String nameSpace;
    /** 应用**/
    public String title;
    /**
     * 来源
     */
    public String source;
    /**
     * 被访问的feedId
     */
    public String beVisitFeedId;
    /**公众号id**/
    public String companyId = "";
    /**是否用到统一日志*/
    public boolean useCommonLog;
    /**标志位**/
    public String aspect = CSTAuthModuleCommonAppConfig.LINK_TYPE_FEED;
    /**其他入参********************************************************************************************/
    public boolean isAddApp;
    /**
     * This is the only private field and is reached through its getter and setter; Map is not
     * itself Serializable, so serializing this object throws NotSerializableException unless the
     * assigned map and its values are serializable.
     */
    private Map<String, Object> customMapping;

    // 是否具有静态参数
    public boolean hasExtraParams = false;

    /**
     * Stays 0 with the no-argument constructor or any constructor that has no requestCode
     * parameter.
     */
    public int requestCode;

    public String storeId;

    public String version;

    // ---------------------------------------------构造函数------------------------------------------------
    public CSTAuthModuleOpenAppInfo() {
    }

    /**
     * Only the constructors that take visitType and registerType override the defaults
     * VISIT_TYPE_WEB (1) and REGISTER_TYPE_APP (1); this one also leaves requestCode at 0.
     */
    public CSTAuthModuleOpenAppInfo(String feedId, String source, String nameSpace, String url,
            Serializable entity,
            String backTitle, int visitType, int registerType, boolean useCommonLog) {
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
     * Same as the previous nine-argument form, with requestCode added.
     */
    public CSTAuthModuleOpenAppInfo(String feedId, String source, String nameSpace, String url,
            Serializable entity,
            String backTitle, int visitType, int registerType, boolean useCommonLog,
            int requestCode) {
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
     * Keeps the default web visitType and app registerType; requestCode stays 0.
     */
    public CSTAuthModuleOpenAppInfo(String feedId, String source, String nameSpace, String url,
            Serializable entity,
            String backTitle, boolean useCommonLog) {
        this.feedId = feedId;
        this.source = source;
        this.nameSpace = nameSpace;
        this.url = url;
        this.entity = entity;
        this.backTitle = backTitle;

        this.useCommonLog = useCommonLog;
    }

    /**
     * Adds storeId and version; visitType and registerType keep their defaults.
     */
    public CSTAuthModuleOpenAppInfo(String feedId, String source, String nameSpace, String url,
            Serializable entity,
            String backTitle, boolean useCommonLog, int requestCode, String storeId,
            String version) {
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

    public CSTAuthModuleOpenAppInfo(String feedId, String source, String nameSpace, String url,
            Serializable entity,
            String backTitle, boolean useCommonLog, int requestCode, String storeId,
            String version, String appFromType) {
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
     * Only the constructors whose second argument is beVisitFeedId set that field; elsewhere it
     * stays null. Both leading arguments are Strings, so swapping feedId and beVisitFeedId still
     * compiles and silently stores them the wrong way round.
     */
    public CSTAuthModuleOpenAppInfo(String feedId, String beVisitFeedId, String source,
            String nameSpace, String url,
            Serializable entity, String backTitle, int visitType, int registerType,
            boolean useCommonLog,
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
     * Like the previous form minus visitType and registerType, which keep their defaults.
     */
    public CSTAuthModuleOpenAppInfo(String feedId, String beVisitFeedId, String source,
            String nameSpace, String url,
            Serializable entity, String backTitle, boolean useCommonLog, int requestCode) {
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
     * Adds storeId and version to the previous form.
     */
    public CSTAuthModuleOpenAppInfo(String feedId, String beVisitFeedId, String source,
            String nameSpace, String url,
            Serializable entity, String backTitle, boolean useCommonLog, int requestCode,
            String storeId,
            String version) {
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
     * Returns the stored reference itself, so edits to the returned map are seen by this object;
     * it is null until setCustomMapping is called.
     */
    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }
}
