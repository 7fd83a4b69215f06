/*
 * Retrofit interface for the home page backend. Each method returns an RxJava Observable of a
 * BaseOutput wrapper, and the relative paths resolve against the Retrofit base URL. Methods marked
 * as form-encoded send their map entries as form fields. getContrastCustomServices sends its map
 * as the converted request body. GET methods put their values in the URL query string.
 */
package com.syvero.toonlib.business.homepageround.models;

import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.BaseOutput;
import com.syvero.toonlib.business.homepageround.bean.ContrastCustomResponse;
import com.syvero.toonlib.business.homepageround.bean.GetStringResponse;
import com.syvero.toonlib.business.homepageround.bean.GlobalSettingsBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.MoreServiceResponse;
import com.syvero.toonlib.business.homepageround.bean.NoticeItem;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.SearchServiceResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * postUserSelfMenu and postClickApp are GET requests despite their names, so the ids string and
 * the app id travel in the query string. A null id leaves the query parameter out. getRegionList
 * and getGlobalSettings are POSTs with no parameters at all.
 */
public interface HomepageService {

    /**
     * 首页数据拉取
     */
    @FormUrlEncoded
    @POST("homepage/info")
    Observable<BaseOutput<HomePageResponse>> getHomePageData(@FieldMap Map<String, String> map);

    /**
     * 获取服务管理列表
     */
    @FormUrlEncoded
    @POST("secondpage/info")
    Observable<BaseOutput<MoreServiceResponse>> getMoreService(@FieldMap Map<String, String> map);

    /**
     * 服务数据更新对比
     */
    @POST("app/filter")
    Observable<BaseOutput<ContrastCustomResponse>> getContrastCustomServices(@Body Map<String, Object> map);

    /**
     * 提交用户自建菜单
     */
    @GET("server/selfMenu")
    Observable<BaseOutput<GetStringResponse>> postUserSelfMenu(@QueryMap Map<String, String> map);

    /**
     * 加载公告
     */
    @FormUrlEncoded
    @POST("notice/list")
    Observable<BaseOutput<List<NoticeItem>>> postLoadNoticeItems(@FieldMap Map<String, String> map);

    /**
     * 获取背景配置
     */
    @FormUrlEncoded
    @POST("settings/info")
    Observable<BaseOutput<BackgroundBean>> getBackgroudImg(@FieldMap Map<String, String> map);

    /**
     * 获取生活服务
     */
    @GET("user/queryJuheDataInfo")
    Observable<BaseOutput<LifeBean>> getLifeInfo();

    /**
     * 应用统计
     */
    @GET("server/clickApp")
    Observable<BaseOutput<GetStringResponse>> postClickApp(@Query("id") Long id);

    /**
     * 跳转到北京通需要的密文
     */
    @GET("user/generateCypherTextForBJToon")
    Observable<BaseOutput<String>> generateCypherTextForBJToon(@QueryMap Map<String, String> map);

    /**
     * 获取区域列表
     */
    @POST("region/list")
    Observable<BaseOutput<RegionResponse>> getRegionList();

    /**
     * 打开应用市场搜索
     */
    @FormUrlEncoded
    @POST("app/search")
    Observable<BaseOutput<SearchServiceResponse>> openSearch(@FieldMap Map<String, String> map);

    /**
     * 获取全局设置
     */
    @POST("global/settings")
    Observable<BaseOutput<GlobalSettingsBean>> getGlobalSettings();

}
