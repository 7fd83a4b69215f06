/*
 * Builds and drives one page of the picture browser. Binding a view shows the bean's thumbnail at
 * once in a preview image, then asks ToonImageLoader for the full picture while a spinner turns.
 * On success the preview is hidden and the full bitmap scales into the PhotoView; on failure a
 * default image fills the preview. Screen size, its height-to-width ratio and two display configs
 * are computed once in static blocks and shared by every item.
 */
package com.syvero.content.business.view.picbrowser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.syvero.content.business.R;
import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.view.photoview.PhotoView;
import com.syvero.content.business.view.photoview.PhotoViewAttacher;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.ui.ScreenUtil;

import java.io.File;

public class PicBrowserPagerItem<T extends IPicBrowserBean> {

  private PhotoView                    mPicImg;
  private ImageView                    mLoadingView;
  private ImageView                    mPreviewImg;
  private View                         mRootView;
  private final T mData;
  private PicBrowserItemConfig.OnTapCallback<T>
                                       mOnTapCallback;
  private PicBrowserItemConfig.OnLongCallback<T>
                                       mOnLongCallback;
  private View.OnLongClickListener     mOnLongClickListener;
  private View.OnClickListener         mClickListener;

  private static final int             SCREEN_WIDTH;
  private static final int             SCREEN_HEIGHT;
  private static final float           WH_RATIO;

  private static final ToonDisplayImageConfig sBigLoadConfig;
  private static final ToonDisplayImageConfig sNormalLoadConfig;

  static {
    // If ScreenUtil has not yet measured the screen, it is initialised with the application
    // context first. The ratio divides two ints before storing a float: a 1080 by 1920 screen
    // gives 1920 / 1080 = 1, so WH_RATIO is 1.0, and a zero width gives 0.
    int width = ScreenUtil.widthPixels;
    int height = ScreenUtil.heightPixels;
    if (height == 0 || width == 0) {
      ScreenUtil.init((AppContextUtils.getAppContext()));
      width = ScreenUtil.widthPixels;
      height = ScreenUtil.heightPixels;
    }
    SCREEN_WIDTH = width;
    SCREEN_HEIGHT = height;
    WH_RATIO = (SCREEN_WIDTH != 0 ? SCREEN_HEIGHT / SCREEN_WIDTH : 0);
  }

  static {
    // Both configs share memory and disk caching, RGB_565 bitmaps and EXIF handling;
    // sBigLoadConfig loads with scale type NONE and sNormalLoadConfig with EXACTLY.
    ToonDisplayImageConfig.Builder builder = new ToonDisplayImageConfig.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .considerExifParams(true);
    sBigLoadConfig = builder.imageScaleType(ToonImageScaleType.NONE).build();
    sNormalLoadConfig = builder.imageScaleType(ToonImageScaleType.EXACTLY).build();
  }

  /**
   * Listeners are only created for callbacks that are present, so a missing callback leaves a null
   * listener on the views. The long-press listener returns true, marking the event as consumed.
   */
  public PicBrowserPagerItem(T data, PicBrowserItemConfig<T> itemConfig) {
    this.mData = data;
    if (itemConfig != null) {
      mOnTapCallback = itemConfig.getOnTapCallback();
      mOnLongCallback = itemConfig.getOnLongCallback();
      if (mOnLongCallback != null) {
        mOnLongClickListener = new View.OnLongClickListener() {
          @Override
          public boolean onLongClick(View v) {
            if (mOnLongCallback != null) {
              mOnLongCallback.onLongClick(v, mData);
            }
            return true;
          }
        };
      }
      if (mOnTapCallback != null) {
        mClickListener = new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mOnTapCallback != null) {
              mOnTapCallback.onTap(v, mData);
            }
          }
        };
      }
    }
  }

  public int getLayoutResId() {
    return R.layout.content_activity_pic_browser_item;
  }

  /**
   * Must be called after the view is inflated from getLayoutResId, as the adapter does; it starts
   * both the preview and the full-size load.
   */
  public void onBindView(View itemView) {
    this.mRootView = itemView;
    displayPic();
  }

  public void onDestroy() {
  }

  private void displayPic() {
    if (mRootView != null) {
      mPreviewImg = ((ImageView) mRootView.findViewById(R.id.content_pic_browser_item_preview));
      mPicImg = ((PhotoView) mRootView.findViewById(R.id.content_pic_browser_item_img));
      mLoadingView = (ImageView) mRootView.findViewById(R.id.content_pic_browser_item_loading);

      displayPreview();
      displayOriginPic();
    }
  }

  /**
   * Clears any earlier image first; with no bean or an empty thumbnail URL the preview stays
   * visible but blank.
   */
  private void displayPreview() {
    if (mPreviewImg != null) {
      mPreviewImg.setImageDrawable(null);
      mPreviewImg.setVisibility(View.VISIBLE);
      mPreviewImg.setOnClickListener(mClickListener);
      mPreviewImg.setOnLongClickListener(mOnLongClickListener);
      if (mData != null) {
        String thumbnailUrl = mData.getThumbnailUrl();
        if (!TextUtils.isEmpty(thumbnailUrl)) {
          ToonImageLoader.getInstance().displayImage(thumbnailUrl, mPreviewImg, sNormalLoadConfig);
        }
      }
    }
  }

  private void displayOriginPic() {
    if (mPicImg != null) {
      mPicImg.setImageDrawable(null);
      // Hidden until the full picture arrives; taps on it go through the photo tap listener
      // instead of a click listener.
      mPicImg.setVisibility(View.GONE);
      mPicImg.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {
          if (mOnTapCallback != null) {
            mOnTapCallback.onTap(view, mData);
          }
        }
      });
      mPicImg.setOnLongClickListener(mOnLongClickListener);
      if (mData != null) {
        int height = mData.getHeight();
        int width = mData.getWidth();
        // Integer division again: a 1000 by 3000 picture gives 3, above a WH_RATIO of 1.0, so it
        // loads unscaled with sBigLoadConfig. A 1000 by 800 picture gives 0 and gets
        // sNormalLoadConfig, as does a zero width.
        int whRatio = (width != 0 ? height / width : 0);
        ToonDisplayImageConfig config = whRatio > WH_RATIO? sBigLoadConfig
            :sNormalLoadConfig;
        String imgUrl = mData.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {
          File file = new File(imgUrl);
          if (file.exists()) {
            imgUrl = "file://" + imgUrl;
          }
        }
        // loadImage is used rather than displayImage, so the bitmap only reaches mPicImg through
        // showOriginPic in onLoadingComplete.
        ToonImageLoader.getInstance().loadImage(imgUrl, config,
            new ToonImageLoaderListener() {
          @Override
          public void onLoadingStarted(String imageUri, View view) {
            onPicLoadStart();
          }

          @Override
          public void onLoadingFailed(String imageUri, View view) {
            onPicLoadFail();
          }

          @Override
          public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            onPicLoadSuccess();
            showOriginPic(loadedImage);
          }

          @Override
          public void onLoadingCancelled(String imageUri, View view) {
            onPicLoadCancel();
          }
        });
      }
    }
  }

  private void onPicLoadStart() {
    showLoadAnimation(mLoadingView);
  }

  private void onPicLoadSuccess() {
    stopLoadAnimation(mLoadingView);
  }

  private void onPicLoadCancel() {
    stopLoadAnimation(mLoadingView);
  }

  /**
   * Puts the preview back in view and replaces the thumbnail with the default image.
   */
  private void onPicLoadFail() {
    stopLoadAnimation(mLoadingView);
    mPreviewImg.setVisibility(View.VISIBLE);
    mPreviewImg.setImageResource(R.drawable.default_app_iamge);
  }

  protected void showOriginPic(Bitmap bitmap) {
    mPreviewImg.setVisibility(View.GONE);
    showPicAnim(mPicImg);
    mPicImg.setImageBitmap(bitmap);
  }

  protected void showPicAnim(View photoView) {
    if (photoView != null) {
      // Grows from 30% to full size about the parent's centre over 300 ms at a constant rate; the
      // view is made visible right after the animation starts.
      ScaleAnimation animation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f,
          Animation.RELATIVE_TO_PARENT, 0.5f,
          Animation.RELATIVE_TO_PARENT, 0.5f);
      animation.setInterpolator(new LinearInterpolator());
      animation.setDuration(300);
      photoView.startAnimation(animation);
      photoView.setVisibility(View.VISIBLE);
    }
  }

  protected void showLoadAnimation(View loadingView) {
    if (loadingView != null) {
      // One full turn about the view's own centre every 1000 ms, repeating until stopLoadAnimation
      // clears it.
      RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
          Animation.RELATIVE_TO_SELF, 0.5f,
          Animation.RELATIVE_TO_SELF, 0.5f);
      rotateAnimation.setRepeatCount(Animation.INFINITE);
      rotateAnimation.setDuration(1000);
      loadingView.startAnimation(rotateAnimation);
      loadingView.setVisibility(View.VISIBLE);
    }
  }

  protected void stopLoadAnimation(View loadingView) {
    if (loadingView != null) {
      loadingView.clearAnimation();
      loadingView.setVisibility(View.GONE);
    }
  }

  /**
   * Detaches the drawable before recycling, so the view no longer holds the bitmap when it is
   * recycled; only BitmapDrawable bitmaps not already recycled are recycled.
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
