/*
 * Loads a JSON asset of home-page switches into a String-keyed map and serves typed reads with
 * caller-supplied fallbacks. init parses the file on an IO thread and swaps the map in on the main
 * thread, while register lets other code add or override entries at run time. Reads made before
 * the load finishes see only the initial empty map plus registered values. A successful load
 * replaces the whole map, so entries registered before it are dropped.
 */
package com.syvero.customhomepage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.util.Fileutils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HPBaseConfig {

    private static final String TAG = HPBaseConfig.class.getSimpleName();

    private static final String FILE_NAME =
            "LEGO_MODULES_CONFIG/com_syvero_customhomepage/hp_base_config.json";
    /**
     * init replaces this map as a whole on the main thread. Until then it is an empty HashMap, so
     * lookups return null rather than failing.
     */
    private Map<String, Object> baseConfigs = new HashMap<>();

    public static final String IS_SHOW_HPITEM_HEADER_SELECTER = "isShowHPItemHeaderSelecter";//是否显示首页item头部选择按钮
    public static final String IS_SHOW_TITLEBAR_SCAN = "isShowTitlebarScan";//标题栏是否显示扫描按钮
    public static final String IS_SHOW_TITLEBAR_QRCODE = "isShowTitlebarQRcode";//标题栏是否显示二维码
    public static final String IS_SHOW_HP_AUTH_QRCODE = "isShowHPAuthQRcode";//首页是否显示认证二维码
    public static final String IS_MANAGER_MYAPPS_SET_DATA = "isManagerMyappsSetData";


    private HPBaseConfig() {
    }

    public void init() {
        Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(Subscriber<? super Map<String, Object>> subscriber) {
                Map<String, Object> map = null;
                try {
                    String value = Fileutils.getJSONFromAsset(FILE_NAME);
                    if (!TextUtils.isEmpty(value)) {
                        // 去掉配置文件中的行注释
                        value = value.replaceAll("//.*[\\n|\\r\\n]", "");
                        Gson gson = new Gson();
                        // With an Object value type, Gson yields nested maps, lists, strings and
                        // booleans, and a Double for every JSON number.
                        map = gson.fromJson(value, new TypeToken<Map<String, Object>>(){}.getType());
                    }
                } catch (Exception e) {
                    // Read or parse errors leave map null, and null is still emitted so the
                    // subscriber can skip it and keep the current configs.
                    LogFactory.getInstance().d(TAG, "init", e.fillInStackTrace());
                }
                subscriber.onNext(map);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Map<String, Object>>() {
                    @Override
                    public void call(Map<String, Object> stringObjectMap) {
                        // A null result, from an empty file or a failed parse, keeps the existing
                        // map.
                        if (stringObjectMap != null) {
                            HPBaseConfig.this.baseConfigs = stringObjectMap;
                        }
                    }
                });
    }

    public void register(String attach, Object data) {
        baseConfigs.put(attach, data);
    }


    /**
     * A missing key returns null, not failback. failback is used only when the stored value is not
     * a String and the cast throws.
     */
    public String getString(String pathKey, String failback) {
        try {
            return (String) baseConfigs.get(pathKey);
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, "getString", e.fillInStackTrace());
        }
        return failback;
    }


    /**
     * Unboxing throws for a missing key and the cast throws for other types, so failback is
     * returned in both cases. Because Gson reads numbers as Double, an int comes back only when
     * register stored an Integer.
     */
    public int getInt(String pathKey, int failback) {
        try {
            return (Integer) baseConfigs.get(pathKey);
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, "getInt", e.fillInStackTrace());
        }
        return failback;
    }

    public long getLong(String pathKey, long failback) {
        try {
            return (Long) baseConfigs.get(pathKey);
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, "getLong", e.fillInStackTrace());
        }
        return failback;
    }

    /**
     * Same pattern as getInt: for example, a JSON true gives true and an absent key gives
     * failback.
     */
    public boolean getBoolean(String pathKey, boolean failback) {
        try {
            return (Boolean) baseConfigs.get(pathKey);
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, "getBoolean", e.fillInStackTrace());
        }
        return failback;
    }

    public double getDouble(String pathKey, double failback) {
        try {
            return (Double) baseConfigs.get(pathKey);
        } catch (Exception e) {
            LogFactory.getInstance().d(TAG, "getDouble", e.fillInStackTrace());
        }
        return failback;
    }

    public Object get(String attach) {
        return baseConfigs.get(attach);
    }

    public static HPBaseConfig newInstance() {
        return Hodler.INSTANCE;
    }

    public static class Hodler {
        public static final HPBaseConfig INSTANCE = new HPBaseConfig();
    }

    private Map<String, Object> getMap(String jsonString) {
        JSONObject jsonObject;
        Map<String, Object> valueMap = null;
        try {
            jsonObject = new JSONObject(jsonString);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            valueMap = null;
        }
        return valueMap;
    }

}
