/*
 * Holds one bridge message: callback and response ids, handler name, params, data, code and msg.
 * Incoming messages are parsed from a JSON array by toArrayList, and outgoing ones are built with
 * the setters and serialized by toJson.
 */
package com.syvero.toongine.aewebview.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面与原生之间的一条桥消息（JSON）
 */
public class Message {

    /**
     * Both directions of conversion use these key names, so reading and writing stay in step.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String HANDLER_NAME = "handlerName";
    private static final String PARAMS = "params";
    private static final String DATA = "data";
    private static final String CODE = "code";
    private static final String MSG = "msg";

    private String callbackId;
    private String responseId;
    private String handlerName;
    private String params;
    private String data;
    private int code;
    private String msg;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getParams() {
        return params;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null fields are left out, because org.json drops a key put with a null value; code is always
     * written, and it is 0 when never set. params is only read from incoming JSON and is never
     * written here.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID, callbackId);
            json.put(RESPONSE_ID, responseId);
            json.put(HANDLER_NAME, handlerName);
            json.put(DATA, data);
            json.put(CODE, code);
            json.put(MSG, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * 页面一次送来的消息队列（JSON 数组）
     */
    public static List<Message> toArrayList(String jsonStr) {
        // A missing key leaves its field null, or leaves code at 0.
        List<Message> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Message m = new Message();
                m.callbackId = json.optString(CALLBACK_ID, null);
                m.responseId = json.optString(RESPONSE_ID, null);
                m.handlerName = json.optString(HANDLER_NAME, null);
                m.params = json.optString(PARAMS, null);
                m.data = json.optString(DATA, null);
                m.code = json.optInt(CODE);
                m.msg = json.optString(MSG, null);
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
