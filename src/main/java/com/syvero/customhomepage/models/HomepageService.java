package com.syvero.customhomepage.models;

import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.ContrastCustomResponse;
import com.syvero.customhomepage.bean.GetStringResponse;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.SearchServiceResponse;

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
 * The interface HomepageService.java used to homepage data
 */
public interface HomepageService {

    /**
     * 获取背景图数据
     */
    @FormUrlEncoded
    @POST("settings/info")
    Observable<BaseOutput<BackgroundBean>> getBackgroudImg(@FieldMap Map<String, String> map);

    /**
     * 获取全局配置
     */
    @POST("global/settings")
    Observable<BaseOutput<GlobalSettingsBean>> getGlobalSettings();

    /**
     * 获取生活数据
     */
    @GET("juhe/info")
    Observable<BaseOutput<LifeBean>> getLifeInfo();

    /**
     * 获取首页数据
     */
    @FormUrlEncoded
    @POST("homepage/info")
    Observable<BaseOutput<HomePageResponse>> getHomePageData(@FieldMap Map<String, String> map);

    /**
     * 从后台生成密文
     */
    @GET("user/generateCypherTextForBJToon")
    Observable<BaseOutput<String>> generateCypherTextForBJToon(@QueryMap Map<String, String> map);

    /**
     * 获取更多服务数据
     */
    @FormUrlEncoded
    @POST("secondpage/info")
    Observable<BaseOutput<MoreServiceResponse>> getMoreService(@FieldMap Map<String, String> map);


    /**
     * 进入服务分类页获取数据对比接口
     */
    @POST("app/filter")
    Observable<BaseOutput<ContrastCustomResponse>> getContrastCustomServices(@Body Map<String, Object> map);

    /**
     * 搜索接口
     */
    @FormUrlEncoded
    @POST("app/search")
    Observable<BaseOutput<SearchServiceResponse>> openSearch(@FieldMap Map<String, String> map);

    /**
     * 获取地区列表
     */
    @POST("region/list")
    Observable<BaseOutput<RegionResponse>> getRegionList();

    /**
     * 上传自定义服务数据
     */
    @GET("server/selfMenu")
    Observable<BaseOutput<GetStringResponse>> postUserSelfMenu(@QueryMap Map<String, String> map);


    /**
     * 点击应用的时候调用的接口
     */
    @GET("server/clickApp")
    Observable<BaseOutput<GetStringResponse>> postClickApp(@Query("id") Long id);

    /**
     * 获取公告数据
     */
    @FormUrlEncoded
    @POST("notice/list")
    Observable<BaseOutput<List<NoticeItem>>> postLoadNoticeItems(@FieldMap Map<String, String> map);

}
