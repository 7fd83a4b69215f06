/*
 * Stores the hot group list as JSON under one key in a private SharedPreferences file and reads it
 * back through TSearchJsonUtil.
 */
package com.syvero.search.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.search.bean.TGroupVo;

import java.util.List;

public class TSearchSpUtil {
    private static final String TS_SP_NAME = "tsearch_sp_name";
    private static final String KEY_HOT_GROUP = "key_hot_group";

    public static void saveHotGroup(Context context, List<TGroupVo> hotGroupList) {
        SharedPreferences sp = context.getSharedPreferences(TS_SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor saveEditor = sp.edit();
        String hotGroup = null;
        // A null or empty list stores null, which for SharedPreferences removes the key, so a
        // later read finds nothing and returns null.
        if (null != hotGroupList && !hotGroupList.isEmpty()) {
            hotGroup = TSearchJsonUtil.toJson(hotGroupList);
        }
        saveEditor.putString(KEY_HOT_GROUP, hotGroup);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        saveEditor.apply();
    }

    public static List<TGroupVo> getHotGroupList(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TS_SP_NAME, Context.MODE_PRIVATE);
        // A missing key gives null, which fromJsonList turns into a null list, so callers must
        // handle null as well as a list.
        String hotGroup = sp.getString(KEY_HOT_GROUP, null);
        return TSearchJsonUtil.fromJsonList(hotGroup, TGroupVo.class);
    }
}
