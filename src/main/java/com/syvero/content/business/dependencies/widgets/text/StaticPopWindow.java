/*
 * Holds a weak reference to the most recently shown popup, so close can dismiss it from elsewhere
 * without keeping it alive. release forgets the popup without dismissing it.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 *  popupwindow
 */
public class StaticPopWindow {
    public static WeakReference<PopupWindow> mWeakReferencePopupWindow;

    public static void save(PopupWindow popup){
        mWeakReferencePopupWindow = new WeakReference<>(popup);
    }

    public static void release(){
        mWeakReferencePopupWindow = null;
    }

    public static void close(){
        if(mWeakReferencePopupWindow != null && mWeakReferencePopupWindow.get() != null){
            mWeakReferencePopupWindow.get().dismiss();
        }
        mWeakReferencePopupWindow = null;
    }
}
