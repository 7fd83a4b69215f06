/*
 * Builds rounded, stroked GradientDrawables through chained setters, each of which returns this.
 * createDrawable converts the radius and stroke width through ScreenUtil.dpf2 and resolves the
 * stored stroke colour resource at that point. The String key parameters are accepted but not
 * read; only the numeric values are stored. reset restores the defaults so that one instance can
 * build several drawables.
 */
package com.syvero.tcontactcommon.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;

public class TCShape {
    private Context mContext;
    private float defStrokeWidth = 0;
    private int defStrokeColor = 0;
    /**
     * -1 is opaque white as an ARGB int and is used when no solid colour is set.
     */
    private int defSolid = -1;
    private float defCornersRadius = 0;

    public TCShape(Context context) {
        mContext = context;
    }

    public TCShape setStrokeWidth(@Nullable String strokeWidthKey, float defStrokeWidth){
        this.defStrokeWidth = defStrokeWidth;
        return this;
    }

    public TCShape setStrokeColor(@Nullable String strokeColorKey, @ColorRes int defStrokeColor){
        this.defStrokeColor = defStrokeColor;
        return this;
    }

    public TCShape setCornersRadius(@Nullable String cornersRadiusKey, float defCornersRadius){
        this.defCornersRadius = defCornersRadius;
        return this;
    }

    /**
     * This overload resolves a colour resource immediately, while the two-argument overload stores
     * an already resolved ARGB value.
     */
    public TCShape setSolid(@ColorRes int defSolid){
        this.defSolid = getColor(defSolid);
        return this;
    }

    public TCShape setSolid(@ColorInt int defSolid, @Nullable String solidKey){
        this.defSolid = defSolid;
        return this;
    }

    public TCShape reset(){
        defStrokeWidth = 0;
        defStrokeColor = 0;
        defSolid = -1;
        defCornersRadius = 0;
        return this;
    }

    public Drawable createDrawable(){
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(defSolid);
        shapeDrawable.setCornerRadius(ScreenUtil.dpf2(defCornersRadius));
        // The converted stroke width is truncated to whole pixels, and a stroke colour id of 0
        // resolves to 0, which is fully transparent.
        shapeDrawable.setStroke((int) ScreenUtil.dpf2(defStrokeWidth), getColor(defStrokeColor));
        return shapeDrawable;
    }

    public int getColor(@ColorRes int defResId) {
        if (mContext == null || defResId == 0) {
            return 0;
        }
        return mContext.getResources().getColor(defResId);
    }

}
