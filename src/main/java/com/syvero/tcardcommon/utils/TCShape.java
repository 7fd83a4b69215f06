/*
 * Builds GradientDrawable backgrounds from fill, stroke and corner settings held on the instance.
 * Setters return this so calls can chain, and createDrawable reads the current field values. reset
 * restores the defaults; an instance reused without calling it carries earlier settings into the
 * next drawable.
 */
package com.syvero.tcardcommon.utils;

import com.syvero.tcontactcommon.utils.ScreenUtil;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;

public class TCShape {

    private Context mContext;

    public TCShape(Context context) {
        mContext = context;
    }

    /**
     * 边色色宽度
     */
    private float defStrokeWidth = 0.0F;
    /**
     * 边框颜色值
     */
    private int defStrokeColor = 0;
    /**
     * 实底颜色
     */
    private int defSolid = 0xFFFFFFFF;
    /**
     * 圆角
     */
    private float defCornersRadius = 0.0F;

    public TCShape setStrokeWidth(@Nullable String strokeWidthKey, float defStrokeWidth) {
        this.defStrokeWidth = defStrokeWidth;
        return this;
    }

    /**
     * Stores a color resource id, which is resolved only later through getColor inside
     * createDrawable.
     */
    public TCShape setStrokeColor(@Nullable String strokeColorKey, @ColorRes int defStrokeColor){
        this.defStrokeColor = defStrokeColor;
        return this;
    }

    public TCShape setCornersRadius(@Nullable String cornersRadiusKey, float defCornersRadius) {
        this.defCornersRadius = defCornersRadius;
        return this;
    }

    /**
     * Resolves the resource id immediately, unlike setSolid(int, String), which takes an already
     * packed color.
     */
    public TCShape setSolid(@ColorRes int defSolid) {
        this.defSolid = getColor(defSolid);
        return this;
    }

    public TCShape setSolid(@ColorInt int defSolid, @Nullable String solidKey) {
        this.defSolid = defSolid;
        return this;
    }

    public TCShape reset(){
        defStrokeWidth = 0.0F;
        defStrokeColor = 0;
        defSolid = 0xFFFFFFFF;
        defCornersRadius = 0.0F;
        return this;
    }

    public Drawable createDrawable() {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(defSolid);
        // Radius and stroke width are given in dp and converted with ScreenUtil.dpf2. The stroke
        // width is then truncated to whole pixels.
        shapeDrawable.setCornerRadius(ScreenUtil.dpf2(defCornersRadius));
        shapeDrawable.setStroke((int) ScreenUtil.dpf2(defStrokeWidth), getColor(defStrokeColor));
        return shapeDrawable;
    }

    /**
     * Returns 0, a fully transparent color, for a zero id or a null context. The default stroke
     * color 0 therefore draws a transparent stroke.
     */
    public int getColor(@ColorRes int defResId) {
        if (mContext != null && defResId != 0) {
            return  mContext.getResources().getColor(defResId);
        }
        return 0;
    }
}
