/*
 * A themed text-view button whose public setStyleN methods each restyle it in place. Each one
 * builds a fresh background drawable and sets the text color, the text size in dp and the gravity.
 * Most also fix the height through setButtonHeight, which rewrites the current layout params.
 * Several styles only delegate to another one: 3 to 2, 4 to 1, 11 to 2 plus half alpha, 12 to 11,
 * and 13 to 10. The styles that take a left drawable use vertical-only gravity, so the text starts
 * at the left; onDraw then shifts the canvas to center the icon and text as one block. setPressed
 * gives touch feedback by changing the whole view's alpha.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

public class ToonButton extends AppCompatTextView {

    /**
     * Alpha levels: PRESS_ALPHA while touched, DISABLE_ALPHA for setStyle11, and NORMAL_ALPHA
     * after release.
     */
    private final float PRESS_ALPHA = 0.6f;
    private final float DISABLE_ALPHA = 0.5f;
    private final float NORMAL_ALPHA = 1.0f;

    public ToonButton(Context context) {
        this(context, null);
    }

    public ToonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a left compound drawable triggers the shift; top, right and bottom drawables are
     * ignored. The block width is the drawable's intrinsic width plus the drawable padding plus
     * the width of the trimmed text, and the canvas moves right by half of the leftover width. For
     * example, a 300px view with a 60px icon, 18px padding and 120px of text gives 198px of
     * content and a 51px shift. If the content is wider than the view, the shift is negative and
     * the drawing moves left.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // 有左侧图片时，将图片和文字整体水平居中
        Drawable mDrawableLeft = getCompoundDrawables()[0];
        if (mDrawableLeft != null) {

            int mDrawableWidth = mDrawableLeft.getIntrinsicWidth();
            int mDrawablePadding = getCompoundDrawablePadding();
            int mTitleWidth = (int) getPaint().measureText(getText().toString().trim());
            int mContentWidth = mDrawableWidth + mDrawablePadding + mTitleWidth;

            int mCanvansTransX = (getWidth() - mContentWidth) / 2;
            canvas.translate(mCanvansTransX, 0);
        }

        super.onDraw(canvas);
    }

    /**
     * The alpha is replaced outright on every press change, so a release always restores
     * NORMAL_ALPHA, including after setStyle11 has set DISABLE_ALPHA.
     */
    @Override
    public void setPressed(boolean pressed) {
        if (pressed) {
            setAlpha(PRESS_ALPHA);
        } else {
            setAlpha(NORMAL_ALPHA);
        }
        super.setPressed(pressed);
    }

    /**
     * 样式一：白底、4dp圆角、主题色细边、主题色文字，高40dp
     */
    public void setStyle1() {
        // Each style call builds a new drawable and sets it as the background, so calling another
        // style afterwards replaces this look rather than editing it. The stroke color comes from
        // the theme key mainColor, while the text color comes from getThemeColor.
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        normalShapeDrawable.setColor(getResources().getColor(R.color.c20));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(4));
        normalShapeDrawable.setStroke(ScreenUtil.dp2px(0.5f), ThemeConfigUtil.getColor("mainColor"));

        setBackgroundDrawable(normalShapeDrawable);

        setTextColor(ThemeConfigUtil.getThemeColor());
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setGravity(Gravity.CENTER);
        setButtonHeight(40);
    }

    /**
     * 样式二：主题色底、白字，高40dp
     */
    public void setStyle2() {
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        // The fill uses the theme key button_enable_bg_color and has no stroke; the text uses c20,
        // the color the outlined styles use for their background.
        normalShapeDrawable.setColor(ThemeConfigUtil.getColor("button_enable_bg_color"));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(4));

        setBackgroundDrawable(normalShapeDrawable);

        setTextColor(getResources().getColor(R.color.c20));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setGravity(Gravity.CENTER);
        setButtonHeight(40);
    }

    /**
     * 样式三：同样式二
     */
    public void setStyle3() {
        // Delegates entirely, so any change to setStyle2 also changes this style and setStyle11
        // and setStyle12.
        setStyle2();
    }

    /**
     * 样式四：同样式一
     */
    public void setStyle4() {
        setStyle1();
    }

    /**
     * 样式五：白底、4dp圆角、细边、主题色文字，高32dp
     * 13号字
     *
     * @param leftDrawable 文字左边的图片（图片大小：20*20dp）
     */
    public void setStyle5(Drawable leftDrawable) {
        // Same outlined look as setStyle1, but with a 13dp font, a 32dp height and an optional
        // 20dp icon.
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        normalShapeDrawable.setColor(getResources().getColor(R.color.c20));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(4));
        normalShapeDrawable.setStroke(ScreenUtil.dp2px(0.5f), ThemeConfigUtil.getColor("button_enable_bg_color"));

        setBackgroundDrawable(normalShapeDrawable);

        setTextColor(ThemeConfigUtil.getThemeColor());
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        // A null leftDrawable leaves any existing compound drawables untouched. The bounds are set
        // explicitly because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
        // with the drawable's own bounds.
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, ScreenUtil.dp2px(20), ScreenUtil.dp2px(20));
            setCompoundDrawables(leftDrawable, null, null, null);
            setCompoundDrawablePadding(ScreenUtil.dp2px(6));
        }

        // Only vertical centering is set here; onDraw handles the horizontal placement by shifting
        // icon and text to the middle when a left drawable exists. Without a drawable the text
        // stays at the start.
        setGravity(Gravity.CENTER_VERTICAL);
        setButtonHeight(32);
    }

    /**
     * 样式六：白底、2dp圆角、描边、主题色文字、13号字
     */
    public void setStyle6() {

        // Sets no height, so the view keeps whatever height its layout params already have; the
        // corners are 2dp instead of the 4dp used by style 1.
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        normalShapeDrawable.setColor(getResources().getColor(R.color.c20));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(2));
        normalShapeDrawable.setStroke(ScreenUtil.dp2px(0.5f), ThemeConfigUtil.getColor("button_enable_bg_color"));

        setBackgroundDrawable(normalShapeDrawable);

        setTextColor(ThemeConfigUtil.getThemeColor());
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        setGravity(Gravity.CENTER);
    }

    /**
     * 样式七：白底、2dp圆角、描边、15号字，宽140dp、高36dp
     */
    public void setStyle7() {
        GradientDrawable normalShapeDrawable = new GradientDrawable();
        normalShapeDrawable.setColor(getResources().getColor(R.color.c20));
        normalShapeDrawable.setCornerRadius(ScreenUtil.dp2px(2));
        normalShapeDrawable.setStroke(ScreenUtil.dp2px(1), getResources().getColor(R.color.c6));

        setBackgroundDrawable(normalShapeDrawable);

        setTextColor(getResources().getColor(R.color.c35));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        setGravity(Gravity.CENTER);

        // Sets width and height directly instead of through setButtonHeight, with the same need
        // for non-null layout params; the 140 by 36 dp size is fixed whatever the text length.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(140);
        layoutParams.height = ScreenUtil.dp2px(36);

        setLayoutParams(layoutParams);
    }

    /**
     * 样式八：白底、16号字，高44dp
     */
    public void setStyle8() {
        // A plain ColorDrawable gives square corners and no border; styles 8 and 9 differ only in
        // text color, c14 versus c1.
        ColorDrawable normalColorDrawable = new ColorDrawable();
        normalColorDrawable.setColor(getResources().getColor(R.color.c20));

        setBackgroundDrawable(normalColorDrawable);

        setTextColor(getResources().getColor(R.color.c14));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setGravity(Gravity.CENTER);
        setButtonHeight(44);
    }

    /**
     * 样式九：白底、16号字，高44dp
     */
    public void setStyle9() {
        ColorDrawable normalColorDrawable = new ColorDrawable();
        normalColorDrawable.setColor(getResources().getColor(R.color.c20));

        setBackgroundDrawable(normalColorDrawable);

        setTextColor(getResources().getColor(R.color.c1));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setGravity(Gravity.CENTER);
        setButtonHeight(44);
    }

    /**
     * 样式十：白底、4dp圆角、c6色细边、c6色文字，高40dp
     */
    public void setStyle10() {
        // Uses the resource color c6 for both stroke and text rather than a ThemeConfigUtil
        // lookup.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(getResources().getColor(R.color.c20));
        shapeDrawable.setCornerRadius(ScreenUtil.dp2px(4));
        shapeDrawable.setStroke(ScreenUtil.dp2px(0.5f), getResources().getColor(R.color.c6));

        setBackgroundDrawable(shapeDrawable);

        setTextColor(getResources().getColor(R.color.c6));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setGravity(Gravity.CENTER);
        setButtonHeight(40);
    }

    /**
     * 样式十一：同样式二，透明度50%
     */
    public void setStyle11() {
        // The alpha is applied after setStyle2 so it sits on top of that look; the next setPressed
        // call resets it.
        setStyle2();
        setAlpha(DISABLE_ALPHA);
    }

    /**
     * 样式十二：同样式十一
     */
    public void setStyle12() {
        setStyle11();
    }

    /**
     * 样式十三：同样式十
     */
    public void setStyle13() {
        setStyle10();
    }

    /**
     * 样式十四：c6色底、4dp圆角、白字，高40dp
     */
    public void setStyle14() {
        // Filled counterpart of setStyle10: a c6 fill with c20 text and no stroke.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(getResources().getColor(R.color.c6));
        shapeDrawable.setCornerRadius(ScreenUtil.dp2px(4));

        setBackgroundDrawable(shapeDrawable);

        setTextColor(getResources().getColor(R.color.c20));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        setGravity(Gravity.CENTER);
        setButtonHeight(40);
    }

    /**
     * 样式十五：白底、4dp圆角、细边，高32dp
     * 13号字
     *
     * @param leftDrawable 文字左边的图片（图片大小：20*20dp）
     */
    public void setStyle15(Drawable leftDrawable) {
        // Same layout as setStyle5, but the stroke c27 and text c9 come from resource colors;
        // centering still relies on onDraw.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(getResources().getColor(R.color.c20));
        shapeDrawable.setCornerRadius(ScreenUtil.dp2px(4));
        shapeDrawable.setStroke(ScreenUtil.dp2px(0.5f), getResources().getColor(R.color.c27));

        setBackgroundDrawable(shapeDrawable);

        setTextColor(getResources().getColor(R.color.c9));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, ScreenUtil.dp2px(20), ScreenUtil.dp2px(20));
            setCompoundDrawables(leftDrawable, null, null, null);
            setCompoundDrawablePadding(ScreenUtil.dp2px(6));
        }

        setGravity(Gravity.CENTER_VERTICAL);
        setButtonHeight(32);
    }

    /**
     * 样式十六：白底、2dp圆角、细边、13号字
     */
    public void setStyle16() {
        // Like setStyle6 but with resource colors c27 and c9; no height is set.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(getResources().getColor(R.color.c20));
        shapeDrawable.setCornerRadius(ScreenUtil.dp2px(2));
        shapeDrawable.setStroke(ScreenUtil.dp2px(0.5f), getResources().getColor(R.color.c27));

        setBackgroundDrawable(shapeDrawable);

        setTextColor(getResources().getColor(R.color.c9));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        setGravity(Gravity.CENTER);
    }

    /**
     * Converts dp to pixels and writes only the height, keeping the width and the other params.
     * getLayoutParams returns null until the view has been given params or added to a parent, so
     * styles must be applied after that. Passing the params back through setLayoutParams requests
     * a new layout, so the height takes effect.
     */
    private void setButtonHeight(int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ScreenUtil.dp2px(height);

        setLayoutParams(layoutParams);
    }
}
