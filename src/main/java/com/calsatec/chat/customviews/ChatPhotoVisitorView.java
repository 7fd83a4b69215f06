/*
 * Shows one chat image message full-screen: the thumbnail flies out from the rectangle given at
 * construction, then the full image replaces it. setImageBean must be called after construction;
 * it reads the image size and calls showPhoto, which picks the best local or remote source and
 * loads the thumbnail. scalePhotoAnim then runs the entry animation, and when it ends displayImage
 * loads the full image into the zoomable PhotoView, or into the ScaleImageView for very long
 * images. A loaded image gets a save button, a long-press dialog and an optional original-image
 * download through the shared callback, and new local paths are written back into the stored
 * message. Taps on any image layer go to exitPhotoVisitor, which reverses the animation and
 * reports to the PhotoTapListener.
 */
package com.calsatec.chat.customviews;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.customviews.ScaleImageView.ImageSource;
import com.calsatec.chat.customviews.ScaleImageView.ImageViewState;
import com.calsatec.chat.customviews.ScaleImageView.ScaleImageView;
import com.calsatec.chat.customviews.photoview.PhotoView;
import com.calsatec.chat.customviews.photoview.PhotoViewAttacher;
import com.calsatec.chat.interfaces.PhotoTapListener;
import com.calsatec.chat.model.ChatBaseModel;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.syvero.toon.imageloader.compress.BitmapUtils;
import com.calsatec.module.utils.MessageThumbUtils;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.module.utils.icloud.MD5Utils;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.message.CTNMessage;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class ChatPhotoVisitorView extends RelativeLayout {

    private static final String TAG = ChatPhotoVisitorView.class.getSimpleName();
    /**
     * Extra key of the Intent sent on the bus after this view's first successful full-image load;
     * its value is always true.
     */
    public static final String REFRESH_CHAT_LIST = "refresh_chat_list";

    /**
     * Options for the full image; displayImage changes this same builder in place on every call,
     * so each call must set scale type and disk caching again.
     */
    private ToonDisplayImageConfig.Builder builder;
    /**
     * Options for the thumbnail load in showPhoto; it is never changed after initView.
     */
    private ToonDisplayImageConfig.Builder mThumbConfig;
    private PhotoView mPhotoView;
    private ScaleImageView mLargePhotoView;
    private ImageView picDownload;
    private ProgressBar mProgressBar;
    private ImageView mThumbPhotoView;
    /**
     * Set in showPhoto when the longer side divided by the shorter side (integer division) is
     * above 3; it chooses between the two full-image views.
     */
    private boolean isBigLong;//是否是长图
    /**
     * Width and height of the tapped thumbnail; used as the start size of the flight animation and
     * as divisors when computing the zoom factor.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Subtracted from the vertical origin; 0 on KitKat and later.
     */
    private int mStatusBarHeight;
    private int mXLocation;
    private int mYLocation;
    /**
     * Position of the item that was tapped to open the viewer; only a view whose position matches
     * it runs the thumbnail flight animation.
     */
    private int mIndex;
    private PhotoTapListener mPhotoTapListener;
    private CommonBody.ImageBody mImageBean;
    //第一次加载图片成功时，通知刷新会话列表
    private boolean mIsFirstLoad = true;

    private CTNMessage mMessageBean;
    /**
     * Pixel size taken from the image body; it decides isBigLong and the minimum scale type of the
     * long-image view.
     */
    private int mImgWidth;
    private int mImgHeight;
    /**
     * While this dialog is showing, taps on the image do not close the viewer.
     */
    private MultiVerticLineDialog lineDialog;
    /**
     * True when the original download was started by a save action, so onFinish also shows the
     * saved prompt and runs a media scan; false when the original-size label started it.
     */
    private boolean isTip;
    private TextView picOrigin;
    /**
     * Cast to Activity when a QR code is recognized, so the view must be built with an Activity
     * for that menu item.
     */
    private Context mContext;

    public ChatPhotoVisitorView(Context context) {
        this(context, null, 0);
    }

    public ChatPhotoVisitorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and both load configs exist before
     * any other setup.
     */
    private ChatPhotoVisitorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    /**
     * Records where the tapped thumbnail sits on screen, its size, and which position it belongs
     * to, so the entry and exit animations can start and end there.
     */
    public ChatPhotoVisitorView(Context context, int width, int height, int x, int y, int index) {
        this(context, null, 0);
        mWidth = width;
        mHeight = height;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarHeight = 0;
        } else {
            mStatusBarHeight = ScreenUtil.getStatusBarHeight();
        }
        mXLocation = x;
        // The origin is moved up by the status bar height but never goes below 0; for example y 50
        // with a status bar of 75 gives 0.
        mYLocation = y - mStatusBarHeight >= 0 ? y - mStatusBarHeight : 0;
        mIndex = index;
    }

    /**
     * Stores the message, then returns early if the message is null or its body is not an image
     * body; in those cases no tap listeners are set and nothing loads. Otherwise it copies the
     * image size and listener and starts showPhoto.
     */
    public void setImageBean(CTNMessage messageBean, final int position, PhotoTapListener photoTapListener) {
        if (messageBean == null) {
            IMLog.log_d(TAG, "messageBean is null");
            return;
        }
        mMessageBean = messageBean;
        if (!isImageBody(messageBean.getMsgBody())) {
            IMLog.log_e(TAG, "msgbody is not ImageBody");
            return;
        }
        mImageBean = (CommonBody.ImageBody) messageBean.getMsgBody();
        if (mImageBean == null) {
            IMLog.log_d(TAG, "messageBean is mImageBean");
            return;
        }
        mImgWidth = mImageBean.getW();
        mImgHeight = mImageBean.getH();
        mPhotoTapListener = photoTapListener;
        showPhoto(position);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.chat_photo_visitor_view, this);
        mPhotoView = (PhotoView) view.findViewById(R.id.photoview);
        mLargePhotoView = (ScaleImageView) view.findViewById(R.id.large_photo_view);
        // The long-image view is given a software layer as soon as it is inflated.
        mLargePhotoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        picOrigin = (TextView) view.findViewById(R.id.pic_origin);
        picDownload = (ImageView) view.findViewById(R.id.pic_download);
        mThumbPhotoView = (ImageView) view.findViewById(R.id.small_photo_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.emptv_progress);

        // Both configs start the same: black placeholders for loading, empty and failed URIs,
        // memory and disk cache, RGB_565 bitmaps and exact scaling.
        builder = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.color_000000)
                .showImageForEmptyUri(R.color.color_000000)
                .showImageOnFail(R.color.color_000000)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true);
        mThumbConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.color.color_000000)
                .showImageForEmptyUri(R.color.color_000000)
                .showImageOnFail(R.color.color_000000)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true);
    }

    /**
     * 点击图片显示大图的时候用的load方式
     */
    private void showPhoto(final int position) {

        // Every visible layer leads to exitPhotoVisitor, so a tap anywhere closes the viewer no
        // matter which layer is currently shown.
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                exitPhotoVisitor(position);
            }
        });

        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                exitPhotoVisitor(position);
            }
        });

        mLargePhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPhotoVisitor(position);
            }
        });

        mThumbPhotoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPhotoVisitor(position);
            }
        });

        int maxImg = Math.max(mImgWidth, mImgHeight);
        int minImg = Math.min(mImgWidth, mImgHeight);
        // Guards the division below against a missing dimension; 300x1200 gives 1200/300 = 4 and
        // is treated as long, but 1000x300 gives 3 and is not.
        if (minImg == 0) minImg = 1;
        isBigLong = (maxImg / minImg) > 3;
        //大图尺寸直接使用屏幕宽高
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.widthPixels, ScreenUtil.heightPixels);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mPhotoView.setLayoutParams(layoutParams);
        String loadUrl = null;

        // 1： 本地原图，2： 本地大图，3： webUrl原图
        if (!TextUtils.isEmpty(mImageBean.getImagePath())
                && new File(mImageBean.getImagePath()).exists()) {
            loadUrl = "file://" + mImageBean.getImagePath();
        } else if (!TextUtils.isEmpty(mImageBean.getBigImagePath())
                && new File(mImageBean.getBigImagePath()).exists()) {
            loadUrl = "file://" + mImageBean.getBigImagePath();
        } else if (mImageBean.getUrl() != null && mImageBean.getUrl().startsWith("http")) {
            loadUrl = mImageBean.getUrl();
        }
        // Hides the layer that will not be used, so scalePhotoAnim only has to reveal the chosen
        // one.
        if (isBigLong) {
            mPhotoView.setVisibility(GONE);
        } else {
            mLargePhotoView.setVisibility(GONE);
        }

        // 缩略图，1：本地缩略图，2：webUrl缩略图
        String thumbUrl = null;
        // A local thumbnail file wins over the thumbnail URL.
        if (!TextUtils.isEmpty(mImageBean.getThumbImagePath())
                && new File(mImageBean.getThumbImagePath()).exists()) {
            thumbUrl = "file://" + mImageBean.getThumbImagePath();
        } else if (!TextUtils.isEmpty(mImageBean.getThumbImageUrl())) {
            thumbUrl = mImageBean.getThumbImageUrl();
        }
        //如果没有缩略图，webUrl计算缩略图
        if (TextUtils.isEmpty(thumbUrl) && !TextUtils.isEmpty(mImageBean.getUrl())) {
            if (mImageBean.isOriginal()) {
                // 上传原图
                thumbUrl = MessageThumbUtils.getOriginalImgThumbUrl(mImageBean.getUrl());
            } else {
                // 上传非原图
                thumbUrl = MessageThumbUtils.getImgThumbUrl(mImageBean.getUrl());
            }
        }
        // A final copy is needed so the listener callbacks can read it.
        final String finalLoadUrl = loadUrl;
        //load缩略图
        ChatUtils.getInstance().showPic(thumbUrl, mThumbPhotoView, mThumbConfig, new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String str, View view) {
                IMLog.log_i(TAG, "loading image failed:str " + str);
                // A failed thumbnail still goes on to the animation, so the full image is still
                // tried.
                photoLoadFail(position);
                scalePhotoAnim(finalLoadUrl, isBigLong, position);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                scalePhotoAnim(finalLoadUrl, isBigLong, position);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                photoLoadCancel();
            }
        });

    }

    /**
     * Entry animation, 300 ms. For the tapped item, the thumbnail is placed at its recorded origin
     * and size, then moved to the centre and scaled to fill the screen. For other items, the
     * full-image layer is scaled up from nothing. The full image is only loaded in onAnimationEnd.
     */
    private void scalePhotoAnim(final String loadUrl, final boolean isBigLong, final int position) {
        final RelativeLayout.LayoutParams layoutParams = (LayoutParams) mThumbPhotoView.getLayoutParams();
        mThumbPhotoView.setVisibility(VISIBLE);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        if (mIndex == position) {
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            mThumbPhotoView.setLayoutParams(layoutParams);

            mThumbPhotoView.setX(mXLocation);
            mThumbPhotoView.setY(mYLocation);

            // Target is the centre for the thumbnail's own size; on a 1080x1920 screen with a
            // 200x400 thumbnail, x goes to (1080-200)/2 = 440 and y to (1920-0-400)/2 = 760.
            ObjectAnimator translationX = ObjectAnimator.ofFloat(mThumbPhotoView, "translationX",
                    mXLocation, (ScreenUtil.widthPixels - mWidth) / 2);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mThumbPhotoView, "translationY",
                    mYLocation, (ScreenUtil.heightPixels - mStatusBarHeight - mHeight) / 2);

            // Fit to width first, and to height for tall thumbnails that would overflow; 1080/200
            // gives 5.4, 5.4*400 = 2160 > 1920, so the factor becomes 1920/400 = 4.8.
            float scalSize = (float) ScreenUtil.widthPixels / mWidth;
            if (mWidth < mHeight && scalSize * mHeight > ScreenUtil.heightPixels) {
                scalSize = (float) ScreenUtil.heightPixels / mHeight;
            }

            ObjectAnimator translationSX = ObjectAnimator.ofFloat(mThumbPhotoView, "scaleX", 1, scalSize);
            ObjectAnimator translationSY = ObjectAnimator.ofFloat(mThumbPhotoView, "scaleY", 1, scalSize);
            set.play(translationX).with(translationY).with(translationSX).with(translationSY);
        } else {
            // Non-tapped items keep the thumbnail as a centred square a quarter of the screen
            // width wide, behind the full image that grows in.
            layoutParams.width = ScreenUtil.widthPixels / 4;
            layoutParams.height = ScreenUtil.widthPixels / 4;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mThumbPhotoView.setLayoutParams(layoutParams);
            if (isBigLong) {
                mLargePhotoView.setVisibility(VISIBLE);
            } else {
                mPhotoView.setVisibility(VISIBLE);
            }
            ObjectAnimator translationSX = ObjectAnimator.ofFloat(isBigLong ? mLargePhotoView : mPhotoView, "scaleX", 0, 1);
            ObjectAnimator translationSY = ObjectAnimator.ofFloat(isBigLong ? mLargePhotoView : mPhotoView, "scaleY", 0, 1);
            set.play(translationSX).with(translationSY);
        }
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The full image is loaded only after the animation ends, so it never replaces the
                // thumbnail in the middle of the flight.
                displayImage(loadUrl, isBigLong, position);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.start();
    }

    /**
     * Loads the full image into mPhotoView with the shared builder. Long images are not scaled by
     * the loader; others are scaled exactly. Any non-empty URL that does not start with http only
     * gets a memory cache. On success it sets up the original-size label and hands the bitmap to
     * the right view.
     */
    private void displayImage(final String loadUrl, final boolean isBigLong, final int position) {
        ToonDisplayImageConfig.Builder options;
        if (isBigLong) {
            options = builder.imageScaleType(ToonImageScaleType.NONE)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565);
        } else {
            options = builder.imageScaleType(ToonImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565);
        }
        //本地图片只做内存缓存
        if (!TextUtils.isEmpty(loadUrl) && !loadUrl.startsWith("http")) {
            options = builder.imageScaleType(isBigLong ? ToonImageScaleType.NONE : ToonImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .bitmapConfig(Bitmap.Config.RGB_565);
        }
        ChatUtils.getInstance().showPic(loadUrl, mPhotoView, options, new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String str, View view) {
                photoLoadStart();
            }

            @Override
            public void onLoadingFailed(String str, View view) {
                IMLog.log_i(TAG, "loading image failed:url " + str);
                photoLoadFail(position);
            }

            @Override
            public void onLoadingComplete(String str, View view, Bitmap loadedImage) {
                //展示与下载原图的按钮
                if (mImageBean.isOriginal()
                        && !TextUtils.isEmpty(loadUrl)
                        && (TextUtils.isEmpty(mImageBean.getImagePath()) || !new File(mImageBean.getImagePath()).exists())) {
                    // 本地没有原图
                    picOrigin.setCompoundDrawables(null, null, null, null);
                    picOrigin.setText(mContext.getResources().getString(R.string.pic_orginal, Formatter.formatFileSize(mContext, mImageBean.getSize())));
                    picOrigin.setVisibility(VISIBLE);
                    picOrigin.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A download started from this label does not show the saved prompt
                            // when it finishes.
                            isTip = false;
                            downLoadOriginal();
                        }
                    });
                } else {
                    picOrigin.setVisibility(View.GONE);
                }

                // A null bitmap leaves both image views unset and skips photoLoadSuccess.
                if (loadedImage != null) {
                    if (isBigLong) {
                        // Wide long images get minimum scale type 1, tall ones get 3.
                        if (mImgWidth > mImgHeight) {
                            mLargePhotoView.setMinimumScaleType(1);
                        } else {
                            mLargePhotoView.setMinimumScaleType(3);
                        }
                        // Integer zoom from screen width to bitmap width, never below 1; a 400 px
                        // wide bitmap on a 1080 screen gives 2 (max 4), and a 1200 px one gives 0,
                        // which becomes 1.
                        int scale = ScreenUtil.widthPixels / loadedImage.getWidth();
                        if (scale <= 0) {
                            scale = 1;
                        }
                        mLargePhotoView.setMinScale(scale);
                        mLargePhotoView.setMaxScale(scale * 2);
                        // The long image goes into the ScaleImageView from the already-decoded
                        // bitmap, not from the URL.
                        mLargePhotoView.setImage(ImageSource.cachedBitmap(loadedImage), new ImageViewState(0.5f, new PointF(0, 0), 0));
                        photoLoadSuccess(mLargePhotoView, loadedImage);
                    } else {
                        photoLoadSuccess(mPhotoView, loadedImage);
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                photoLoadCancel();
            }
        });
    }

    /**
     * Single download callback shared by the original-size label and the save action; it drives
     * the label text and, when done, reloads the image from the saved file.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onStart(int referenceId) {
            super.onStart(referenceId);
            picDownload.setVisibility(View.GONE);
        }

        @Override
        public void onProgress(int referenceId, long downloadedSize, long totalSize) {
            // Shows the percentage as a whole number; 512 of 2048 bytes gives 25%.
            picOrigin.setText(String.format(mContext.getResources().getString(R.string.tnt_balance1_text), (int) ((downloadedSize * 100L) / totalSize) + "%"));
        }

        @Override
        public void onFail(int referenceId, int errorCode, String errorMsg) {
            IMLog.log_e(TAG, "on failed:" + referenceId);
            ToastUtil.showTextViewPrompt(getContext().getString(R.string.message_no_net_hint));

            // A failure shows the no-network prompt and then resets the label the same way a
            // cancel does.
            onCancel(referenceId);
        }

        // Resets the label to the original-size text and clears the icon that marks a running
        // download.
        @Override
        public void onCancel(int referenceId) {
            picOrigin.setCompoundDrawables(null, null, null, null);
            picOrigin.setText(mContext.getResources().getString(R.string.pic_orginal, Formatter.formatFileSize(mContext, mImageBean.getSize())));
        }

        // Shows a done text, and 1.5 s later hides the label and brings back the save button. It
        // then stores the local path on the image body, reloads the full image from that file and
        // writes the path to the database.
        @Override
        public void onFinish(int referenceId, String localPath) {
            picOrigin.setCompoundDrawables(null, null, null, null);
            picOrigin.setText("已完成");
            picOrigin.postDelayed(new Runnable() {
                @Override
                public void run() {
                    picOrigin.setVisibility(GONE);
                    picDownload.setVisibility(VISIBLE);
                }
            }, 1500);

            mImageBean.setImagePath(localPath);
            // Passes mIndex as the position, so a failure here is treated as the tapped item and
            // shows the toast.
            displayImage("file://" + localPath, isBigLong, mIndex);
            updateDb(localPath);
            if (isTip) {
                ToastUtil.showTextViewPrompt(mContext.getString(R.string.save_to_local_space) + CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA);
                CameraUtils.refreshingMediaScanner(mContext, mImageBean.getImagePath());
            }
        }
    };

    /**
     * 下载原图
     */
    private void downLoadOriginal() {
        // Toggles the original download. If the label's right-hand icon is set, a download is
        // running and is cancelled. Otherwise a new one starts into the camera directory, under a
        // name built from the MD5 of the URL, or from its hashCode if MD5 is unavailable.
        File file = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA);
        if (!file.exists()) file.mkdirs();//如果没有目录，创建目录
        if (mMessageBean == null || mImageBean == null) {
            return;
        }
        String filePath = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/save_";
        try {
            filePath += MD5Utils.md5ReStr(mImageBean.getUrl().getBytes()) + ".jpg";
        } catch (NoSuchAlgorithmException e) {
            filePath += mImageBean.getUrl().hashCode() + ".jpg";
        }

        Drawable drawable = getResources().getDrawable(R.drawable.pic_x);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The right compound drawable is the only in-progress marker; it is set when a download
        // starts and cleared by every cancel, failure and finish path.
        if (picOrigin.getCompoundDrawables()[2] != null) {
            picOrigin.setText(mContext.getResources().getString(R.string.pic_orginal, Formatter.formatFileSize(mContext, mImageBean.getSize())));
            picOrigin.setCompoundDrawables(null, null, null, null);
            ICloudManager.getInstance().cancelDownLoadFile(mImageBean.getUrl());
            int id = ICloudManager.getInstance().getDownLoadIdentifier(mImageBean.getUrl());
            if (callback != null) {
                callback.onCancel(id);
            }
        } else {
            picOrigin.setCompoundDrawables(null, null, drawable, null);
            picOrigin.setText("0");
            File fileTar = new File(filePath);
            // A saved file of exactly the expected size counts as already downloaded; onFinish
            // then runs at once with id -1 and no network request. A partial file is deleted
            // first.
            if (fileTar.exists() && fileTar.length() == mImageBean.getSize()) {
                callback.onFinish(-1, filePath);
            } else {
                FileUtils.delete(fileTar);
                ICloudManager.getInstance().downLoadFile(mImageBean.getUrl(), filePath, callback);
            }
        }
    }

    private void photoLoadStart() {
        mProgressBar.setVisibility(VISIBLE);
    }

    /**
     * Shows the thumbnail again as a fallback; only the tapped item shows the no-network prompt,
     * so pages loading nearby stay quiet.
     */
    private void photoLoadFail(int position) {
        mThumbPhotoView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
        if (mIndex == position) {
            ToastUtil.showTextViewPrompt(getContext().getString(R.string.message_no_net_hint));
        }
    }

    /**
     * Hides the spinner and thumbnail, shows the given view, and points the save button and
     * long-press at this bitmap. On a background thread it also records a big-image path in the
     * stored message if none is set yet.
     */
    private void photoLoadSuccess(final View photoView, final Bitmap loadedImage) {
        mProgressBar.setVisibility(GONE);
        mThumbPhotoView.setVisibility(GONE);
        picDownload.setVisibility(VISIBLE);
        picDownload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMethod(loadedImage);
            }
        });

        if (loadedImage != null) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    ChatBaseModel chatBaseModel = new ChatBaseModel();
                    // The message is read fresh from the database by session and message id, not
                    // taken from mMessageBean, and the change is written back with updateAddition.
                    CTNMessage messageInfo = chatBaseModel
                            .getChatMsgByMsgId(ChatUtils.getSession(mMessageBean.getType(), mMessageBean.getMyTmail(), mMessageBean.getTalkerTmail()), mMessageBean.getMsgId());
                    if (messageInfo == null) return;
                    if (!isImageBody(messageInfo.getMsgBody())) {
                        IMLog.log_e(TAG, "msgbody is not ImageBody");
                        return;
                    }
                    CommonBody.ImageBody messageImgInfo = (CommonBody.ImageBody) messageInfo.getMsgBody();

                    if (messageImgInfo != null
                            && TextUtils.isEmpty(messageImgInfo.getBigImagePath())) {
                        // The path is the URL's hashCode inside the app cache directory.
                        String path = CommonConfig.Tmail_File_Path.DIR_APP_CACHE + "/" + messageImgInfo.getUrl().hashCode();
                        messageImgInfo.setBigImagePath(path);
                        new ChatBaseModel().updateAddition(messageInfo);
                    }
                }
            });
        }

        photoView.setVisibility(VISIBLE);
        photoView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (loadedImage != null) {
                    Matrix matrix = new Matrix();
                    // The QR code is decoded from a half-size copy, so a 2000x1000 bitmap is
                    // scanned at 1000x500; the same copy is what the dialog saves.
                    matrix.setScale(0.5f, 0.5f);
                    Bitmap tempBm = Bitmap.createBitmap(loadedImage, 0, 0,
                            loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
                    String qrcodeUri = MessageModel.getInstance().decodeBitmap(tempBm);
                    // The recognize item is offered only when decoding returned a non-empty
                    // result.
                    if (TextUtils.isEmpty(qrcodeUri)) {
                        showDialog(false, null, tempBm);
                    } else {
                        showDialog(true, qrcodeUri, tempBm);
                    }
                }
                return true;
            }
        });
        // The refresh event is sent at most once per view instance.
        if (mIsFirstLoad) {
            mIsFirstLoad = false;
            RxBus.getInstance().send(new Intent().putExtra(REFRESH_CHAT_LIST, true));
        }
    }

    private void photoLoadCancel() {
        mProgressBar.setVisibility(GONE);
    }

    private void recognizeQRcode(Activity context, String qrcodeUri) {
        MessageModel.getInstance().dealDecodeUrl(context, qrcodeUri, "");
    }

    /**
     * Item 0 always saves and item 1 exists only when a QR code was found, so the position maps
     * directly to the action. The dialog closes after any item.
     */
    private void showDialog(boolean isShowRecognize, final String qrcodeUri, final Bitmap bitmap) {
        lineDialog = new MultiVerticLineDialog(mContext);
        List<String> dataList = new ArrayList<String>();
        dataList.add(mContext.getString(R.string.pic_save));
        if (isShowRecognize) {
            dataList.add(mContext.getString(R.string.recognize_qrcode_photo));
        }
        lineDialog.setItemData(dataList, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        saveMethod(bitmap);
                        break;
                    case 1:
                        // The context must be an Activity here, or this cast throws.
                        recognizeQRcode((Activity) mContext, qrcodeUri);
                        break;
                    default:
                        break;
                }
                if (lineDialog != null) {
                    lineDialog.dismiss();
                }
            }
        });
        lineDialog.show();
    }

    /**
     * A non-original image is saved from its big-image file or bitmap. An original with a stored
     * local path is only announced and media-scanned. An original without one is downloaded with
     * the saved prompt on.
     */
    private void saveMethod(Bitmap bitmap) {
        if (!mImageBean.isOriginal()) {
            saveImg(mImageBean.getBigImagePath(), bitmap);
        } else if (!TextUtils.isEmpty(mImageBean.getImagePath())) {
            // 原图已有本地路径
            ToastUtil.showTextViewPrompt(mContext.getString(R.string.save_to_local_space) + CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA);
            CameraUtils.refreshingMediaScanner(mContext, mImageBean.getImagePath());
        } else {
            // 原图无本地路径，下载原图
            isTip = true;
            downLoadOriginal();
        }
    }

    /**
     * Needs the SD card. It copies the big-image file if it exists, otherwise encodes the bitmap,
     * otherwise reports failure. File names use the current time in milliseconds, so each save
     * makes a new file. Only the bitmap branch writes the new path to the database.
     */
    private void saveImg(String bigLocationUrl, Bitmap bitmap) {
        String path;
        if (!FileUtils.checkSDCard()) {
            //保存失败
            ToastUtil.showTextViewPrompt(R.string.no_sdcard_space);
        } else {
            String fileName = "save_" + System.currentTimeMillis() + ".jpg";
            if (!TextUtils.isEmpty(bigLocationUrl) && new File(bigLocationUrl).exists()) {
                path = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/" + fileName;
                boolean isSuccess = FileUtils.saveFile(bigLocationUrl, path);
                if (isSuccess) {
                    //保存成功之后刷新系统相册
                    ToastUtil.showTextViewPrompt(mContext.getString(R.string.save_to_local_space) + CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA);
                    CameraUtils.refreshingMediaScanner(mContext, path);

                } else {
                    //保存失败
                    ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                }
            } else if (bitmap != null) {
                path = BitmapUtils.saveBitmap(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA, "/" + fileName, bitmap);
                if (!TextUtils.isEmpty(path)) {
                    //保存成功之后刷新系统相册
                    ToastUtil.showTextViewPrompt(mContext.getString(R.string.save_to_local_space) + CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA);
                    CameraUtils.refreshingMediaScanner(mContext, path);
                    updateDb(path);
                } else {
                    //保存失败
                    ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
                }
            } else {
                //保存失败
                ToastUtil.showTextViewPrompt(R.string.save_to_local_fail);
            }
        }
    }

    /**
     * 更新数据库msgbody
     */
    private void updateDb(String path) {
        if (mMessageBean != null) {
            ChatBaseModel chatBaseModel = new ChatBaseModel();
            CTNMessage messageInfo = chatBaseModel
                    .getChatMsgByMsgId(ChatUtils.getSession(mMessageBean.getType(), mMessageBean.getMyTmail(), mMessageBean.getTalkerTmail()), mMessageBean.getMsgId());
            if (messageInfo == null) return;
            if (!isImageBody(messageInfo.getMsgBody())) {
                IMLog.log_e(TAG, "msgbody is not ImageBody");
                return;
            }
            CommonBody.ImageBody messageImgInfo = (CommonBody.ImageBody) messageInfo.getMsgBody();
            if (messageImgInfo != null) {
                messageImgInfo.setImagePath(path);
                new ChatBaseModel().updateAddition(messageInfo);

            }
        }
    }

    /**
     * Does nothing while the long-press dialog is open. The tapped item hides both full views and
     * flies the thumbnail back to its origin in 200 ms before notifying the listener; other items
     * notify at once. Both paths report false.
     */
    private void exitPhotoVisitor(final int position) {
        if (lineDialog == null || !lineDialog.isShowing()) {
            if (mIndex == position) {
                mPhotoView.setVisibility(GONE);
                mLargePhotoView.setVisibility(GONE);
                mThumbPhotoView.setVisibility(VISIBLE);
                AnimatorSet set = new AnimatorSet();
                set.setDuration(200);
                ObjectAnimator translationX = ObjectAnimator.ofFloat(mThumbPhotoView, "translationX",
                        (ScreenUtil.widthPixels - mWidth) / 2, mXLocation);
                ObjectAnimator translationY = ObjectAnimator.ofFloat(mThumbPhotoView, "translationY",
                        (ScreenUtil.heightPixels - mStatusBarHeight - mHeight) / 2, mYLocation);

                float scalSize = (float) ScreenUtil.widthPixels / mWidth;
                if (mWidth < mHeight && scalSize * mHeight > ScreenUtil.heightPixels) {
                    scalSize = (float) ScreenUtil.heightPixels / mHeight;
                }
                ObjectAnimator translationSX = ObjectAnimator.ofFloat(mThumbPhotoView, "scaleX", scalSize, 1);
                ObjectAnimator translationSY = ObjectAnimator.ofFloat(mThumbPhotoView, "scaleY", scalSize, 1);
                set.play(translationX).with(translationY).with(translationSX).with(translationSY);
                set.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (mPhotoTapListener != null) {
                            mPhotoTapListener.onPhotoTap(position, false);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                set.start();
            } else {
                if (mPhotoTapListener != null) {
                    mPhotoTapListener.onPhotoTap(position, false);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mImageBean != null) {
        }
    }

    /**
     * Null fails the instanceof test too, so the cast the callers do after a true result always
     * succeeds.
     */
    private boolean isImageBody(MessageBody msgBody) {
        if(msgBody == null || !(msgBody instanceof CommonBody.ImageBody)) return false;
        return true;
    }
}
