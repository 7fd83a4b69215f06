/*
 * Builds a white row with an avatar on the left, a title and a one-line subtitle beside it, and a
 * small jump arrow at the end. Children are created and positioned once in init, and the setters
 * only change content. The avatar comes either from a drawable resource through setHead or from a
 * remote image through loadHead.
 */
package com.syvero.taccount.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.taccount.R;
import com.syvero.taccount.utils.LayoutHelper;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.view.ShapeImageView;

public class HeadTitleView extends FrameLayout {

    private ShapeImageView headView;
    private AppCompatTextView title;
    private AppCompatTextView subTitle;

    public HeadTitleView(Context context) {
        this(context, null);
    }

    public HeadTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        init();
    }

    private void init() {
        headView = new ShapeImageView(getContext());
        headView.changeShapeType(1);
        headView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        title = new AppCompatTextView(getContext());
        title.setTextColor(0xff222222);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        subTitle = new AppCompatTextView(getContext());
        subTitle.setTextColor(0xff8e8e93);
        subTitle.setSingleLine();
        subTitle.setEllipsize(TextUtils.TruncateAt.END);
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        AppCompatImageView jumpView = new AppCompatImageView(getContext());
        jumpView.setImageResource(R.drawable.taccount_ic_jump);
        // The title and subtitle start at a left offset of 82, which clears the avatar: 16 margin
        // plus 50 width plus a 16 gap, in the same units LayoutHelper uses for the avatar.
        addView(headView, LayoutHelper.createFrame(50, 50, Gravity.CENTER_VERTICAL, 16, 0, 0, 0));
        addView(title, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, 25, Gravity.NO_GRAVITY, 82, 11, 0, 0));
        // The right margin of 32 keeps the subtitle clear of the arrow, which is 6 wide with a 16
        // end margin. Longer text is cut with an ellipsis.
        addView(subTitle, LayoutHelper.createFrame(LayoutParams.MATCH_PARENT, 21, Gravity.NO_GRAVITY, 82, 42, 32, 0));
        addView(jumpView, LayoutHelper.createFrame(6, 10, Gravity.END | Gravity.CENTER_VERTICAL, 0,0,16,0));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    public void setHead(@DrawableRes int res) {
        headView.setImageResource(res);
    }

    /**
     * Uses the person icon while loading, for an empty url and on failure, and caches the loaded
     * image in memory and on disk.
     */
    public void loadHead(String url) {
        ToonDisplayImageConfig.Builder builder = new ToonDisplayImageConfig.Builder();
        builder.cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .showImageForEmptyUri(R.drawable.taccount_ic_person)
                .showImageOnLoading(R.drawable.taccount_ic_person)
                .showImageOnFail(R.drawable.taccount_ic_person);

        ToonImageLoader.getInstance().displayImage(url, headView, builder.build());
    }
}
