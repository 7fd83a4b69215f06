/*
 * Renders an image chat message as a bubble sized from the image's stored width and height,
 * loading the picture from the first local file that exists or else from a remote thumbnail URL.
 * For items with list type 1 whose send status is not 2, it registers an upload callback with
 * ChatAttachmentManager under a key built from the message id hash plus the upload identifier.
 * Progress reports are cached in a static map and shown as a percentage over a shadow image while
 * the send status is 1. The registration is redone in showChatMessageView, on attach and whenever
 * RxBus posts the integer 1001, and it is dropped on detach along with the RxBus subscription.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.customviews.ChatPicImageView;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.utils.MessageThumbUtils;
import com.calsatec.module.utils.OnClickListenerThrottle;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.message.CTNMessage;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：图片类型消息 发送中视图
 */
public class MessagePicItem extends MessageBaseItemFactory {

    private RelativeLayout mPicLayout;
    private ChatPicImageView mPicImg;
    private ChatPicImageView mSendShadowImg;//添加阴影，需和mPicImg平级，不然显示不出来
    private ChatPicImageView mPicFail;


    private CommonBody.ImageBody mImageBody;
    private TextView tvSendProgress;

    //缓存的进度值
    private static Map<Integer, Integer> PROGRESS_MAP = new HashMap<>();

    //注册图片发送的监听key
    private int mUploadListenerKey;
    //注册信息 msgCode
    private int mMsgCode;

    /**
     * Holds the RxBus subscription made in onViewAttach. onViewDetach sets it to null after
     * unsubscribing, because an RxJava CompositeSubscription that has been unsubscribed
     * immediately unsubscribes anything added to it later.
     */
    private CompositeSubscription mSubscription;

    public MessagePicItem(Context context) {
        // Passes list type 0, which inflates the right-hand layout (any value but -1 does), while
        // registerListener and showPicStatus act only on list type 1.
        this(context, null, 0);
    }

    public MessagePicItem(Context context, ChatActionListener chatActionListener, int listType) {
        super(context, chatActionListener, listType);
        mSubscription = new CompositeSubscription();
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View rootView;
        // -1 selects the left layout; the right branch also binds the shadow image and the
        // progress text, so those two fields stay null on the left.
        if (mListType == -1) {
            rootView = View.inflate(mContext, R.layout.item_chat_pic_left, parent);
            mPicLayout = (RelativeLayout) rootView.findViewById(R.id.layout_pic_left);
            mPicImg = (ChatPicImageView) rootView.findViewById(R.id.img_pic_left);
            mPicImg.setPosition(ChatPicImageView.Position.LEFT);
            mPicFail = (ChatPicImageView) rootView.findViewById(R.id.img_fail_left);
            mPicFail.setPosition(ChatPicImageView.Position.LEFT);
        } else {
            rootView = View.inflate(mContext, R.layout.item_chat_pic_right, parent);
            mSendShadowImg = (ChatPicImageView) rootView.findViewById(R.id.img_pic_shandow_right_bg);
            mSendShadowImg.setPosition(ChatPicImageView.Position.RIGHT);
            mPicLayout = (RelativeLayout) rootView.findViewById(R.id.layout_pic_right);
            mPicImg = (ChatPicImageView) rootView.findViewById(R.id.img_pic_right);
            mPicImg.setPosition(ChatPicImageView.Position.RIGHT);
            mPicFail = (ChatPicImageView) rootView.findViewById(R.id.img_fail_right);
            mPicFail.setPosition(ChatPicImageView.Position.RIGHT);
            tvSendProgress = (TextView) rootView.findViewById(R.id.tv_send_pic_progress);
        }
        return rootView;
    }

    @Override
    protected void showChatMessageView(CTNMessage chatMessageBean) {
        if (chatMessageBean == null) {
            IMLog.log_e("MessagePicItem", "showChatMessageView ->bean is null");
            return;
        }
        mImageBody = (CommonBody.ImageBody) chatMessageBean.getMsgBody();
        // A message with no id gets code 0; otherwise the String hash is used, and it becomes part
        // of the upload listener key.
        mMsgCode = TextUtils.isEmpty(chatMessageBean.getMsgId()) ? 0 : chatMessageBean.getMsgId().hashCode();
        // Registering first sets mUploadListenerKey, which the showPicStatus call inside fillView
        // needs in order to find the cached progress for this upload.
        registerListener(mImageBody);
        fillView();
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        if (mChatMessageBean != null) {
            registerListener(mImageBody);
            // The subscriber runs on the main thread, so onNext may touch views; it is added to
            // mSubscription so onViewDetach can end it.
            Subscription subscription = RxBus.getInstance().toObservable(Integer.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            IMLog.log_d("messagePicItem", "messagePicItem onViewAttach is failed" + e.getMessage());
                        }

                        @Override
                        public void onNext(Integer integer) {
                            // Only the value 1001 triggers re-registration; every other posted
                            // Integer is ignored.
                            if (integer != null && integer == 1001) {
                                registerListener(mImageBody);
                            }
                        }
                    });
            // 重新附着时，之前的订阅集合已在 onViewDetach 中释放
            if (mSubscription == null) {
                mSubscription = new CompositeSubscription();
            }
            mSubscription.add(subscription);
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mChatMessageBean != null) {
            // Removes the callback under the key stored at registration, so a detached view no
            // longer receives progress updates.
            unRegisterListener(mImageBody);
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    protected void setItemViewListener() {
        mPicLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (mChatActionListener != null) {
                    mChatActionListener.onClickToBigImgListener(view, mChatMessageBean);
                }
            }
        });
    }

    /**
     * Shared upload callback that ChatAttachmentManager invokes for the key registered in
     * registerListener; it writes progress into both the body and the static cache, then redraws
     * the status overlay.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onProgress(int referenceId, long progress, long size) {
            if (mImageBody != null) {
                if (size != 0) {
                    // The percentage is computed in long before the cast; for example, 512 of 2048
                    // bytes gives 51200 / 2048 = 25.
                    int progressValue = (int) (progress * 100 / size);
                    mImageBody.setProgress(progressValue);
                    putCacheProgress(referenceId, progressValue);
                }
                // Redraws even when size is 0, so the overlay still reflects the current send
                // status.
                showPicStatus(mChatMessageBean);
            }
        }

        @Override
        public void onFinish(int referenceId, String body) {
            if (mChatMessageBean != null) {
                // Dropping the cached entry lets a later getCacheProgress fall back to the body's
                // own progress value.
                removeCacheProgress(referenceId);
                showPicStatus(mChatMessageBean);
            }
        }

    };

    private void removeCacheProgress(int referenceId) {
        // PROGRESS_MAP is static, so every item shares it, and entries survive item recycling
        // until onFinish removes them.
        if (PROGRESS_MAP == null) {
            return;
        }
        if (PROGRESS_MAP.containsKey(referenceId))
            PROGRESS_MAP.remove(referenceId);
    }

    /**
     * 方法描述：获取进度值，当进度值大于等于100的时候重置为99
     */
    private int getCacheProgress(int progress) {
        if (PROGRESS_MAP == null) {
            return 0;
        }
        // The cached value, looked up by this item's listener key, takes precedence over the
        // progress passed in from the body.
        if (PROGRESS_MAP.get(mUploadListenerKey) != null) {
            progress = PROGRESS_MAP.get(mUploadListenerKey);
        }
        // The text never reaches 100% while the status is 1; for example, a cached 100 is shown as
        // 99.
        if (progress >= 100) {
            progress = 99;
        }
        return progress;
    }

    /**
     * 方法描述：存储进度值
     */
    private void putCacheProgress(int referenceId, int progressValue) {
        if (PROGRESS_MAP == null) {
            PROGRESS_MAP = new HashMap<>();
        }
        PROGRESS_MAP.put(referenceId, progressValue);
    }

    private void registerListener(CommonBody.ImageBody imageBean) {
        if (imageBean != null) {
            int referenceId = -1;
            if (mListType == 1) {
                // No upload identifier is looked up for messages with send status 2, so
                // referenceId stays -1 and nothing is registered.
                if (mChatMessageBean != null && mChatMessageBean.getSendStatus() != 2) {
                    referenceId = ICloudManager.getInstance().getUploadIdentifier(imageBean.getBigImagePath());
                }

                if (referenceId != -1) {
                    // For example, message code 500 and upload id 7 give key 507; the int sum
                    // wraps on overflow.
                    mUploadListenerKey = mMsgCode + referenceId;
                    ChatAttachmentManager.peekInstance().registerListener(mUploadListenerKey, callback);
                }
            }
        }
    }

    private void unRegisterListener(CommonBody.ImageBody imageBean) {
        if (imageBean != null) {
            int referenceId = -1;
            if (mListType == 1) {
                // The key stored at registration is used, since the identifier lookup may no
                // longer resolve. The check only skips items whose list type is not 1.
                referenceId = mUploadListenerKey;

            }
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().unRegisterListener(referenceId, callback);
            }
        }
    }

    /**
     * Does nothing until a message has been bound; it sets up long-click on the bubble and then
     * draws it.
     */
    private void fillView() {
        if (mChatMessageBean != null) {
            setItemViewLongClick(mPicLayout);
            showPic(mChatMessageBean);
        }
    }

    private void showPicStatus(CTNMessage mbean) {
        if (mListType == 1) {
            if (mbean == null || mImageBody == null) {
                return;
            }
            // Status 1 shows the percentage and the shadow; any other status hides both.
            if (mbean.getSendStatus() == 1) {
                tvSendProgress.setVisibility(View.VISIBLE);
                mSendShadowImg.setVisibility(View.VISIBLE);
                int progress = mImageBody.getProgress();
                progress = getCacheProgress(progress);
                tvSendProgress.setText(progress + "%");
            } else {
                tvSendProgress.setVisibility(View.GONE);
                mSendShadowImg.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 方法描述：展示图片
     *
     * @param mbean
     */
    private void showPic(CTNMessage mbean) {
        RelativeLayout.LayoutParams imgLayoutParams;
        if (mbean != null && mImageBody != null) {
            showPicStatus(mbean);
            mPicLayout.setVisibility(View.VISIBLE);
            int imgWidth = mImageBody.getW();
            int imgHeight = mImageBody.getH();
            //定义屏幕显示大小为宽度的35%
            double maxLenthPx = ScreenUtil.widthPixels * 0.35;
            //由于图片最小按照宽度的35%的0.35来展示
            double minLenthPx = ScreenUtil.widthPixels * 0.35 * 0.35;
            // A missing width or height falls back to a 4:3 box at the maximum width; for example,
            // on a 1080 px screen this is 378 by 283.
            if (imgWidth == 0 || imgHeight == 0) {
                imgLayoutParams = new RelativeLayout.LayoutParams((int) maxLenthPx, (int) (3.0 * maxLenthPx / 4.0));
            } else {
                // limitPicDiff is 1 / 0.35, about 2.86, whatever the screen width.
                double limitPicDiff = maxLenthPx / minLenthPx;
                if (imgWidth > imgHeight) {
                    double picSacle = (double) imgWidth / imgHeight;
                    // With a ratio below the limit, the long side is the maximum and the short
                    // side keeps the aspect ratio: 800 by 400 on a 1080 px screen gives 378 by
                    // 189.
                    if (picSacle < limitPicDiff) {
                        imgLayoutParams = new RelativeLayout.LayoutParams((int) maxLenthPx, (int) (maxLenthPx / picSacle));
                    } else {
                        // With a ratio at or above the limit, the short side is clamped to the
                        // minimum: 1000 by 200 gives 378 by 132.
                        imgLayoutParams = new RelativeLayout.LayoutParams((int) maxLenthPx, (int) minLenthPx);
                    }
                } else if (imgWidth == imgHeight) {
                    imgLayoutParams = new RelativeLayout.LayoutParams((int) maxLenthPx, (int) maxLenthPx);
                } else {
                    // Portrait images mirror the landscape rules, with the height fixed at the
                    // maximum.
                    double picSacle = (double) imgHeight / imgWidth;
                    if (picSacle < limitPicDiff) {
                        imgLayoutParams = new RelativeLayout.LayoutParams((int) (maxLenthPx / picSacle), (int) maxLenthPx);
                    } else {
                        imgLayoutParams = new RelativeLayout.LayoutParams((int) minLenthPx, (int) maxLenthPx);
                    }
                }
            }
            // The image, the fail icon and the shadow share one LayoutParams, so the overlays
            // cover exactly the picture's area.
            mPicImg.setLayoutParams(imgLayoutParams);
            mPicFail.setLayoutParams(imgLayoutParams);
            if (mSendShadowImg != null) {
                mSendShadowImg.setLayoutParams(imgLayoutParams);
            }
            String url;
            // Existing local files are tried in order (thumbnail, big image, original), then the
            // remote thumbnail URL.
            if (!TextUtils.isEmpty(mImageBody.getThumbImagePath()) && new File(mImageBody.getThumbImagePath()).exists()) {
                url = "file://" + mImageBody.getThumbImagePath();
            } else if (!TextUtils.isEmpty(mImageBody.getBigImagePath()) && new File(mImageBody.getBigImagePath()).exists()) {
                url = "file://" + mImageBody.getBigImagePath();
            } else if (!TextUtils.isEmpty(mImageBody.getImagePath()) && new File(mImageBody.getImagePath()).exists()) {
                url = "file://" + mImageBody.getImagePath();
            } else {
                url = mImageBody.getThumbImageUrl();
            }
            // When even the remote thumbnail URL is empty, the full URL is converted through
            // MessageThumbUtils instead.
            if (TextUtils.isEmpty(url)) {
                url = mImageBody.getUrl();
                if (!TextUtils.isEmpty(url)){
                    url = MessageThumbUtils.getImgThumbUrl(url);
                }
            }

            if (!TextUtils.isEmpty(url)) {
                //展示缩略图
                loaderImg(url);
            } else {
                // With no usable source, the fail icon is shown and no load is started.
                mPicFail.setVisibility(View.VISIBLE);
            }
        } else {
            mPicLayout.setVisibility(View.GONE);
        }
    }

    private void loaderImg(String url) {
        //加载图片
        ChatUtils.getInstance().showPic(url, mPicImg, PIC_OPTIONS, new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mPicFail.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                mPicFail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null) {
                    return;
                }
                mPicFail.setVisibility(View.GONE);
                int width = loadedImage.getWidth();
                int height = loadedImage.getHeight();
                // Only when the bitmap's larger side exceeds the larger screen side, each side is
                // capped at 35% of the screen width and the top-left region of that size is
                // cropped; for example, a 4000 by 3000 bitmap on a 1080 by 1920 screen becomes a
                // 378 by 378 crop.
                if (Math.max(width, height) > Math.max(ScreenUtil.widthPixels, ScreenUtil.heightPixels)) {
                    if (width > (ScreenUtil.widthPixels * 0.35)) {
                        width = (int) (ScreenUtil.widthPixels * 0.35);
                    }
                    if (height > (ScreenUtil.widthPixels * 0.35)) {
                        height = (int) (ScreenUtil.widthPixels * 0.35);
                    }
                    if (width > 0 && height > 0){
                        mPicImg.setImageBitmap(Bitmap.createBitmap(loadedImage, 0, 0, width, height));
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }
}
