/*
 * Keeps temporary codes per app id in a shared static map and posts any found non-empty code as a
 * success event on the global event bus; it also builds a JSON description of visitor, owner,
 * frame and app type from an app's info.
 */
package com.syvero.toongine.nativeapi.common.code;

import android.text.TextUtils;

import com.syvero.toongine.common.OpenAppInfo;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.valsalin.tmwap.configs.ToonMetaData;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;

import java.util.HashMap;
import java.util.Map;

/**
 * 临时证书获取类
 */
public class CodeKey {

    private static final String TAG = CodeKey.class.getSimpleName();
    /**
     * Keyed by app id and shared across callers; getCodeKey reads it.
     */
    public static Map<String, Object> CODEKEY_MAP = new HashMap<>();

    /**
     * 从缓存区读取应用的临时证书，存在时通过事件总线发出
     *
     * @param params
     */
    public static  void getCodeKey(final OpenPhxAppInfo params){
        if (CODEKEY_MAP.containsKey(params.getAppId())) {
            // Values of any type are turned to text before the emptiness check.
            String code = String.valueOf(CODEKEY_MAP.get(params.getAppId()));
            if (!TextUtils.isEmpty(code)) {
                // Nothing is posted when the app id is absent or its code is empty.
                GlobalEventBus.post(new GlobalBean(303, new Value(0, "msg-success", code)));
            }
        }
    }

    /**
     * 证书调用规则
     *
     * @param params
     * @return
     */
    private static String generateText(OpenAppInfo params) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, String> visitor = new HashMap<>();
        // Null ids become empty strings so every key is present.
        visitor.put("feed_id", (params.feedId == null ? "" : params.feedId));//当前feedId
        visitor.put("user_id", SharedPreferencesUtil.getInstance().getUserId());//当前userid
        map.put("visitor", visitor);
        //访问谁的应用或者传递参数
        HashMap<String, String> owner = new HashMap<>();
        owner.put("feed_id", (params.beVisitFeedId == null ? "" : params.beVisitFeedId));//beVisitFeedId
        owner.put("company_id", (params.companyId == null ? "" : params.companyId));//companyId
        // Frame then follows aspect: "3" gives sf, "2" gives toongine_ff, anything else, null
        // included, gives af.
        map.put("owner", owner);
        //根据aspect确定frame类型
        map.put("frame", (TextUtils.equals(params.aspect, "3" + "") ? "sf" :
                (TextUtils.equals(params.aspect, "2" + "") ? "toongine_ff" : "af")));
        map.put("toon_type", ToonMetaData.TOON_APP_TYPE);

        // Yields a nested object with visitor, owner, frame and toon_type keys.
        return JsonConversionUtil.toJson(map);
    }

}
