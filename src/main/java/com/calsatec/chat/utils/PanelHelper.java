/*
 * Computes pixel sizes for a chat input panel from screen-size buckets and the keyboard height
 * saved for each input method. The default panel height is a content part plus a bottom container,
 * both scaled from the same height bucket. getPanelContainerHeight prefers the saved keyboard
 * height but clears it and uses the default when it is out of range.
 */
package com.calsatec.chat.utils;

import android.content.Context;
import android.provider.Settings;

import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.common.util.SharedPreferencesUtil;

public class PanelHelper {

    /**
     * Double-checked locking over this volatile field serves getInstance, but every sizing method
     * here is static and needs no instance.
     */
    private static volatile PanelHelper mInstance;

    private PanelHelper() {
        if (mInstance != null) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static PanelHelper getInstance() {
        PanelHelper tmp = mInstance;
        if (tmp == null) {
            synchronized (PanelHelper.class) {
                tmp = mInstance;
                if (tmp == null) {
                    mInstance = tmp = new PanelHelper();
                }
            }
        }
        return tmp;
    }

    private static int getDefaultContentPanelHeight(Context context) {
        //可根据屏幕含有的行数来确定
        if (context != null) {
            // With a bucket of 60 this is dp2px(240); without a context it falls back to
            // dp2px(300).
            return ScreenUtil.dp2px(4 * getHeightStandardSize(context));
        }
        return ScreenUtil.dp2px(300);
    }

    public static int getDefaultBottomContainerHeight(Context context) {
        //可根据屏幕的高度确定
        if (context != null) {
            return ScreenUtil.dp2px((int) (0.6 * getHeightStandardSize(context)));
        }
        return ScreenUtil.dp2px(30);
    }

    public static int getDefaultBottomChildWidth(Context context) {
        //可根据屏幕的宽度确定
        if (context != null) {
            return ScreenUtil.dp2px((int) (0.9 * getWidthStandardSize(context)));
        }
        return ScreenUtil.dp2px(45);
    }

    /**
     * A saved height of 0 means none is stored, so the default is used. A saved height below half
     * of the default plus 100, or more than 120 above the default, is cleared for the current
     * input method and replaced by the default: with a default of 800, anything under 450 or over
     * 920 is reset. The context must be non-null because its resolver is read.
     */
    public static int getPanelContainerHeight(Context context) {
        int totalHeight = getBothHeight(context);
        int height = getInputMethodHeight(context);
        if (height == 0) {//默认高度
            height = totalHeight;
        }
        //保存的键盘高度过低或过高时，重置并使用默认高度
        if (height < ((totalHeight + 100) / 2) || height - totalHeight > 120) {
            String softId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);//当前输入法
            SharedPreferencesUtil.getInstance().putKeyboardHeight(softId, 0);
            height = totalHeight;
        }
        return height;
    }

    private static int getBothHeight(Context context) {
        return getDefaultContentPanelHeight(context) + getDefaultBottomContainerHeight(context);
    }

    /**
     * Buckets the screen height in pixels into 45 to 60, for example 700 gives 50; heights of 800
     * or more and heights under 600 both map to 60.
     */
    private static int getHeightStandardSize(Context context) {
        int h;
        if (context != null) {
            int screenHeight = ScreenUtil.heightPixels;//当前屏幕的高度
            if (screenHeight >= 800) {
                h = 60;
            } else if (screenHeight >= 720) {
                h = 55;
            } else if (screenHeight >= 650) {
                h = 50;
            } else if (screenHeight >= 600) {
                h = 45;
            } else {
                h = 60;
            }
        } else {
            h = 60;
        }
        return h;
    }

    /**
     * Same bucketing for width, except that below 600 pixels the value is width / 6: 480 gives 80,
     * so the bottom child width becomes dp2px(72). A width of 0 gives 50, and a missing context
     * gives 40.
     */
    private static int getWidthStandardSize(Context context) {
        int w;
        if (context != null) {
            int screenWidth = ScreenUtil.widthPixels;//当前屏幕的宽度
            if (screenWidth >= 800) {
                w = 60;
            } else if (screenWidth >= 650) {
                w = 55;
            } else if (screenWidth >= 600) {
                w = 50;
            } else if (screenWidth > 0) {
                w = screenWidth / 6;
            } else {
                w = 50;
            }
        } else {
            w = 40;
        }
        return w;
    }

    /**
     * Saved heights are keyed by the current default input method id, so each keyboard keeps its
     * own value.
     */
    public static int getInputMethodHeight(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);//当前输入法
        return SharedPreferencesUtil.getInstance().getKeyboardHeight(id);
    }
}
