/*
 * Computes input panel sizes in pixels from screen-size buckets and from a keyboard height stored
 * per input method. getPanelContainerHeight compares the stored height for the current default
 * input method with the content-plus-bottom default. An out-of-range value is overwritten with 0
 * and the default is used.
 */
package com.syvero.panel.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.common.util.SharedPreferencesUtil;

public class PanelHelper {
    private static volatile PanelHelper mInstance;

    private PanelHelper() {
        if (null != mInstance) {
            throw new IllegalStateException("Already initialized.");
        }
    }

    public static PanelHelper getInstance() {
        PanelHelper result = mInstance;
        if (result == null) {
            synchronized (PanelHelper.class) {
                result = mInstance;
                if (result == null) {
                    mInstance = result = new PanelHelper();
                }
            }
        }
        return result;
    }

    /**
     * 获取默认面板高度
     */
    private static int getDefaultContentPanelHeight(Context context){
        // Four height units: 60 gives 240 dp; without a context, 300 dp.
        return context != null?ScreenUtil.dp2px(4 * getHeightStandardSize(context)): ScreenUtil.dp2px(300);
    }

    /**
     * 底部图标高度
     */
    public static int getDefaultBottomContainerHeight(Context context) {
        // Truncated: 60 → 36 dp, 55 → 33, 50 → 30, 45 → 27.
        return context != null ?ScreenUtil.dp2px((int)(getHeightStandardSize(context)*0.6)):ScreenUtil.dp2px(30);
    }

    /**
     * 底部子布局宽度
     */
    public static int getDefaultBottomChildWidth(Context context) {
        // Truncated: 55 → 49 dp, 60 → 54.
        return context != null ?ScreenUtil.dp2px((int)(getWidthStandardSize(context)*0.9)):ScreenUtil.dp2px(45);
    }
    /**
     * 定义面板容器高度
     */
    public static int getPanelContainerHeight(Context context) {
        int defaultHeight = getBothHeight(context);
        int realHeight = getInputMethodHeight(context);
        //当存在键盘高度等于0时，取默认高度
        if(realHeight == 0) {
            realHeight = defaultHeight;
        }
        //当存在键盘高度过小时，取默认高度
        //当存在键盘高度大于默认高度120px时，也取默认高度。防止面板高度过高
        if( realHeight < ((defaultHeight+100) / 2) || (realHeight - defaultHeight) > 120) {
            // With a 460 px default, stored heights below (460+100)/2 = 280 or above 580 are
            // reset: 250 and 600 become 460, while 500 is kept. The context must be non-null here.
            // Writing 0 sends the next call straight to the default.
            ContentResolver resolver = context.getContentResolver();
            String currentInputMethod = Settings.Secure.getString( resolver, Settings.Secure.DEFAULT_INPUT_METHOD );
            SharedPreferencesUtil.getInstance().putKeyboardHeight(currentInputMethod,0);
            realHeight = defaultHeight;
        }
        return realHeight;
    }

    /**
     * 内容面板与底部容器高度之和
     */
    private static int getBothHeight(Context context){
        return getDefaultContentPanelHeight(context)+getDefaultBottomContainerHeight(context);
    }

    /**
     * 高度适配
     */
    private static int getHeightStandardSize(Context context){
        int i = 60;
        if(context !=null){
            // Buckets read ScreenUtil.heightPixels; the context only decides whether they apply.
            // Heights below 600 keep the initial 60.
            int heightPixels = ScreenUtil.heightPixels;
            if(heightPixels >= 800){
                i = 60;
            }else if(heightPixels >= 720){
                i = 55;
            }else if(heightPixels >= 650){
                i = 50;
            }else if(heightPixels >= 600){
                i = 45;
            }
        }
        return i;
    }

    /**
     * 宽度适配
     */
    private static int getWidthStandardSize(Context context){
        int i = 40;
        if(context !=null){
            // Widths from 1 to 599 use a sixth, e.g. 480 → 80; zero or less gives 50.
            int widthPixels = ScreenUtil.widthPixels;
            if(widthPixels >= 800){
                i = 60;
            }else if(widthPixels >= 650){
                i = 55;
            }else if(widthPixels >= 600){
                i = 50;
            }else if(widthPixels >0){
                i = widthPixels/6;
            }else{
                i = 50;
            }
        }
        return i;
    }

    public static int getInputMethodHeight(Context context) {
        ContentResolver resolver = context.getContentResolver();
        String currentInputMethod = Settings.Secure.getString( resolver, Settings.Secure.DEFAULT_INPUT_METHOD );
        return SharedPreferencesUtil.getInstance().getKeyboardHeight(currentInputMethod);
    }
}
