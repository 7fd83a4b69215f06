/*
 * Applies default text colour and size, backgrounds and images to panel views. Each method logs a
 * warning and returns when the view is null.
 */
package com.syvero.panel.utils;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsatec.common.util.log.IMLog;

public class PanelCustomizationUtils {
    /**
     * 配置界面上的文本资源，配置字号和配置颜色
     */
    public static void customizationTextConfig (TextView txtView, String colorKey, int defColor,
                                                String fontKey, float defFont) {
        if(txtView == null){
            IMLog.log_w("IMCustomizationUtils", "customizationTextConfig is failed");
            return;
        }
        // A non-empty key only decides whether to apply; the colour set is always defColor.
        if (!TextUtils.isEmpty(colorKey)) {//配置颜色
            txtView.setTextColor(defColor);
        }
        if (!TextUtils.isEmpty(fontKey)) {//配置字号
            // Dip units scale with screen density but not with the user's font scale, so 14 means
            // 14 dp.
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,defFont);
        }
    }

    /**
     * 配置界面上背景图
     */
    public static void customizationViewBG (View view, String resKey, int defResId) {
        if(view == null){
            IMLog.log_w("IMCustomizationUtils", "customizationViewBG is failed");
            return;
        }
        view.setBackgroundResource(defResId);
    }

    /**
     * 配置界面上ImageView图片
     * */
    public static void customizationViewRes(ImageView view, String resKey, int defResId) {
        if(view == null){
            IMLog.log_w("IMCustomizationUtils", "customizationViewRes is failed");
            return;
        }
        view.setImageResource(defResId);
    }

}
