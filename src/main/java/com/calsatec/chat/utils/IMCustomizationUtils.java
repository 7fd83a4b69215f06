/*
 * Static helpers that take a view and customization keys with default values. Each one logs a
 * warning and returns when the view is null. Of the four, only customizationTextConfig changes the
 * view, and it applies the default font size when a font key is given.
 */
package com.calsatec.chat.utils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatec.common.util.log.IMLog;

/**
 * Description :定制化
 */

public class IMCustomizationUtils {

    /**
     * 设置背景
     */
    public static void customizationViewBG(View view, String bgKey, int bgDefRes) {
        if (view == null) {
            IMLog.log_w("IMCustomizationUtils" , "customizationViewBG is failed");
            return;
        }

    }

    /**
     * 设置textview
     * 字体大小
     */
    public static void customizationTextConfig(TextView textView, String colorKey, int colorDefVal, String fontKey, float fontDefVal) {
        if (textView == null) {
            IMLog.log_w("IMCustomizationUtils" , "customizationTextConfig is failed");
            return;
        }

        if (!TextUtils.isEmpty(colorKey)) {}
        // The key only gates the change and the size comes from fontDefVal in dip units, so a
        // fontDefVal of 14 with any non-empty fontKey sets 14dip.
        if (!TextUtils.isEmpty(fontKey))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontDefVal);
    }

    /**
     * 设置view属性
     */
    public static void customizationViewStyle(View view, String radiusDefKey, float radiusDefVal, String solidDefKey, int solidDefVal,
                                              String strokeWidthDefKey, float strokeWidthDefVal, String strokeColorDefKey, int strokeColorDefVal) {
        if (view == null) {
            IMLog.log_w("IMCustomizationUtils" , "customizationViewStyle is failed");
            return;
        }

    }

    /**
     * 设置图片icon
     */
    public static void customizationViewRes(ImageView view, String resKey, int resDef) {
        if (view == null) {
            IMLog.log_w("IMCustomizationUtils" , "customizationViewRes is failed");
            return;
        }
    }
}
