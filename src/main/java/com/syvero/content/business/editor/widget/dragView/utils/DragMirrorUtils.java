/*
 * Shows floating windows during a drag: a bitmap mirror that follows the finger from the top-left
 * corner, and an optional bin stretched across the bottom. Both windows ignore touch and focus, so
 * input keeps reaching the window underneath. The bitmap mirror's position lives in one shared
 * params object, so a move recorded before the mirror is shown is used when it is added.
 */
package com.syvero.content.business.editor.widget.dragView.utils;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 拖动时浮在窗口上的镜像：拖动项的图像跟随手指，垃圾桶停在底部
 */
public class DragMirrorUtils {

    private final WindowManager windowManager;
    /**
     * Shared by updateBitmapMirror and displayMirror; for example, updateBitmapMirror(120, 300,
     * null) followed by displayMirror shows the bitmap at x 120, y 300.
     */
    private final WindowManager.LayoutParams bitmapParams = params(Gravity.TOP | Gravity.START);

    public DragMirrorUtils(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    private static WindowManager.LayoutParams params(int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = gravity;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        // Not touchable and not focusable, so touches and key events pass through to the window
        // being dragged over.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return params;
    }

    /** Moves the bitmap mirror to the position; a null view only records it for displayMirror. */
    public void updateBitmapMirror(int positionX, int positionY, View mirror) {
        bitmapParams.x = positionX;
        bitmapParams.y = positionY;
        // updateViewLayout only works on a view that has been added, so an unattached mirror only
        // has its position recorded.
        if (mirror != null && mirror.getParent() != null) {
            windowManager.updateViewLayout(mirror, bitmapParams);
        }
    }

    public void displayMirror(View bitmapMirror, View garbageMirror) {
        if (garbageMirror != null) {
            // The bin gets new params on each display, stretched to full width and anchored at the
            // bottom centre.
            WindowManager.LayoutParams garbageParams = params(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            garbageParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            windowManager.addView(garbageMirror, garbageParams);
        }
        // Added after the bin, so the bitmap mirror sits above it.
        windowManager.addView(bitmapMirror, bitmapParams);
    }

    public void removeMirror(View mirror) {
        // mirror must not be null here; a view that was never added, or was already removed, is
        // skipped.
        if (mirror.getParent() != null) {
            windowManager.removeView(mirror);
        }
    }
}
