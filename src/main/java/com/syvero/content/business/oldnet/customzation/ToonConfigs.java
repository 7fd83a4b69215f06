/*
 * Answers on/off questions from the config center's control values through one shared instance;
 * each getBoolean call reads the whole map again, so a changed value is seen on the next call.
 */
package com.syvero.content.business.oldnet.customzation;

import android.text.TextUtils;

import com.syvero.tconfigcenter.model.ConfigCenterDBManager;

import java.util.Map;

/**
 * The switches of the content modules, read from the config center's active control configs.
 */
public class ToonConfigs {
    private static final ToonConfigs INSTANCE = new ToonConfigs();

    public static ToonConfigs getInstance() {
        return INSTANCE;
    }

    /**
     * "1" or "true" is on; a key the config center does not have gives the fallback.
     */
    public boolean getBoolean(String key, boolean fallback) {
        Map<String, String> values = ConfigCenterDBManager.getInstance().getAllControlConfigValue();
        String value = values == null ? null : values.get(key);
        // An empty value, like a missing key or a null map, gives the fallback.
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        // Anything else is parsed ignoring case, so "TRUE" is on while "0", "yes" or "on" are off.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }
}
