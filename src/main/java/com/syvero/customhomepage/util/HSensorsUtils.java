/*
 * Sends home-page analytics events through SensorsDataUtils.track, one static method per user
 * action, each with a fixed event name. Most methods send the bare event. The first-service,
 * search, notice and card methods first build a JSONObject of properties and pass it with the
 * event. No state is kept, so the methods can be called in any order.
 */
package com.syvero.customhomepage.util;

import android.text.TextUtils;

import com.syvero.tdatacollection.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HSensorsUtils {
    /**
     * 首页第一个service
     *
     * @param serviceId
     * @param serviceName
     * @param serviceUrl
     */
    public static void sendFirstServiceSensorsData(String serviceId, String serviceName, String serviceUrl) {
        // Each property falls back to an empty string when its argument is null or empty, so the
        // event carries all three keys even for missing input. For example, a null serviceUrl is
        // sent as service_url "".
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("service_id", serviceId != null ? "" + serviceId : "");
            jsonObject.put("service_name", TextUtils.isEmpty(serviceName) ? "" : serviceName);
            jsonObject.put("service_url", TextUtils.isEmpty(serviceUrl) ? "" : serviceUrl);
            SensorsDataUtils.track("HFirstService", jsonObject);
        } catch (JSONException e) {
            // A JSONException drops only this one event: the error is printed and the caller is
            // not told.
            e.printStackTrace();
        }
    }

    /**
     * 首页service more
     */
    public static void sendServiceMoreSensorsData() {
        SensorsDataUtils.track("HServiceMore");
    }

    public static void sendHomepageSensorsData() {
        SensorsDataUtils.track("HomePage");
    }

    /**
     * 首页组织实名认证
     */
    public static void sendAutemticationSensorsData() {
        SensorsDataUtils.track("HRealAuthentication");
    }

    /**
     * 名片包more
     */
    public static void sendMyCardMoreSensorsData() {
        SensorsDataUtils.track("HMyCardMore");
    }

    /**
     * 名片包 同城精选资源位
     */
    public static void sendMyCardCityScoreSensorsData() {
        SensorsDataUtils.track("HMyCardCityScore");
    }

    /**
     * 首页付款码
     */
    public static void sendQrcodeSensorsData() {
        SensorsDataUtils.track("PaymentCode");
    }


    /**
     * 扫一扫
     */
    public static void sendRichScanSensorsData() {
        SensorsDataUtils.track("FWScanner");
    }

    /**
     *首页 搜索
     *
     * @param searchStr   搜索内容
     */
    public static void sendHomepageSearchSensorsData(String searchStr) {

        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike the first-service event, the search word is passed unchecked. org.json
            // removes a key whose value is null, so a null searchStr sends the event without
            // search_word.
            jsonObject.put("search_word", searchStr);
            SensorsDataUtils.track("HServiceSearch", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 计步
     */
    public static void sendHStepCountSensorsData() {
        SensorsDataUtils.track("HStepCount");
    }
    /**
     * 更多通知
     */
    public static void sendHNoticeHeadSensorsData() {
        SensorsDataUtils.track("HNoticeHead");
    }

    /**
     * 首页通知
     */
    public static void sendHNoticeTitleSensorsData(String notice_name,String notice_url) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Name and URL go in as given, so a null argument leaves that key out of the
            // properties.
            jsonObject.put("notice_name", notice_name);
            jsonObject.put("notice_url", notice_url);
            SensorsDataUtils.track("HNoticeTitle", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页名片
     */
    public static void sendHMyCardSensorsData(String my_card_url,String my_card_name) {
        try {
            JSONObject jsonObject = new JSONObject();
            // A null URL or name leaves that key out of the properties sent with the event.
            jsonObject.put("my_card_url", my_card_url);
            jsonObject.put("my_card_name", my_card_name);
            SensorsDataUtils.track("HNoticeTitle", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 首页实名认证
     */
    public static void sendMyIdentityAuthSensorsData() {
        SensorsDataUtils.track("MyIdentityAuth");
    }


}
