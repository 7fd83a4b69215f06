package com.syvero.toon.scan.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable so it can travel inside an Intent, which means every field, including entity, must
 * itself be serializable; the customMapping values are plain Objects, so whatever is put in that
 * map must be serializable too.
 */
public class OpenAppInfo implements Serializable {

	/**
	 * -------------------- 模块接口参数 --------------------
	 */
	public String feedId;//卡片的Feed ID
	public String appId;//应用的Id
	public String source;//从哪个模块打开的这个应用
	public boolean hasExtraParams;//是否带有额外参数

	/**
	 * -------------------- 自定义参数 --------------------
	 */
	public String companyId = "";

	/**
	 * -------------------- 公共必须参数 --------------------
	 */
	public String nameSpace;
	public String url;
	public Serializable entity;
	public String backTitle;//打开模块产生的新Activity的backTitle值
	/**
	 * Constructors that take no visitType or registerType leave both at 1, while those that take
	 * them overwrite both.
	 */
	public int visitType = 1;//打开应用的方式
	public int registerType = 1;//使用哪种方式打开应用
	public boolean useCommonLog;//是否使用公共的日志上传
	public int requestCode;
	/**
	 * No constructor sets aspect, so it stays "1" unless the field is assigned directly.
	 */
	public String aspect = "1";

	/**
	 * ---------------- App Store --------------------
	 * 商城ID, 版本号
	 */
	public String storeId;//商城ID
	public String version;//版本号
	public boolean isAddApp;//用来判断是添加

	/**
	 * -------------------- 特殊参数 --------------------
	 */
	public String title;
	public String beVisitFeedId;//被访问Feed ID

	public OpenAppInfo() {
	}

    /**
     * Excluded from every constructor and set only through setCustomMapping; the map reference is
     * stored as passed.
     */
    private Map<String,Object> customMapping;

    public Map<String, Object> getCustomMapping() {
        return customMapping;
    }

    public void setCustomMapping(Map<String, Object> customMapping) {
        this.customMapping = customMapping;
    }

	/**
	 * No constructor sets appId, hasExtraParams, isAddApp or title, so these keep their defaults
	 * of null or false until assigned.
	 */
	public OpenAppInfo(String feedId, String source, String nameSpace,
	                   String url, Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog) {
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
	 * 新开一个App并指定requestCode
	 *
	 * @param feedId
	 * @param source
	 * @param nameSpace
	 * @param url
	 * @param entity
	 * @param backTitle
	 * @param visitType
	 * @param registerType
	 * @param useCommonLog
	 * @param requestCode  可以从源模块对应的模块返回数据的code
	 */
	public OpenAppInfo(String feedId, String source, String nameSpace,
	                   String url, Serializable entity, String backTitle, int visitType, int registerType, boolean useCommonLog, int requestCode) {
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
	 * 公共应用
	 *
	 * @param feedId
	 * @param source
	 * @param nameSpace
	 * @param url
	 * @param entity
	 * @param backTitle
	 * @param useCommonLog
	 */
	public OpenAppInfo(String feedId, String source, String nameSpace,
	                   String url, Serializable entity, String backTitle, boolean useCommonLog) {
		this.feedId = feedId;
		this.source = source;
		this.nameSpace = nameSpace;
		this.url = url;
		this.entity = entity;
		this.backTitle = backTitle;
		this.useCommonLog = useCommonLog;
	}

	/**
	 * 公用应用
	 *
	 * @param feedId
	 * @param source
	 * @param nameSpace
	 * @param url
	 * @param entity
	 * @param backTitle
	 * @param useCommonLog
	 * @param requestCode  可以从源模块对应的模块返回数据的code
	 */
	public OpenAppInfo(String feedId, String source, String nameSpace,
	                   String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode, String storeId, String version) {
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

	/** appFromType 不会被保存 */
	public OpenAppInfo(String feedId, String source, String nameSpace,
					   String url, Serializable entity, String backTitle, boolean useCommonLog, int requestCode, String storeId, String version, String appFromType) {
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
	 * 新开一个模块返回数据
	 *
	 * @param feedId
	 * @param beVisitFeedId
	 * @param source
	 * @param nameSpace
	 * @param url
	 * @param entity
	 * @param backTitle
	 * @param visitType
	 * @param registerType
	 * @param useCommonLog
	 * @param requestCode     可以从源模块对应的模块返回数据的code
	 */
	public OpenAppInfo(String feedId, String beVisitFeedId, String source,
	                   String nameSpace, String url, Serializable entity, String backTitle,
	                   int visitType, int registerType, boolean useCommonLog, int requestCode) {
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
	 * 公用应用返回数据
	 *
	 * @param feedId
	 * @param beVisitFeedId
	 * @param source
	 * @param nameSpace
	 * @param url
	 * @param entity
	 * @param backTitle
	 * @param useCommonLog
	 * @param requestCode   可以从源模块对应的模块返回数据的code
	 */
	public OpenAppInfo(String feedId, String beVisitFeedId, String source,
	                   String nameSpace, String url, Serializable entity, String backTitle,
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
	 * 公用应用返回数据
	 *
	 * @param feedId
	 * @param beVisitFeedId
	 * @param source
	 * @param nameSpace
	 * @param url
	 * @param entity
	 * @param backTitle
	 * @param useCommonLog
	 * @param requestCode   可以从源模块对应的模块返回数据的code
	 */
	public OpenAppInfo(String feedId, String beVisitFeedId, String source,
	                   String nameSpace, String url, Serializable entity, String backTitle,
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
