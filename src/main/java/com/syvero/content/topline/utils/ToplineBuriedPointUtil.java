/*
 * Sends analytics events through SensorsDataUtils. Each public method names one event and, where
 * it has arguments, packs them into a JSONObject under fixed keys before tracking. If building the
 * properties throws JSONException, the catch drops it and that event is not sent.
 */
package com.syvero.content.topline.utils;

import com.syvero.tdatacollection.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToplineBuriedPointUtil {

    /**
     * 资讯-点击标题Tab
     */
    public static void onToplineTabClick(){
        // Only the event name is sent, with no properties.
        trackEvent("HomeInteraction");
    }

    /**
     * 资讯-头部banner点击
     */
    public static void onHeadBannerClick(String bannerTitle,String bannerId){
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_title",bannerTitle);
            properties.put("banner_url",bannerId);
            trackEventWithParams("HeadBannerlines",properties);
        } catch (JSONException e) {

        }
    }


    /**
     * 资讯-服务消息点击
     */
    public static void onHeadServiceClick(String serviceId,String serviceName,String serviceUrl){
        try {
            JSONObject properties = new JSONObject();
            properties.put("service_id",serviceId);
            properties.put("service_name",serviceName);
            properties.put("service_url",serviceUrl);
            trackEventWithParams("HeadService",properties);
        } catch (JSONException e) {

        }
    }

    public static void onNewsClick(String newsId,String newsTitle){
        try {
            JSONObject properties = new JSONObject();
            properties.put("information_id",newsId);
            properties.put("information_title",newsTitle);
            trackEventWithParams("InteractionInfor",properties);
        } catch (JSONException e) {

        }
    }

    /**
     * Both helpers delegate directly, and every event in this class goes through one of them.
     */
    private static void trackEvent(String eventId){
        SensorsDataUtils.track(eventId);
    }

    private static void trackEventWithParams(String eventId, JSONObject properties){
        SensorsDataUtils.track(eventId,properties);
    }

}
