/*
 * Scales a height from the 1334 design to heightPixels, truncating: 100 at 2001 gives 150.
 */
package base.utils;

/**
 * The screen measures of tutils' ScreenUtil, plus heights given on the 1334 px high design.
 */
public class CSTAuthModuleScreenUtil extends com.syvero.tutils.ui.ScreenUtil {

    public static int getViewHeight(int designPx) {
        return (int) (designPx * heightPixels / 1334f);
    }
}
