/*
 * Static helpers for views: finding an ancestor by id, showing toasts, moving focus, and restyling
 * an EditText cursor through reflection on TextView and Editor internals. Each toast type keeps
 * one shared instance that is reused for new text. Both toast paths update and show their toast
 * inside a Runnable handed to DispatcherProxy.postMain. Reflection failures are caught, so a
 * missing internal field leaves the cursor as it was.
 */
package com.syvero.taccount.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.taccount.ui.CenterToast;

import java.lang.reflect.Field;

/**
 * 系统view相关
 */
@SuppressWarnings("all")
public class ViewUtils {

    /**
     * Walks up the parent chain until a parent's id matches; reaching the root, or a parent that
     * is not a ViewGroup, without a match returns null.
     */
    public static ViewGroup findParentById(View v, @IdRes int parentId) {
        // A null view is treated like a view with no parent, so the search ends with null.
        ViewParent p = v == null ? null : v.getParent();
        if (!(p instanceof ViewGroup)) {
            return null;
        }
        ViewGroup g = (ViewGroup) p;
        // For a view inside A (id 5) inside B (id 7), a search for 7 checks A, then recurses from
        // A and returns B.
        return g.getId() == parentId ? g : findParentById(g, parentId);
    }

    /**
     * One Toast is kept for the whole app, so rapid calls replace its text and show it again
     * rather than stacking new toasts.
     */
    private static Toast sToast;

    public static void showToast(final String text) {
        DispatcherProxy.postMain(new Runnable() {
            @Override
            public void run() {
                if (sToast == null) {
                    sToast = Toast.makeText(AndroidUtils.APP,
                            text,
                            Toast.LENGTH_SHORT);

                    sToast.setGravity(Gravity.CENTER, 0, 0);
                } else {
                    // Gravity is set only when the toast is first made; later calls keep it
                    // centred and change only the text.
                    sToast.setText(text);
                }
                sToast.show();
            }
        });
    }

    public static void showToast(final @StringRes int strId) {
        showToast(AndroidUtils.APP.getString(strId));
    }

    private static CenterToast sCenterToast;

    public static void showCenterToast(final String text) {
        DispatcherProxy.postMain(new Runnable() {
            @Override
            public void run() {
                if (sCenterToast == null) {
                    sCenterToast = new CenterToast(AndroidUtils.APP);
                }
                sCenterToast.setText(text);
                sCenterToast.show();
            }
        });
    }

    /**
     * Runs on the calling thread, unlike showCenterToast, and does nothing if no center toast has
     * been shown yet.
     */
    public static void cancelCenterToast() {
        if (sCenterToast != null) {
            sCenterToast.cancel();
        }
    }

    public static void setCursor(EditText editText, @DrawableRes int res) {
        try {
            // Writes a drawable resource id into a private TextView field; any reflection error is
            // logged and the cursor stays unchanged.
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editText, res);
        } catch (Exception e) {
            ALog.e(e);
        }
    }

    public static void setCursorColor(EditText view, @ColorInt int color) {
        try {
            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(view);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            // A 2 dp wide rectangle whose height is -1, so no fixed height is set.
            drawable.setSize(AndroidUtils.dp(2.0F), -1);

            // The same drawable fills both slots of the Editor's cursor drawable array.
            Drawable[] drawables = new Drawable[]{drawable, drawable};

            // If no class named android.widget.Editor is found, this returns null, the next line
            // throws, and the empty catch leaves the cursor unchanged.
            field = findEditorCursorDrawable(editor.getClass());
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception e) {
        }
    }

    /**
     * Climbs the superclass chain, comparing each class's canonical name until one matches or
     * Object's null superclass is reached.
     */
    private static Field findEditorCursorDrawable(Class editor) throws Exception {
        return editor == null ?
                null
                : TextUtils.equals("android.widget.Editor", editor.getCanonicalName()) ?
                editor.getDeclaredField("mCursorDrawable") : findEditorCursorDrawable(editor.getSuperclass());
    }

    public static void requestFocus(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static void clearFocus(EditText editText) {
        // The field is made unfocusable as well as unfocused, so touching it will not focus it
        // again until requestFocus is called.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
        editText.clearFocus();
    }
}
