/*
 * An empty-state panel that inflates a shared layout into itself, keeps references to its image,
 * title, detail and button views, and builds a single SRC_ATOP tint from the theme key
 * nullView_imageTintColor during construction. Each style method reconfigures those same child
 * views in place. Null or empty arguments are mostly skipped, so text, sizes, margins, listeners
 * and visibility from the layout or from an earlier call carry over into the next style. The
 * no-network and no-result styles instead fill in bundled drawable and string resources when
 * arguments are missing.
 */
package com.syvero.toon.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

public class ToonEmptyView extends FrameLayout {

    /**
     * Found once in init; every style method writes to these same instances.
     */
    private ImageView mImageView;
    private TextView mTitleTextView;
    private TextView mDetailTextView;
    private TextView mButtonTextView;
    /**
     * Shared by all style calls; SRC_ATOP recolors the image's opaque pixels with the tint color
     * while keeping their alpha shape.
     */
    private PorterDuffColorFilter mColorFilter;

    public ToonEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ToonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        // Attaching with true makes the layout's views children of this FrameLayout, so the
        // findViewById calls below search them; any of the four ids missing from the layout leaves
        // its field null.
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_empty, this, true);
        mImageView = (ImageView)findViewById(R.id.iv_view_common_empty_image);
        mTitleTextView = (TextView)findViewById(R.id.tv_view_common_empty_title);
        mDetailTextView = (TextView)findViewById(R.id.tv_view_common_empty_detail);
        mButtonTextView = (TextView)findViewById(R.id.tv_view_common_empty_button);

        mColorFilter = new PorterDuffColorFilter(ThemeConfigUtil.getColor("nullView_imageTintColor"), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * 样式一：通用显示（图片、标题、描述）
     */
    public void setStyle1(Drawable image, String title, String detail) {

        // The tint is applied to the caller's drawable object itself. The 83dp top margin is set
        // only in this style and stays for later styles; the cast requires the image's parent in
        // the layout to be a LinearLayout.
        if(image != null) {
            image.setColorFilter(mColorFilter);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mImageView.getLayoutParams();
            params.setMargins(0, ScreenUtil.dp2px(83f), 0, 0);
            mImageView.setLayoutParams(params);

            mImageView.setBackground(image);
        }

        // An empty title or detail keeps the text already shown, whether it came from the layout
        // or from an earlier call.
        if(!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }

        if(!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
        }

        // The detail is made visible even when no detail text was passed, and the button is
        // hidden.
        mDetailTextView.setVisibility(View.VISIBLE);
        mButtonTextView.setVisibility(View.GONE);
    }

    /**
     * 样式二：点击操作（图片、标题、按钮）
     */
    public void setStyle2(Drawable image, String title, String buttonText, OnClickListener onClickListener) {

        if(image != null) {
            image.setColorFilter(mColorFilter);
            mImageView.setBackground(image);
        }

        // The title size is set even when no title is passed, and stays at 15dp for later styles
        // that don't set it, such as setStyle1 and setStyle4.
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        if(!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }

        // Hidden here; setStyle4 shows it again only when it is given detail text.
        mDetailTextView.setVisibility(View.GONE);

        // With no button text, the button's visibility and listener are left as they were, for
        // example hidden if setStyle1 ran before.
        if(!TextUtils.isEmpty(buttonText)) {
            mButtonTextView.setText(buttonText);
            mButtonTextView.setVisibility(View.VISIBLE);
            mButtonTextView.setOnClickListener(onClickListener);
        }

    }

    /**
     * 样式三：通用显示（图片、主标题、副标题）
     */
    public void setStyle3(Drawable image, String title, String detail) {

        if(image != null) {
            image.setColorFilter(mColorFilter);
            mImageView.setBackground(image);
        }

        // The 17dp size is applied only together with a title, so an empty title keeps the
        // previous size.
        if(!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
            mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        }

        if(!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
        }

        mDetailTextView.setVisibility(View.VISIBLE);
        mButtonTextView.setVisibility(View.GONE);
    }

    /**
     * 样式四：点击操作（图片、标题、副标题、按钮）
     */
    public void setStyle4(Drawable image, String title, String detail, String buttonText,
                          OnClickListener onClickListener) {

        if(image != null) {
            mImageView.setColorFilter(mColorFilter);
            mImageView.setBackground(image);
        }

        if(!TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }

        // Detail and button are only ever shown here, never hidden; an empty value leaves their
        // current visibility, so the result depends on the previous style.
        if(!TextUtils.isEmpty(detail)) {
            mDetailTextView.setText(detail);
            mDetailTextView.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(buttonText)) {
            mButtonTextView.setText(buttonText);
            mButtonTextView.setVisibility(View.VISIBLE);
            mButtonTextView.setOnClickListener(onClickListener);
        }
    }

    public void setNoNetwokStyle(OnClickListener onClickListener) {
        setNoNetwokStyle(null, null, null, onClickListener);
    }

    public void setNoNetwokStyle(Drawable imageNoNetwork, String noNetwork, String tryAgain, OnClickListener onClickListener) {
        // A null drawable falls back to the bundled no-network icon; the one-argument overload
        // uses resource defaults for all three values.
        if(imageNoNetwork == null)
            imageNoNetwork = getResources().getDrawable(R.drawable.icon_view_empty_no_network);

        imageNoNetwork.setColorFilter(mColorFilter);
        mImageView.setBackground(imageNoNetwork);

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        if(TextUtils.isEmpty(noNetwork)) {
            mTitleTextView.setText(R.string.empty_no_network);
        } else {
            mTitleTextView.setText(noNetwork);
        }

        // The detail line becomes the retry control: it is theme-colored, placed 15dp below the
        // title and given the click listener, while the separate button is hidden. The color,
        // margin and listener stay on the detail view after switching to another style.
        mDetailTextView.setTextColor(ThemeConfigUtil.getThemeColor());
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)mDetailTextView.getLayoutParams();
        params.setMargins(0, ScreenUtil.dp2px(15f), 0, 0);
        mDetailTextView.setLayoutParams(params);

        if(TextUtils.isEmpty(tryAgain)) {
            mDetailTextView.setText(R.string.empty_no_network_try_again);
        } else {
            mDetailTextView.setText(tryAgain);
        }
        mDetailTextView.setOnClickListener(onClickListener);

        mDetailTextView.setVisibility(View.VISIBLE);
        mButtonTextView.setVisibility(View.GONE);
    }

    public void setNoResultStyle(){
        setNoResultStyle(null, null);
    }

    public void setNoResultStyle(Drawable imageNoNetwork, String noNetwork){
        // imageNoNetwork and noNetwork carry the image and title for the no-result state; null or
        // empty values fall back to bundled resources.
        if(imageNoNetwork == null)
            imageNoNetwork = getResources().getDrawable(R.drawable.icon_view_empty_no_result);

        imageNoNetwork.setColorFilter(mColorFilter);
        mImageView.setBackground(imageNoNetwork);

        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        if(TextUtils.isEmpty(noNetwork)) {
            mTitleTextView.setText(R.string.empty_no_result);
        } else {
            mTitleTextView.setText(noNetwork);
        }

        // Only the image and title remain; detail and button are hidden.
        mDetailTextView.setVisibility(View.GONE);
        mButtonTextView.setVisibility(View.GONE);
    }
}
