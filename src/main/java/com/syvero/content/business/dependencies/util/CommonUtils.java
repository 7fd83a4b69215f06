package com.syvero.content.business.dependencies.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * 工具类
 */
public final class CommonUtils {

    private CommonUtils() {
    }


    /**
     * if list is null, return Collections.emptyList(), otherwise return  self.
     *
     * @param list
     * @param <T>
     * @return
     */
    public static <T> List<T> nonNullList(List<T> list) {
        // The empty list returned for null is immutable, so callers must not add to it.
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * if target is null, return default value, otherwise return self.
     *
     * @param target
     * @param def
     * @param <T>
     * @return
     */
    public static <T> T nonNull(T target, T def) {
        return target == null ? def : target;
    }

    /**
     * if the string is null,return "", otherwise return the self
     * @param string
     * @return
     */
    public static String nonNullString(String string) {
        return nonNull(string, "");
    }


    /**
     * unwraps ContextWrapper layers until an Activity is found.
     *
     * @param context
     * @return
     */
    @Nullable
    public static Activity getActivity(Context context) {
        // Walks down through getBaseContext until an Activity appears. It returns null for an
        // application context or a null context.
        Activity result = null;
        if (context instanceof Activity) {
            return (Activity) context;
        }
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                result = (Activity) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return result;
    }

    /**
     * returns the Activity of the view's context, or null.
     *
     * @param view
     * @return
     */
    @Nullable
    public static Activity getActivity(View view) {
        return view != null ? getActivity(view.getContext()) : null;
    }

}
