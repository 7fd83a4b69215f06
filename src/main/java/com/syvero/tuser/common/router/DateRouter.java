/*
 * Packs a context and a DialogWheelDateBean into a parameter map and opens the view module's date
 * wheel route through AndroidRouter. The promise is returned without waiting for a choice.
 */
package com.syvero.tuser.common.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;
import com.syvero.toon.view.bean.DialogWheelDateBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the date wheel dialog of the view module; the promise resolves with the picked date.
 */
public class DateRouter {

    public CPromise dialogWheelDate(Context context, DialogWheelDateBean bean) {
        // A new map per call, so two open dialogs never share parameters.
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("context", context);
        parameter.put("wheelDateBean", bean);
        return AndroidRouter.open("toon", "viewProvider", "/dialogWheelDate", parameter);
    }
}
