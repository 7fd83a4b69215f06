/*
 * Sends homepage analytics events through SensorsDataUtils.track, with one fixed event name per
 * method. The service-click and search events also attach a JSONObject of properties. If building
 * the JSON throws JSONException, the stack trace is printed and the event is not sent, because
 * track comes after the puts.
 */
package com.syvero.toonlib.business.homepageround.util;

import android.text.TextUtils;

import com.syvero.tdatacollection.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HSensorsUtils {

    public static void sendFirstServiceSensorsData(String id,String title,String url){
        try {
            JSONObject jsonObject = new JSONObject();
            // A null id becomes an empty string, and any other value is sent as its string form.
            // The title and url use TextUtils.isEmpty, so null and "" both become "".
            jsonObject.put("service_id",id!=null?""+id:"");
            jsonObject.put("service_name",TextUtils.isEmpty(title)?"":title);
            jsonObject.put("service_url",TextUtils.isEmpty(url)?"":url);
            SensorsDataUtils.track("HFirstService",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendServiceMoreSensorsData(){

        SensorsDataUtils.track("HServiceMore");
    }

    public static void sendHomepageSensorsData(){

        SensorsDataUtils.track("HomePage");
    }

    public static void sendAutemticationSensorsData(){

        SensorsDataUtils.track("HRealAuthentication");
    }

    public static void sendMyCardMoreSensorsData(){

        SensorsDataUtils.track("HMyCardMore");
    }

    public static void sendMyCardCityScoreSensorsData() {

        SensorsDataUtils.track("HMyCardCityScore");
    }

    public static void sendQrcodeScoreSensorsData() {

        SensorsDataUtils.track("PaymentCode");
    }

    // S_C-富文本扫一扫点击
    public static void sendRichScanScoreSensorsData() {

        SensorsDataUtils.track("FWScanner");
    }

    // S_C-首页服务搜索
    public static void sendHomepageSearchScoreSensorsData(String searchStr) {

        try {
            JSONObject jsonObject = new JSONObject();
            // searchStr is put unchecked, and org.json's put with a null value removes the key, so
            // a null search word sends the event without "search_word".
            jsonObject.put("search_word",searchStr);
            SensorsDataUtils.track("HServiceSearch",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
