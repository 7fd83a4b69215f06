/*
 * Loads a key-to-FontXmlEntity map from font XML and answers lookups from it, falling back to the
 * caller's default when a key is absent. initConvert chooses one of three parsers by mParseWay and
 * sets mLevel, the slot index that every FontXmlEntity reads. Until initConvert runs, the map is
 * empty and every getter returns its default. All state is static and shared across callers: the
 * map, context, level and cached screen density.
 */
package com.syvero.forum.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.HashMap;

public class FontConvertUtil {
    public static final String FILE_PATH = "fontxml.xml";
    public static final String META_FONT = "fontXml";
    public static final String META_VALUE = "value";
    /**
     * 0 picks the DOM parser, 1 the SAX parser, and any other value the pull parser, which is the
     * default.
     */
    private static int mParseWay = 2;
    /**
     * -1 marks the density as not yet read; dpToPx caches it on first use.
     */
    private static float mDensity = -1;
    private static Context mContext;
    /**
     * Index into the comma-separated content of each entry, e.g. level 1 selects "14@1" from
     * "12@0,14@1".
     */
    public static int mLevel = 0;

    private static HashMap<String, FontXmlEntity> map = new HashMap<>();

    /**
     * An instance method that writes the static field, so it changes the parser used by every
     * later initConvert call.
     */
    public void setParseWay(int parseWay) {
        mParseWay = parseWay;
    }

    public static void initConvert(Context context, String urlLevel) {
        mContext = context;
        if (!map.isEmpty())
            map.clear();
        if (mParseWay == 0) {
            TDOMParser tdomParser = new TDOMParser();
            // The parser's map replaces the cleared one outright, so keys from an earlier load do
            // not survive.
            map = tdomParser.parser(context);
        } else if (mParseWay == 1) {
            TSAXFontParser tsaxFontParser = new TSAXFontParser();
            map = tsaxFontParser.parser(context);
        } else {
            TPullParser tPullParser = new TPullParser();
            map = tPullParser.parser(context);
        }
        try {
            // "2" gives level 2; null or non-numeric text is caught and gives level 0.
            mLevel = Integer.parseInt(urlLevel);
        } catch (Exception e) {
            e.getStackTrace();
            mLevel = 0;
        }
    }

    /**
     * 获取单位为px的float类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static float getRealFloatValue(String key, float defaultValue) {
        float returnValue = defaultValue;
        // A missing key returns defaultValue unchanged; the entry decides what a present key
        // returns.
        if (map.get(key) != null) {
            returnValue = map.get(key).getRealFloatData(defaultValue);
        }
        return returnValue;
    }

    /**
     * 获取单位为px的int类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getRealIntValue(String key, int defaultValue) {
        int returnValue = defaultValue;
        if (map.get(key) != null) {
            returnValue = map.get(key).getRealIntData(defaultValue);
        }
        return returnValue;
    }

    /**
     * 获取String类型数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getStringValue(String key, String defaultValue) {
        String returnValue = defaultValue;
        if (map.get(key) != null) {
            returnValue = map.get(key).getRealStringData(defaultValue);
        }
        return returnValue;
    }

    /**
     * 获取单位为dp的原始数据，需要经过px和dp进行转换
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getRealValue(String key, String defaultValue) {
        String returnValue = defaultValue;
        if (map.get(key) != null) {
           returnValue = map.get(key).getRealData(defaultValue);
        }
        return returnValue;
    }

    /**
     * Converts the stored or default dp value to pixels, e.g. a stored "16" at density 2 gives 32.
     */
    public static int getRealDpToPxValue(String key, int defaultValue) {
        if (map.get(key) != null) {
            return dpToPx(map.get(key).getRealFloatData(defaultValue));
        } else {
            return dpToPx(defaultValue);
        }
    }

    private static int dpToPx(float dp) {
        // Density is read only once, and only after initConvert has set a context.
        if (null != mContext && mDensity == -1) {
            DisplayMetrics dm = FontConvertUtil.getResources().getDisplayMetrics();
            mDensity = dm.density;
        }
        // Adding 0.5 before truncation rounds positive results to the nearest pixel, e.g. 1.5 × 15
        // = 22.5 becomes 23.
        return (int) (mDensity * dp + 0.5F);
    }

    private static Resources getResources() {
        Resources res = mContext.getResources();
        // Sets fontScale to 1 on the configuration object before the resources are returned.
        Configuration config = res.getConfiguration();//让字体不随系统设置而改变
        config.fontScale = 1;
        res.updateConfiguration(null, null);
        return res;
    }
}
