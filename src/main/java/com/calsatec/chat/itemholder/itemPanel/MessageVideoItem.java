/*
 * Renders a video chat message as a screen-sized thumbnail with an overlay that shows play,
 * download progress or failure. buildItemView inflates the left or right layout.
 * showChatMessageView binds the VideoBody, and showVideo sizes the thumbnail, picks its source and
 * draws the status. While the item is attached, it registers its callback with
 * ChatAttachmentManager under an id built from the video URL and the message id. That callback
 * writes progress, the final path and the status into the bound body and redraws the overlay, and
 * tapping the thumbnail asks the listener to display the video.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.customviews.ChatPicImageView;
import com.calsatec.chat.customviews.CircleProgressView;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.module.utils.MessageThumbUtils;
import com.calsatec.module.utils.OnClickListenerThrottle;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.message.CTNMessage;

import java.io.File;

/**
 * 视频
 */
public class MessageVideoItem extends MessageBaseItemFactory {

    /**
     * Bound message body. The download callback writes its status, progress string and local path,
     * and showVideoStatus reads them back.
     */
    private CommonBody.VideoBody mVideoBody;

    private FrameLayout mVideoLayout;
    private ImageView mVideoStatus;
    private CircleProgressView mVideoProgress;
    private ChatPicImageView mVideoPic;

    public MessageVideoItem(Context context) {
        super(context, null, 0);
    }

    /**
     * @param listener
     * @param listType 左或者右
     */
    public MessageVideoItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {

        View layoutView = null;

        if (mListType == -1) {

            layoutView = View.inflate(mContext, R.layout.item_chat_video_left, parent);

            //找到布局
            mVideoLayout = (FrameLayout) layoutView.findViewById(R.id.layout_video_left);
            mVideoStatus = (ImageView) layoutView.findViewById(R.id.img_video_status_left);
            mVideoProgress = (CircleProgressView) layoutView.findViewById(R.id.img_video_progress_left);
            mVideoPic = (ChatPicImageView) layoutView.findViewById(R.id.img_video_thumb_left);

            //设置图片位置
            mVideoPic.setPosition(ChatPicImageView.Position.LEFT);

        } else {
            layoutView = View.inflate(mContext, R.layout.item_chat_video_right, parent);
            //找到布局
            mVideoLayout = (FrameLayout) layoutView.findViewById(R.id.layout_video_right);
            mVideoStatus = (ImageView) layoutView.findViewById(R.id.img_video_status_right);
            mVideoProgress = (CircleProgressView) layoutView.findViewById(R.id.img_video_progress_right);
            mVideoPic = (ChatPicImageView) layoutView.findViewById(R.id.img_video_thumb_right);
            //设置图片位置
            mVideoPic.setPosition(ChatPicImageView.Position.RIGHT);
        }

        return layoutView;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // The body must be a CommonBody.VideoBody, or the cast throws ClassCastException. In this
        // class, listener registration happens only in onViewAttach, not here.
        mVideoBody = (CommonBody.VideoBody) bean.getMsgBody();
        fillView();
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        // This ties the download callback to the attach/detach lifecycle. With no body bound yet,
        // nothing is registered.
        if (mVideoBody != null) {
            registerListener(mVideoBody);
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mVideoBody != null) {
            unRegisterListener(mVideoBody);
        }
    }

    @Override
    protected void setItemViewListener() {
        // OnClickListenerThrottle delivers the click to onClickBack. The thumbnail view is passed
        // along with the bound message.
        mVideoLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (mChatActionListener != null) {
                    mChatActionListener.onVideoDisplay(mChatMessageBean, mVideoPic, false);
                }
            }
        });
    }

    /**
     * 注册监听
     */
    private void registerListener(CommonBody.VideoBody videoBean) {
        if (videoBean != null) {
            // A value of -1 means no registration, so a video with status 2 gets no listener.
            // Otherwise the id is the URL's download identifier plus the message id's hash code,
            // or plus 0 for an empty id. The int addition wraps on overflow, and
            // unRegisterListener must build the same id to remove the callback.
            int referenceId = -1;
            if (videoBean.getStatus() != 2) {
                referenceId = ICloudManager.getInstance().getDownLoadIdentifier(videoBean.getVideoUrl())
                        + (TextUtils.isEmpty(mChatMessageBean.getMsgId()) ? 0 : mChatMessageBean.getMsgId().hashCode());
            }
            //注册下载监听
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
            }
        }
    }

    /**
     * 解注册监听
     */
    private void unRegisterListener(CommonBody.VideoBody videoBean) {
        if (videoBean != null) {
            //解注册下载监听
            int referenceId = ICloudManager.getInstance().getDownLoadIdentifier(videoBean.getVideoUrl())
                    + (TextUtils.isEmpty(mChatMessageBean.getMsgId()) ? 0 : mChatMessageBean.getMsgId().hashCode());
            if (referenceId != -1) {
                ChatAttachmentManager.peekInstance().unRegisterListener(referenceId, callback);
            }
        }
    }

    /**
     * One callback instance per item, so the same object can be registered and later unregistered
     * by reference.
     */
    FileTransferCallback callback = new FileTransferCallback() {

        @Override
        public void onProgress(int referenceId, long current, long total) {
            if (mVideoBody != null) {
                // Fraction of the transfer done. For example, 512 of 2048 gives 0.25, stored as
                // the string "0.25" and parsed back in showVideoStatus case 1.
                double degree = ((double) current / (double) total);
                mVideoBody.setDownloadInfo(String.valueOf(degree));
                mVideoBody.setStatus(1);
                showVideoStatus(mVideoBody, false);
            }
        }

        @Override
        public void onFinish(int referenceId, String thumbPath) {
            if (mVideoBody != null) {
                // The literal "auto_finish" marks a finish that comes with playback. In that case
                // the local path is left unchanged and the overlay is drawn as finished in
                // auto-finish mode.
                boolean hasPlayedAfterDownload = TextUtils.equals(thumbPath, "auto_finish");
                if (!hasPlayedAfterDownload) {
                    mVideoBody.setVideoLocalPath(thumbPath);
                }
                mVideoBody.setStatus(2);
                showVideoStatus(mVideoBody, hasPlayedAfterDownload);

                CameraUtils.refreshingMediaScanner(mContext, thumbPath);
            }
        }

        @Override
        public void onFail(int referenceId, int errorCode, String errorMsg) {
            if (mVideoBody != null) {
                // Status 3 switches the overlay to the failure icon.
                mVideoBody.setStatus(3);
                showVideoStatus(mVideoBody, false);
            }
        }
    };

    private void fillView() {
        //设置长按事件
        setItemViewLongClick(mVideoLayout);
        showVideo();
    }

    /**
     * 显示视频
     */
    private void showVideo() {
        if (mChatMessageBean != null && mVideoBody != null) {
            // The long side of the box is expectedMax, 35% of screen width, and the short side is
            // at least expectedMin, 35% of that. On a 1000 px screen that gives 350 and 122.5, an
            // allowed ratio of about 2.86. A 640x360 video (ratio 1.78) gets 350x196, a 1000x200
            // video (ratio 5) is clamped to 350x122, and a square one gets 350x350. Portrait sizes
            // mirror these.
            double width = mVideoBody.getVideoPicWidth();
            double height = mVideoBody.getVideoPicHeight();
            double expectedMax = ScreenUtil.widthPixels * 0.35;
            double expectedMin = ScreenUtil.widthPixels * 0.35 * 0.35;
            double realMax = Math.max(width, height);
            double realMin = Math.min(width, height);
            double expectedModule = expectedMax / expectedMin;
            double realModule = realMax / realMin;
            FrameLayout.LayoutParams lt;
            if (width > height) {
                if (realModule < expectedModule) {
                    lt = new FrameLayout.LayoutParams((int) expectedMax, (int) (expectedMax / realModule));
                } else {
                    lt = new FrameLayout.LayoutParams((int) expectedMax, (int) expectedMin);
                }
            } else if (width == height) {
                lt = new FrameLayout.LayoutParams((int) expectedMax, (int) expectedMax);
            } else {
                if (realModule < expectedModule) {
                    lt = new FrameLayout.LayoutParams((int) (expectedMax / realModule), (int) expectedMax);
                } else {
                    lt = new FrameLayout.LayoutParams((int) expectedMin, (int) expectedMax);
                }
            }

            mVideoPic.setLayoutParams(lt);
            //下载状态
            showVideoStatus(mVideoBody, false);

            String thumbUrl = null;//缩略图路径
            // The thumbnail source is chosen in order: an existing local thumbnail file, then an
            // existing local video file unless the status is 1, then a server thumbnail URL sized
            // to the box. If none applies, showPic receives null.
            if (!TextUtils.isEmpty(mVideoBody.getVideoPicLocalPath()) && (new File(mVideoBody.getVideoPicLocalPath())).exists()) {
                thumbUrl = "file://" + mVideoBody.getVideoPicLocalPath();
            } else if (!TextUtils.isEmpty(mVideoBody.getVideoLocalPath()) && (new File(mVideoBody.getVideoLocalPath())).exists()
                    && (mVideoBody.getStatus() != 1)) {
                thumbUrl = "file://" + mVideoBody.getVideoLocalPath();
            } else if (!TextUtils.isEmpty(mVideoBody.getVideoUrl())) {
                thumbUrl = MessageThumbUtils.buildVideoThumbUrl(mVideoBody.getVideoUrl(), 0, lt.width, lt.height);
            }

            mVideoPic.setVisibility(View.VISIBLE);
            ChatUtils.getInstance().showPic(thumbUrl, mVideoPic, VIDEO_OPTIONS, null);
        }
    }

    /**
     * 根据下载状态显示视频状态
     */
    private void showVideoStatus(CommonBody.VideoBody videoInfo, boolean isFinished) {
        int tempStatus;
        // isFinished overrides the stored status and forces the finished drawing.
        if (isFinished) {
            tempStatus = 2;
        } else {
            tempStatus = videoInfo.getStatus();
        }

        // Status values outside 0–3 match no case and leave both views as they were.
        switch (tempStatus) {//0尚未下载  1下载中 2下载完成 3下载失败
            case 0:
                mVideoStatus.setVisibility(View.VISIBLE);
                mVideoProgress.setVisibility(View.GONE);
                mVideoStatus.setBackgroundResource(R.drawable.chat_video_play);
                break;
            case 1:
                mVideoStatus.setVisibility(View.GONE);
                mVideoProgress.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(videoInfo.getDownloadInfo())) {
                    // Empty download info leaves the progress view at its previous degree.
                    mVideoProgress.setDegree(Double.valueOf(videoInfo.getDownloadInfo()));
                }
                break;
            case 2:
                // When forced finished, the play icon is hidden and the progress view stays
                // visible in auto-finish mode. A plain status 2 shows only the play icon.
                mVideoStatus.setVisibility(isFinished ? View.GONE : View.VISIBLE);
                mVideoProgress.setVisibility(isFinished ? View.VISIBLE : View.GONE);
                mVideoStatus.setBackgroundResource(R.drawable.chat_video_play);
                if (isFinished) {
                    mVideoProgress.setAutoFinish(true);
                }
                break;
            case 3:
                mVideoProgress.setVisibility(View.GONE);
                mVideoStatus.setVisibility(View.VISIBLE);
                mVideoStatus.setBackgroundResource(R.drawable.chat_video_send_fail);
                break;
        }
    }

}
