/*
 * Tells whether two views' on-screen visible rectangles overlap.
 */
package com.syvero.content.business.editor.widget.dragView.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * 两个视图在屏幕上是否相交
 */
public class CollideUtils {

    public static boolean isCollided(View first, View second) {
        Rect a = new Rect();
        Rect b = new Rect();
        first.getGlobalVisibleRect(a);
        second.getGlobalVisibleRect(b);
        // Only the visible parts are compared, and rectangles that merely share an edge do not
        // count as intersecting.
        return Rect.intersects(a, b);
    }
}
