/*
 * An empty-state panel with an icon, a title, a subtitle, a detail line and a button, inflated
 * into this FrameLayout once at construction. Each style method restyles these same views for one
 * case: a plain message, a message with subtitle, a larger title, a themed button, no network, no
 * result, or an icon with text. Any icon a style method receives or loads is tinted with a colour
 * filter built from the skin's main colour. A style changes only the properties it touches, so
 * calling one after another can keep sizes, margins, colours or visibility from the earlier call.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;

public class ToonEmptyView extends FrameLayout {

    private ImageView mImageView;
    private TextView mTitleTextView;
    private TextView mSubTitleTextView;
    private TextView mDetailTextView;
    private TextView mButtonTextView;
    /**
     * Built once in init from the skin's main colour; SRC_ATOP paints that colour over the
     * drawable's opaque pixels and keeps its shape.
     */
    private PorterDuffColorFilter mColorFilter;

    public ToonEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ToonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors all delegate here, so init runs exactly once after the FrameLayout
     * exists.
     */
    public ToonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // attachToRoot true makes the layout a child of this view, so the findViewById calls below
        // search that subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_empty, this, true);
        mImageView = (ImageView) findViewById(R.id.iv_view_common_empty_image);
        mTitleTextView = (TextView) findViewById(R.id.tv_view_common_empty_title);
        mSubTitleTextView = (TextView) findViewById(R.id.tv_view_common_empty_subtitle);
        mDetailTextView = (TextView) findViewById(R.id.tv_view_common_empty_detail);
        mButtonTextView = (TextView) findViewById(R.id.tv_view_common_empty_button);
        int mainColor = ContentSkinUtil.getColor("mainColor");
        mColorFilter = new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * The 83dp top margin is applied only when a drawable is given. A null or empty title or
     * detail keeps the previous text; the detail line is shown and the button hidden.
     */
    public void setStyle1(Drawable drawable, String title, String detail) {
        if (drawable != null) {
            drawable.setColorFilter(mColorFilter);

            // The cast requires the image's parent in the layout to be a LinearLayout, otherwise
            // it throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
            params.setMargins(0, ScreenUtils.dp2px(83), 0, 0);
            mImageView.setLayoutParams(params);

            // setBackground stretches the drawable to the view's bounds, while setStyle4 and the
            // no-network style use setImageDrawable instead.
            mImageView.setBackground(drawable);
        }
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
        }
        mDetailTextView.setVisibility(VISIBLE);
        mButtonTextView.setVisibility(GONE);
    }

    /**
     * Title and subtitle are both set to 15dp; the subtitle is shown and filled only when the
     * title is non-empty.
     */
    public void setStyle2(Drawable drawable, String title, String subTitle, String buttonText, OnClickListener listener) {
        if (drawable != null) {
            drawable.setColorFilter(mColorFilter);
            mImageView.setBackground(drawable);
        }
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mSubTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
            mSubTitleTextView.setVisibility(VISIBLE);
            mSubTitleTextView.setText(subTitle);
        }

        mDetailTextView.setVisibility(GONE);
        if (!TextUtils.isEmpty(buttonText)) {
            mButtonTextView.setText(buttonText);
            mButtonTextView.setVisibility(GONE);
            mButtonTextView.setOnClickListener(listener);
        }

    }

    /**
     * Runs setStyle2, then overrides the icon's top margin with top, in pixels.
     */
    public void setStyle2(int top, Drawable drawable, String title, String subTitle, String buttonText, OnClickListener listener) {
        setStyle2(drawable, title, subTitle, buttonText, listener);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.topMargin = top;
        mImageView.setLayoutParams(layoutParams);
    }

    /**
     * The title size changes to 17dp only together with a non-empty title.
     */
    public void setStyle3(Drawable drawable, String title, String detail) {
        if (drawable != null) {
            drawable.setColorFilter(mColorFilter);
            mImageView.setBackground(drawable);
        }
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }
        if (!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
        }
        mDetailTextView.setVisibility(VISIBLE);

        mButtonTextView.setVisibility(GONE);
    }

    /**
     * btnWitdhPx sets the button width in pixels. Detail text, button text and the button's stroke
     * all take the theme colour.
     */
    public void setStyle4(Drawable drawable, String title, String detail, String buttonText, int btnWitdhPx, OnClickListener listener) {
        if (drawable != null) {
            drawable.setColorFilter(mColorFilter);
            mImageView.setImageDrawable(drawable);
        }
        if (!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }
        if (!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
            mDetailTextView.setTextColor(ContentSkinUtil.getThemeColor());
        }
        if (!TextUtils.isEmpty(buttonText)) {
            mButtonTextView.setText(buttonText);
            mButtonTextView.setVisibility(VISIBLE);
            mButtonTextView.setTextColor(ContentSkinUtil.getThemeColor());
            mButtonTextView.setBackgroundResource(R.drawable.shape_joinforum_bg_blue);
            // The cast relies on shape_joinforum_bg_blue inflating as a GradientDrawable; the
            // stroke is 1px wide.
            GradientDrawable myGrad = (GradientDrawable) mButtonTextView.getBackground();
            myGrad.setStroke(1, ContentSkinUtil.getThemeColor());
            mButtonTextView.setOnClickListener(listener);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mButtonTextView.getLayoutParams();
            params.width = btnWitdhPx;
            mButtonTextView.setLayoutParams(params);
        }

        mDetailTextView.setVisibility(GONE);

    }

    /**
     * Loads its own icon and strings; the retry action is attached to the detail line, not to the
     * button, and that line gets a 15dp top margin.
     */
    public void setNoNetworkStyle(OnClickListener listener) {

        Drawable drawable = getResources().getDrawable(R.drawable.icon_view_empty_no_network);
        drawable.setColorFilter(mColorFilter);
        mImageView.setImageDrawable(drawable);

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTitleTextView.setText(R.string.content_net_error_text);

        mDetailTextView.setTextColor(ContentSkinUtil.getThemeColor());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDetailTextView.getLayoutParams();
        // setMargins replaces all four margins, so left, right and bottom become 0.
        params.setMargins(0, ScreenUtils.dp2px(15), 0, 0);

        mDetailTextView.setLayoutParams(params);
        mDetailTextView.setText(R.string.content_net_error_retry);
        mDetailTextView.setOnClickListener(listener);
        mDetailTextView.setVisibility(VISIBLE);
        mButtonTextView.setVisibility(GONE);
    }

    /**
     * top is in pixels and replaces the icon's top margin after the no-network style has been
     * applied.
     */
    public void setNoNetworkStyle(int top, OnClickListener listener) {
        setNoNetworkStyle(listener);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.topMargin = top;
        mImageView.setLayoutParams(layoutParams);
    }

    /**
     * Uses a fixed icon and string; only the icon and title stay visible.
     */
    public void setNoResultStyle() {

        Drawable drawable = getResources().getDrawable(R.drawable.icon_view_empty_no_result);
        drawable.setColorFilter(mColorFilter);
        mImageView.setBackground(drawable);

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTitleTextView.setText(R.string.empty_no_result);

        mDetailTextView.setVisibility(GONE);
        mButtonTextView.setVisibility(GONE);
    }

    /**
     * drawable must be non-null. Clearing the background removes an icon left behind by an earlier
     * style, so only this drawable shows.
     */
    public void setIconText(Drawable drawable, String txt) {
        drawable.setColorFilter(mColorFilter);
        mImageView.setBackground(null);
        mImageView.setImageDrawable(drawable);

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        mTitleTextView.setText(txt);

        mDetailTextView.setVisibility(GONE);
        mButtonTextView.setVisibility(GONE);
    }

}
