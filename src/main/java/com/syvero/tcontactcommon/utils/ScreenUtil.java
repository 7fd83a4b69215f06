/*
 * Adds dpf2, which multiplies dp by the inherited density without rounding, e.g. 1.5 dp at 2.0
 * gives 3.0.
 */
package com.syvero.tcontactcommon.utils;

/**
 * The screen measures of tutils' ScreenUtil, plus dp to px as a float.
 */
public class ScreenUtil extends com.syvero.tutils.ui.ScreenUtil {

    public static float dpf2(float dp) {
        return dp * density;
    }
}
