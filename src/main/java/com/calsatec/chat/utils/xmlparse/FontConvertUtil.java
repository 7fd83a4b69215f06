/*
 * Scales a size by a font size level and optionally turns the result from dp into pixels.
 * getRealDpToPxValue scales first through getRealFloatValue, then passes the float to
 * ScreenUtil.dp2px.
 */
package com.calsatec.chat.utils.xmlparse;

import com.syvero.tutils.ui.ScreenUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts sizes by the font size level ("DX1", "DX2", ...) so that text and avatars keep their
 * proportions at each level.
 */
public class FontConvertUtil {

    /**
     * Scale factor per level; both entries shown are 1.0f, so sizes come out unscaled for them.
     */
    private static final Map<String, Float> LEVEL_SCALES = new HashMap<>();

    static {
        LEVEL_SCALES.put("DX1", 1.0f);
        LEVEL_SCALES.put("DX2", 1.0f);
    }

    /**
     * An unknown or null level falls back to 1.0f, so "DX3" with 14 gives 14.0f.
     */
    private static float getScale(String level) {
        Float scale = LEVEL_SCALES.get(level);
        return scale == null ? 1.0f : scale;
    }

    public static float getRealFloatValue(String level, int value) {
        return value * getScale(level);
    }

    public static int getRealDpToPxValue(String level, int dpValue) {
        return ScreenUtil.dp2px(getRealFloatValue(level, dpValue));
    }
}
