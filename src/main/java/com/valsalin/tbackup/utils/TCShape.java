/*
 * Builds GradientDrawable backgrounds from a small set of mutable fields, with fluent setters that
 * return the same builder, and recolors an EditText cursor through reflection. The setters fill in
 * fill color, stroke width and color and corner radius; createDrawable converts dp values to
 * pixels and resolves the stroke color resource at build time. reset restores the defaults so one
 * builder can make several drawables in turn. The cursor helper is static and uses no builder
 * state.
 */
package com.valsalin.tbackup.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ScreenUtil;

import java.lang.reflect.Field;

public class TCShape {
    private Context mContext;
    private float defStrokeWidth = 0f;
    /**
     * Holds a color resource id, not a color; createDrawable resolves it through getColor, and the
     * default 0 gives a stroke color of 0.
     */
    private int defStrokeColor = 0;
    /**
     * Holds a resolved ARGB color, opaque white by default; setSolid(int) resolves a resource id
     * into it, the other two solid setters store the value unchanged.
     */
    private int defSolid = 0xFFFFFFFF;
    private float defCornersRadius = 0;


    public TCShape(Context context) {
        this.mContext = context;
    }

    /**
     * The tag parameter of this and the other tagged setters is not used.
     */
    public TCShape setStrokeWidth(@Nullable String tag,
                                  float defStrokeWidth) {
        this.defStrokeWidth = defStrokeWidth;
        return this;
    }

    public TCShape setStrokeColor(@Nullable String tag,
                                  @ColorRes int defStrokeColor) {
        this.defStrokeColor = defStrokeColor;
        return this;
    }

    public TCShape setCornersRadius(@Nullable String tag,
                                    float defCornersRadius) {
        this.defCornersRadius = defCornersRadius;
        return this;
    }

    public TCShape setSolid(int defSolid) {
        this.defSolid = getColor(defSolid);
        return this;
    }
    public TCShape setSolidWhitColor(int defSolid) {
        this.defSolid = defSolid;
        return this;
    }

    public TCShape setSolid(@ColorInt int defSolid,
                            @Nullable String tag) {
        this.defSolid = defSolid;
        return this;
    }

    public TCShape reset() {
        this.defStrokeWidth = 0f;
        this.defStrokeColor = 0;
        this.defSolid = 0xFFFFFFFF;
        this.defCornersRadius = 0;
        return this;
    }

    public Drawable createDrawable() {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(defSolid);
        shapeDrawable.setCornerRadius(ScreenUtil.dp2px(defCornersRadius));
        // The stroke width is in dp; the default 0 produces no visible stroke.
        shapeDrawable.setStroke(ScreenUtil.dp2px(defStrokeWidth), getColor(defStrokeColor));
        return shapeDrawable;
    }

    /**
     * Returns 0 for a null context or a 0 argument; otherwise returns the resource's color, or the
     * argument unchanged when the lookup throws, as when a plain ARGB value is passed.
     */
    public int getColor(int colorRes) {
        int result = 0;
        if (mContext != null && colorRes != 0) {
            // 解析失败时原样返回传入的值
            result = colorRes;
            try {
                result = mContext.getResources().getColor(colorRes);
            } catch (Exception ex) {

            }
        }
        return result;
    }

    /**
     * 设置EditText的光标颜色
     * 方法名称: setCursorColor
     */
    public static void setCursorColor(EditText view, @ColorInt int color) {
        try {
            // Reads TextView's private editor object, then replaces its cursor drawables with a
            // solid rectangle 2dp wide in the given color. Any reflection failure is logged and
            // the cursor stays as it was.
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mEditor");
            fCursorDrawableRes.setAccessible(true);
            Object editor = fCursorDrawableRes.get(view);
            GradientDrawable mCursorDrawable = new GradientDrawable();
            mCursorDrawable.setShape(GradientDrawable.RECTANGLE);
            mCursorDrawable.setColor(color);
            mCursorDrawable.setSize(ScreenUtil.dp2px(2f), -1);
            // The same drawable fills both slots of the editor's cursor drawable array.
            Drawable[] cursorDrawables = new Drawable[]{mCursorDrawable, mCursorDrawable};
            fCursorDrawableRes = findEditorCursorDrawable(editor.getClass());
            fCursorDrawableRes.setAccessible(true);
            fCursorDrawableRes.set(editor, cursorDrawables);
        } catch (Exception ex) {
            TLog.logD("加载光标颜色失败");
        }

    }

    /**
     * Walks up from the editor's class to the class named android.widget.Editor and returns its
     * cursor drawable field; reaching the top of the hierarchy returns null, which ends in the
     * caller's catch.
     */
    private static Field findEditorCursorDrawable(Class clazz) throws Exception {
        if (clazz == null) {
            return null;
        } else {
            return TextUtils.equals("android.widget.Editor", clazz.getCanonicalName()) ? clazz.getDeclaredField("mCursorDrawable") : findEditorCursorDrawable(clazz.getSuperclass());
        }
    }
}
