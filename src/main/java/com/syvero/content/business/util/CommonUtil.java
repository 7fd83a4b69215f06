/*
 * Null-guarding helpers, plus a lookup that finds the Activity behind a Context or View by
 * unwrapping ContextWrapper layers.
 */
package com.syvero.content.business.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.Collections;
import java.util.List;

public final class CommonUtil {
    /**
     * For null, returns the shared immutable empty list, so callers must not add to the result.
     */
    public static <T> List<T> nonNullList(List<T> list) {
        return list == null? Collections.<T>emptyList():list;
    }

    public static <T>T nonNull(T obj, T dft) {
        return obj == null?dft:obj;
    }

    public static String nonNullString(String str) {
        return nonNull(str, "");
    }

    /**
     * Returns the context itself if it is an Activity. Otherwise it follows getBaseContext until
     * it reaches an Activity or the chain stops being a ContextWrapper, and returns null for
     * something like an application context.
     */
    @Nullable
    public static Activity getActivity(Context mContext) {
        Activity activity;
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        } else {
            activity = null;
        }
        // 沿 ContextWrapper 链向下查找 Activity
        if (activity == null && mContext instanceof ContextWrapper) {
            do {
                mContext = ((ContextWrapper) mContext).getBaseContext();
                if (mContext instanceof Activity) {
                    activity = (Activity) mContext;
                    break;
                }
            }
            while (mContext instanceof ContextWrapper);
        }
        return activity;
    }

    @Nullable
    public static Activity getActivity(View view) {
        return view != null? getActivity(view.getContext()): null;
    }
}
