/*
 * Shows a centred horizontal row of ImageView dots, one per picture, with the selected dot drawn
 * with one background and the rest with another. setState rebuilds the row whenever the count
 * differs from mTotalSize. Otherwise it only moves the selection through setSelected, which swaps
 * two backgrounds and updates mCurrentIndex. Dot drawables and spacing come from the
 * PicIndicatorView XML attributes.
 */
package com.syvero.content.business.view.picbrowser;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.business.R;
import com.syvero.tutils.ui.ScreenUtil;

public class PicIndicatorView extends LinearLayout {

  private int                       mTotalSize;
  /**
   * Stays -1 until setState first builds dots; setSelected refuses to act while it is negative.
   */
  private int                       mCurrentIndex = -1;
  private int                       mSelectedResId;
  private int                       mUnSelectedResId;

  /**
   * Read from the rightMargin attribute and passed through ScreenUtil.dp2px before use as the gap
   * between dots.
   */
  private int                       mIntervalWidth;

  public PicIndicatorView(Context context) {
    this(context, null);
  }

  public PicIndicatorView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PicIndicatorView(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Missing attributes give 0, and createAnchor leaves a dot without a background when its
    // resource is 0.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
        .PicIndicatorView);
    mSelectedResId = typedArray.getResourceId(R.styleable
        .PicIndicatorView_selectedSrc, 0);
    mUnSelectedResId = typedArray.getResourceId(R.styleable
        .PicIndicatorView_unselectedSrc, 0);
    mIntervalWidth = (int) typedArray.getDimension(R.styleable
        .PicIndicatorView_rightMargin, 0);
    typedArray.recycle();
    // Width and height are forced to wrap content whatever the layout set.
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    if (layoutParams == null) {
      layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
          LayoutParams.WRAP_CONTENT);
    } else {
      layoutParams.width = LayoutParams.WRAP_CONTENT;
      layoutParams.height = LayoutParams.WRAP_CONTENT;
    }
    setLayoutParams(layoutParams);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_HORIZONTAL);
  }

  public void setState(int totalSize) {
    setState(totalSize, 0);
  }

  public void setState(int totalSize, int selectedIndex) {
    // Hidden when there are no pictures or the index is past the end: a total of 5 with index 5
    // gives GONE.
    if (totalSize > 0 && selectedIndex < totalSize) {
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
    // Example: building 3 dots with index 1 makes dot 1 selected and dots 0 and 2 unselected, with
    // the gap after dots 0 and 1 only.
    if (mTotalSize != totalSize) {
      removeAllViews();
      mCurrentIndex = selectedIndex;
      for (int i = 0; i < totalSize; i++) {
        ImageView anchor = createAnchor(i == selectedIndex ? mSelectedResId
            : mUnSelectedResId);
        LayoutParams params = createLayoutParam();
        if (i < totalSize - 1) {
          params.rightMargin = ScreenUtil.dp2px(mIntervalWidth);
        }
        addView(anchor, params);
      }
      mTotalSize = totalSize;
    } else {
      setSelected(selectedIndex);
    }
  }

  public boolean setSelected(int selectedIndex) {
    boolean result = false;
    int childCount = getChildCount();
    // A negative index passes this test, but getChildAt then returns null and nothing changes; the
    // result is true only when both dots were found and swapped.
    if (selectedIndex < childCount && mCurrentIndex >= 0) {
      int currentIndex = mCurrentIndex;
      View view = getChildAt(currentIndex);
      ImageView currentAnchor = (view instanceof ImageView ? (ImageView ) view : null);
      view = getChildAt(selectedIndex);
      ImageView nextAnchor = (view instanceof ImageView ? (ImageView ) view : null);
      if (currentAnchor != null && nextAnchor != null) {
        currentAnchor.setBackground(getResources().getDrawable(mUnSelectedResId));
        nextAnchor.setBackground(getResources().getDrawable(mSelectedResId));
        mCurrentIndex = selectedIndex;
        result = true;
      }
    }
    return result;
  }

  public boolean removeAnchor(int index) {
    boolean result = false;
    int childCount = getChildCount();
    // mTotalSize and mCurrentIndex are left unchanged here, so a later setState with the old count
    // takes the setSelected path rather than rebuilding.
    if (index < childCount) {
      View view = getChildAt(index);
      ImageView anchor = (view instanceof ImageView ? ((ImageView ) view) : null);
      if (anchor != null) {
        removeView(anchor);
        releasePic(anchor);
        result = true;
      }
    }
    return result;
  }

  @NonNull
  private ImageView createAnchor(@DrawableRes int drawableRes) {
    ImageView imgView = new ImageView(getContext());
    if (drawableRes != 0) {
      imgView.setBackground(getResources().getDrawable(drawableRes));
    }
    return imgView;
  }

  @NonNull
  private LayoutParams createLayoutParam() {
    LayoutParams params = new LayoutParams(LayoutParams
        .WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    return params;
  }

  /**
   * Clears the image drawable first, then recycles its bitmap only if it is a BitmapDrawable
   * bitmap not already recycled.
   */
  private static void releasePic(ImageView imageView) {
    if (imageView != null) {
      Drawable drawable = imageView.getDrawable();
      imageView.setImageDrawable(null);
      if (drawable != null && drawable instanceof BitmapDrawable) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap != null && !bitmap.isRecycled()) {
          bitmap.recycle();
        }
      }
    }
  }
}
