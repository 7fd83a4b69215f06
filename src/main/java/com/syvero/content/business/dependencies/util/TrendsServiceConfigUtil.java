/*
 * Reads switch values for staff cards, staff CSS, push-message pacing and topic creation, each
 * through getOneKey with its own default. getOneKey asks getControlConfigValue for a map and uses
 * the key's String value when present, otherwise the default. For the on/off switches,
 * correctResult then accepts only "0" or "1". The singleton holds no state besides constant key
 * names.
 */
package com.syvero.content.business.dependencies.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrendsServiceConfigUtil {
    private static volatile TrendsServiceConfigUtil mInstance;
    private static boolean mIsDraftSupport = true;
    private final String NR_PUSH_MSG_HALT_TIME = "NR_PUSH_MSG_HALT_TIME";
    private final String NR_STAFF_CARD_CUTDOWN = "NR_STAFF_CARD_CUTDOWN";
    private final String NR_STAFF_CSS_ENABLE = "NR_STAFF_CSS_ENABLE";
    private final String ENABLE_CREATE_TOPIC = "ENABLE_CREATE_TOPIC";

    public static final String BROADCAST_TRENDS_SERVICE_CONFIG = "broadcast_trends_service_config";

    private TrendsServiceConfigUtil() {
    }

    /**
     * 获取单例
     *
     * @return instance
     */
    public static TrendsServiceConfigUtil getInstance() {
        if (mInstance == null) {
            synchronized (TrendsServiceConfigUtil.class) {
                if (mInstance == null) {
                    mInstance = new TrendsServiceConfigUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null if keys is null or any key is empty, e.g. ("A", "") gives null rather than a
     * list holding "A".
     */
    private List<String> generateKeyList(String... keys) {
        if (keys != null) {
            List<String> list = new ArrayList<>(keys.length);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    return null;
                }
                list.add(key);
            }
            return list;
        }
        return null;
    }


    private HashMap getControlConfigValue(String... keys) {
        generateKeyList(keys);
        return null;
    }

    /**
     * 获取一个开关值，如果开关不存在，或者cs开关中心返回的数据有误，就使用默认配置
     */
    private String getOneKey(@NonNull String oneKey, String defaultConfig) {
        // An empty key returns the default untouched; a present key whose value isn't a String
        // also falls back to the default.
        String result = defaultConfig;
        if (TextUtils.isEmpty(oneKey)) {
            return result;
        }
        HashMap hashMap = getControlConfigValue(oneKey);
        if (hashMap != null && hashMap.containsKey(oneKey)) {
            Object object = hashMap.get(oneKey);
            if (object instanceof String) {
                result = (String) object;
            }
        }
        return result;
    }

    /**
     * 获取开关值有效性判断
     *
     * @param result        要判断的开关值
     * @param defaultConfig 默认配置
     * @return
     */
    private String correctResult(String result, String defaultConfig) {
        // Anything other than exactly "0" or "1", including null or "true", is replaced by
        // defaultConfig.
        if (TextUtils.equals(result, "0") ||
                TextUtils.equals(result, "1")) {
            return result;
        }
        return defaultConfig;
    }

    /**
     * 职员卡片是否需要收起
     *
     * @return true表示收起，false表示不收起
     */
    public boolean isStaffCardCutDown() {
        String cutDown = getOneKey(NR_STAFF_CARD_CUTDOWN, "1");
        cutDown = correctResult(cutDown, "1");
        // A missing or invalid switch counts as cut down ("1").
        return (TextUtils.equals("1", cutDown));
    }

    /**
     * 职员CSS是否生效
     *
     * @return true表示生效，false表示不生效
     */
    public boolean isStaffCssEnable() {
        String staffCssEnable = getOneKey(NR_STAFF_CSS_ENABLE, "1");
        staffCssEnable = correctResult(staffCssEnable, "1");
        return TextUtils.equals("1", staffCssEnable);
    }

    /**
     * 收第三方应用推送消息的停顿时间，单位毫秒
     *
     * @return 比如 60000表示每隔1分钟收一下第三方应用的消息
     */
    public long getPushMsgHaltTime() {
        //默认1秒间隔
        long waitTime = 1000;
        try {
            // The default is null, so a missing switch keeps 1000 ms; "60000" would give
            // one-minute spacing.
            String timeString = getOneKey(NR_PUSH_MSG_HALT_TIME, null);
            // isDigitsOnly rejects signs and decimals, so "-5" or "1.5" keep 1000. An empty string
            // passes it, but Long.parseLong throws and the catch keeps 1000, as it does for digit
            // strings too long for a long.
            if (timeString != null && TextUtils.isDigitsOnly(timeString)) {
                //时间单位是毫秒
                waitTime = Long.parseLong(timeString);
            }
            if (waitTime < 0) {
                waitTime = 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return waitTime;
    }

    public static boolean isDraftSupport() {
        return mIsDraftSupport;
    }

    /**
     * 是否能投稿到创建话题
     * true-可以
     * false-不可以
     */
    public boolean isEnableCreateTopic(String keyEnableCreateTopic, String defaultVal) {
        // Example: a null key uses ENABLE_CREATE_TOPIC and a null default becomes "1". A caller
        // default of "0" survives correctResult, but a default such as "yes" is replaced by "1",
        // giving true.
        String enableCreateTopic =
                getOneKey(TextUtils.isEmpty(keyEnableCreateTopic) ? ENABLE_CREATE_TOPIC : keyEnableCreateTopic, defaultVal == null ? String.valueOf(1) : defaultVal);
        enableCreateTopic = correctResult(enableCreateTopic, String.valueOf(1));
        return (TextUtils.equals(String.valueOf(1), enableCreateTopic));
    }

    /**
     * 是否能投稿到创建话题
     * true-可以
     * false-不可以
     */
    public boolean isEnableCreateTopic() {
        return isEnableCreateTopic(null, null);
    }

    /**
     * 是否能投稿到创建话题
     * true-可以
     * false-不可以
     */
    @Deprecated
    public String enableCreateTopic() {
        String enableCreateTopic = getOneKey(ENABLE_CREATE_TOPIC, String.valueOf(1));
        enableCreateTopic = correctResult(enableCreateTopic, String.valueOf(1));
        return enableCreateTopic;
    }

}
