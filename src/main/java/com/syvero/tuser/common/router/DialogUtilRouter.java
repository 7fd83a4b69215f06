/*
 * Copies the title, message and two button labels into a fresh DialogBean. It puts the bean with
 * the context into a parameter map, opens the view module's dialog route, and returns the promise
 * to the caller.
 */
package com.syvero.tuser.common.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;
import com.syvero.toon.view.bean.DialogBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the two-button dialog of the view module; the promise resolves with 1 for the right
 * button and 2 for the left one. The view module's dialog keeps its own button colour, so
 * rightColor is not passed on.
 */
public class DialogUtilRouter {

    public CPromise showDialogTwoBtn(Context context, String title, String message, String leftContent,
                                     String rightContent, int rightColor) {
        // Only the four texts are set on the bean; its other fields keep their defaults.
        DialogBean bean = new DialogBean();
        bean.setTitle(title);
        bean.setMessage(message);
        bean.setBtnLeftContent(leftContent);
        bean.setBtnRightContent(rightContent);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("context", context);
        parameter.put("dialogBean", bean);
        return AndroidRouter.open("toon", "viewProvider", "/dialogUtils", parameter);
    }
}
