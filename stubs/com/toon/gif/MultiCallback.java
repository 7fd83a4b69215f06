package com.toon.gif;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the GIF library's MultiCallback: one Drawable.Callback that hands on to several
 * views (held weakly), so GIF drawables in spans redraw every view that shows them. With
 * useViewInvalidate, a drawable's change invalidates the whole view.
 */
public class MultiCallback implements Drawable.Callback {

    private final CopyOnWriteArrayList<WeakReference<View>> views = new CopyOnWriteArrayList<>();
    private final boolean useViewInvalidate;

    public MultiCallback(boolean useViewInvalidate) {
        this.useViewInvalidate = useViewInvalidate;
    }

    public void addView(View view) {
        views.add(new WeakReference<>(view));
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        for (WeakReference<View> ref : views) {
            View view = ref.get();
            if (view == null) {
                views.remove(ref);
            } else if (useViewInvalidate) {
                view.invalidate();
            } else {
                view.invalidateDrawable(who);
            }
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        for (WeakReference<View> ref : views) {
            View view = ref.get();
            if (view != null) {
                view.scheduleDrawable(who, what, when);
            }
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        for (WeakReference<View> ref : views) {
            View view = ref.get();
            if (view != null) {
                view.unscheduleDrawable(who, what);
            }
        }
    }
}
