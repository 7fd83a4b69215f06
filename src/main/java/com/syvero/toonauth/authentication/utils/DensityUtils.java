package com.syvero.toonauth.authentication.utils;

import android.content.Context;

/**
 * dp to px on the given context's density.
 */
public class DensityUtils {

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 2dp at density 2.75 gives 5.5 +
     * 0.5 = 6.0, so 6px.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
