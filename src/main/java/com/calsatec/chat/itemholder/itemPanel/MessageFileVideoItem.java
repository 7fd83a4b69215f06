/*
 * Renders a chat bubble for a video file message and keeps its thumbnail, size label and status
 * overlay in step with the file's upload or download. When a message is bound, the item builds
 * listener keys from the message id hash plus a transfer identifier, registers one shared
 * FileTransferCallback under them, then sizes and fills the views. Transfer events update the file
 * body's status, cache progress in a static map keyed by listener key, and redraw the overlay
 * through showVideoStatus. Attach and detach register and unregister the same callback, tying it
 * to the item's visible lifetime.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.customviews.ChatPicImageView;
import com.calsatec.chat.customviews.CircleProgressView;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.dialog.ChatErrorDialog;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.utils.MessageThumbUtils;
import com.calsatec.module.utils.OnClickListenerThrottle;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.message.CTNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFileVideoItem extends MessageBaseItemFactory {

    /**
     * Whether to synchronize messages
     */
    private boolean isSync;

    /**
     * Static, so progress values are shared by every instance and outlive any one item; a view
     * rebound to the same message reads its last percentage back through getCacheProgress. Entries
     * are removed on finish, cancel or failure.
     */
    private static Map<Integer, Integer> PROGRESS_MAP = new HashMap<>();

    /**
     * Body of the currently bound message; the transfer callbacks other than onDetailFail return
     * early while it is null.
     */
    private CommonBody.FileBody mFileBody;

    private FrameLayout mVideoLayout;
    private ImageView mVideoStatus;
    private CircleProgressView mVideoProgress;
    private ChatPicImageView mVideoPic;
    private TextView mVideoSize;

    /**
     * mMsgCode plus the upload identifier; stays 0 until an upload is registered and keeps its old
     * value if a later bind finds no identifier.
     */
    private int mUploadListenerKey;

    /**
     * mMsgCode plus the download identifier, assigned only when the identifier is not -1.
     */
    private int mDownloadListenerKey;

    /**
     * Hash of the message id, or 0 when the id is empty; it is added to transfer identifiers to
     * mix the message into the listener keys.
     */
    private int mMsgCode;

    public MessageFileVideoItem(Context context) {
        this(context, null, 0);
    }

    /**
     * listType -1 selects the left-hand layout and lets callbacks write status into the file body;
     * 1 enables the upload path in registerListener.
     */
    public MessageFileVideoItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    /**
     * Casts mContext to Activity, so the item must be built with an Activity context for failure
     * dialogs to show.
     */
    private void showErrorDialog(int code, String errorMsg) {
        ChatErrorDialog errorDialog = ChatErrorDialog.newInstance("Error Code :" + code, errorMsg);
        errorDialog.showDialog((Activity) mContext);
    }


    /**
     * One callback object per item; after a cancel or failure it registers itself again under the
     * same id so the item keeps listening.
     */
    FileTransferCallback callback = new FileTransferCallback() {
        // Converts bytes to a percentage, caches it and redraws the progress ring.
        @Override
        public void onProgress(int referenceId, long curSize, long totalSize) {
            if (mFileBody == null) {
                return;
            }
            int progress = 100;
            if (totalSize != 0) {
                // The multiplication runs in long before dividing, e.g. 30 of 120 bytes gives 3000
                // / 120 = 25; a zero total skips this and reports 100, and overshoot is clamped to
                // 100.
                progress = (int) (100 * curSize / totalSize);
                if (progress > 100) {
                    progress = 100;
                }
            }
            putCacheProgress(referenceId, progress);

            // Only the left-hand list type or a synced item writes status 1 into the body;
            // otherwise the status is left alone and only the overlay is refreshed.
            if (mListType == -1 || isSync) {
                mFileBody.setStatus(1);
            }

            showVideoStatus(mFileBody);
        }

        @Override
        public void onFinish(final int referenceId, String path) {
            if (mFileBody == null) {
                return;
            }

            removeCacheProgress(referenceId);
            // The literal "auto_finish" path is a marker rather than a file: it is never stored as
            // the local path, and it switches the overlay into its auto-finish mode.
            boolean isAutoFinish = TextUtils.equals(path, "auto_finish");

            if ((mListType == -1 || isSync) && !isAutoFinish) {
                mFileBody.setLocalPath(path);
            }

            mFileBody.setStatus(2);
            CameraUtils.refreshingMediaScanner(mContext, path);

            showVideoStatus(mFileBody, isAutoFinish);
        }

        @Override
        public void onCancel(final int referenceId) {
            if (mFileBody == null) {
                return;
            }

            removeCacheProgress(referenceId);
            if (mListType == -1 || isSync) {
                mFileBody.setStatus(4);
            }
            showVideoStatus(mFileBody);
            // Re-registration is posted to the view's queue so it runs after this callback has
            // returned rather than inside it.
            mVideoLayout.post(new Runnable() {
                @Override
                public void run() {
                    ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                }
            });
        }

        @Override
        public void onFail(final int referenceId, int errCode, String errorMsg) {
            if (mFileBody == null) {
                return;
            }
            removeCacheProgress(referenceId);
            if (mListType == -1 || isSync) {
                mFileBody.setStatus(3);
            }
            showVideoStatus(mFileBody);
            mVideoLayout.post(new Runnable() {
                @Override
                public void run() {
                    ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                }
            });
        }

        // Unlike the other events this one sets the message's send status to 3 and shows a dialog
        // with the error code and message.
        @Override
        public void onDetailFail(int referenceId, int errCode, String errorMsg) {
            removeCacheProgress(referenceId);
            mChatMessageBean.setSendStatus(3);
            showVideoStatus(mFileBody);
            showErrorDialog(errCode, errorMsg);
        }
    };

    /**
     * Inflates into parent and caches the five views; mListType -1 picks the left-hand ids, any
     * other value the right-hand ones.
     */
    @Override
    protected View buildItemView(ViewGroup parent) {
        View view;
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_video_file_left, parent);
            mVideoLayout = (FrameLayout) view.findViewById(R.id.layout_video_left);
            mVideoStatus = (ImageView) view.findViewById(R.id.img_video_status_left);
            mVideoProgress = (CircleProgressView) view.findViewById(R.id.img_video_progress_left);
            mVideoPic = (ChatPicImageView) view.findViewById(R.id.img_video_thumb_left);
            mVideoSize = (TextView) view.findViewById(R.id.img_video_size_left);
            mVideoPic.setPosition(ChatPicImageView.Position.LEFT);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_video_file_right, parent);
            mVideoLayout = (FrameLayout) view.findViewById(R.id.layout_video_right);
            mVideoStatus = (ImageView) view.findViewById(R.id.img_video_status_right);
            mVideoProgress = (CircleProgressView) view.findViewById(R.id.img_video_progress_right);
            mVideoPic = (ChatPicImageView) view.findViewById(R.id.img_video_thumb_right);
            mVideoSize = (TextView) view.findViewById(R.id.img_video_size_right);
            mVideoPic.setPosition(ChatPicImageView.Position.RIGHT);
        }
        mVideoPic.setShadow(Color.parseColor("#40FFFFFF"), ScreenUtil.dp2px(20));

        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        if (bean == null) {
            IMLog.log_e("MessageFileVideoItem", "showChatMessageView ->bean is null");
            return;
        }
        mFileBody = (CommonBody.FileBody) bean.getMsgBody();

        // mMsgCode must be set before registerListener, because both listener keys add it to the
        // transfer identifier.
        mMsgCode = TextUtils.isEmpty(bean.getMsgId()) ? 0 : bean.getMsgId().hashCode();

        registerListener(mFileBody);
        fillView();
    }

    private void removeCacheProgress(int referenceId) {
        if (PROGRESS_MAP != null) {
            if (PROGRESS_MAP.containsKey(referenceId))
                PROGRESS_MAP.remove(referenceId);
        }
    }

    /**
     * Returns the cached value for refId when there is one, otherwise the caller's fallback; the
     * null-map branch returns 0.
     */
    private int getCacheProgress(int progress, int refId) {
        if (PROGRESS_MAP == null) {
            progress = 0;
        } else {
            if (PROGRESS_MAP.get(refId) != null) {
                progress = PROGRESS_MAP.get(refId);
            }
        }
        return progress;
    }


    /**
     * Recreates the map if it is null, so callers need not check; a later value overwrites an
     * earlier one for the same key.
     */
    private void putCacheProgress(int referenceId, int progress) {
        if (PROGRESS_MAP == null) {
            PROGRESS_MAP = new HashMap<>();
        }
        PROGRESS_MAP.put(referenceId, progress);
    }

    /**
     * Re-registers on attach because onViewDetach drops the callback; the body from the last bind
     * is reused.
     */
    @Override
    public void onViewAttach() {
        super.onViewAttach();
        if (mFileBody != null) {
            registerListener(mFileBody);
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mFileBody != null) {
            unRegisterListener(mFileBody);
        }
    }

    /**
     * The throttled listener passes the message to onFileDisplay; nothing happens when no action
     * listener was supplied.
     */
    @Override
    protected void setItemViewListener() {
        mVideoLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {

                if (mChatActionListener != null) {
                    mChatActionListener.onFileDisplay(mChatMessageBean);
                }

            }
        });
    }

    /**
     * 注册监听
     *
     * @param bean VideoBean
     */
    private void registerListener(CommonBody.FileBody bean) {
        // Picks which transfer to follow from the body status: anything but 2 looks up a download
        // by URL, while status 2 on list type 1 with a send status other than 2 looks up an upload
        // by local path. An identifier of -1 means no transfer and leaves the key unchanged.
        if (bean == null) {
            IMLog.log_i("MessageFileVideoItem", "registerListener data is null");
            return;
        }

        if (bean.getStatus() != 2) {
            int downRefId = ICloudManager.getInstance().getDownLoadIdentifier(bean.getUrl());
            if (downRefId != -1) {
                mDownloadListenerKey = mMsgCode + downRefId;
                ChatAttachmentManager.peekInstance().registerListener(mDownloadListenerKey, callback);
            }
            // isSync makes later callbacks write status into the body for list type 1 as well,
            // where otherwise only list type -1 does.
            if (mListType == 1) {
                isSync = true;
            }
        } else {
            // Clearing isSync leaves the overlay to the send status, e.g. file status 2 with send
            // status 1 shows the progress ring from the send status alone.
            if (mListType == 1 && mChatMessageBean.getSendStatus() != 2) {
                isSync = false;
                int upRefId = ICloudManager.getInstance().getUploadIdentifier(bean.getLocalPath());
                if (upRefId != -1) {
                    mUploadListenerKey = mMsgCode + upRefId;
                    ChatAttachmentManager.peekInstance().registerListener(mUploadListenerKey, callback);
                }
            }
        }
    }

    /**
     * Unregister and listen
     *
     * @param videoBean VideoBean
     */
    private void unRegisterListener(CommonBody.FileBody videoBean) {
        // Unregisters both keys whether or not each was registered; the upload key is whatever
        // registerListener last stored.
        if (videoBean == null) {
            IMLog.log_i("MessageFileVideoItem", "unRegisterListener data is null");
            return;
        }

        // The upload key stored at registration is used, since the identifier lookup may no longer
        // resolve. The download id and mMsgCode are added before the -1 check.
        int upReferenceId = mUploadListenerKey;
        int downReferenceId = ICloudManager.getInstance().getDownLoadIdentifier(videoBean.getUrl())
                + mMsgCode;
        if (upReferenceId != -1) {
            ChatAttachmentManager.peekInstance().unRegisterListener(upReferenceId, callback);
        }

        if (downReferenceId != -1) {
            ChatAttachmentManager.peekInstance().unRegisterListener(downReferenceId, callback);
        }
    }

    private void fillView() {
        setItemViewLongClick(mVideoLayout);

        showVideo();
    }

    /**
     * Adds a cancel entry to the long-press menu: cancel download while a download-side item's
     * body status is 1, otherwise cancel send while the message's send status is 1.
     */
    @Override
    protected void setHandleMsgItem(List<String> msgHandleItems, CTNMessage bean) {
        super.setHandleMsgItem(msgHandleItems, bean);
        if (bean != null) {
            if (msgHandleItems == null) {
                msgHandleItems = new ArrayList<>();
            }
            if (mListType == -1 || isSync) {
                if (mFileBody != null && mFileBody.getStatus() == 1)
                    msgHandleItems.add("取消下载");
            } else if (bean.getSendStatus() == 1) {
                msgHandleItems.add("取消发送");
            }
        }
    }

    /**
     * Show Video
     */
    private void showVideo() {
        if (mFileBody != null) {

            // Thumbnail box: the longer side is fixed at 35% of screen width and the shorter side
            // follows the aspect ratio, but never below 35% of the longer side.
            double videoW = mFileBody.getVideoPicWidth();
            double videoH = mFileBody.getVideoPicHeight();
            double defaultSize = ScreenUtil.widthPixels * 0.35;
            double videoWorH = Math.max(videoW, videoH) / Math.min(videoW, videoH);
            FrameLayout.LayoutParams parames;

            // Works out to 1 / 0.35, about 2.857, the ratio past which the short side is clamped.
            double defaultWorH = (ScreenUtil.widthPixels * 0.35) / (ScreenUtil
                    .widthPixels * 0.35 * 0.35);

            // On a 1080 px wide screen defaultSize is 378: a 1920x1080 frame has ratio 1.78 and
            // gets 378x212, while 3000x1000 has ratio 3, exceeds 2.857 and gets 378x132.
            if (videoW > videoH) {
                if (videoWorH < defaultWorH) {
                    parames = new FrameLayout.LayoutParams((int) defaultSize, (int) (defaultSize /
                            videoWorH));
                } else {
                    parames = new FrameLayout.LayoutParams((int) defaultSize, (int) (defaultSize * 0.35));
                }
            } else if (videoW == videoH) {
                // Equal sides give a square, including width and height both 0, whose NaN ratio
                // would fail the other comparisons.
                parames = new FrameLayout.LayoutParams((int) defaultSize, (int) defaultSize);
            } else {
                // Portrait mirror of the landscape case: height is fixed at defaultSize and width
                // shrinks with the ratio.
                if (videoWorH < defaultWorH) {
                    parames = new FrameLayout.LayoutParams((int) (defaultSize / videoWorH), (int) defaultSize);
                } else {
                    parames = new FrameLayout.LayoutParams((int) (defaultSize * 0.35), (int) defaultSize);
                }
            }

            mVideoPic.setLayoutParams(parames);
            // The outer frame gets a fresh params object of the same size so the clickable area
            // matches the thumbnail.
            FrameLayout.LayoutParams parames2 = new FrameLayout.LayoutParams(parames.width,
                    parames.height);
            mVideoLayout.setLayoutParams(parames2);

            showVideoStatus(mFileBody);

            String imageUrl = null;
            // A local file wins only if it exists and the body status is not 1; otherwise a server
            // thumbnail sized to the box is requested, and with neither a null url is passed to
            // showPic.
            if (!TextUtils.isEmpty(mFileBody.getLocalPath()) && new File(mFileBody.getLocalPath()).exists() &&
                    mFileBody.getStatus() != 1) {
                imageUrl = "file://" + mFileBody.getLocalPath();
            } else if (!TextUtils.isEmpty(mFileBody.getUrl())) {
                imageUrl = MessageThumbUtils.buildVideoThumbUrl(mFileBody.getUrl(), parames.width,
                        parames.height);
            }
            mVideoPic.setVisibility(View.VISIBLE);
            ChatUtils.getInstance().showPic(imageUrl, mVideoPic, VIDEO_OPTIONS, null);

            // Video Size
            mVideoSize.setText(ChatUtils.formatFileSize(mFileBody.getSize()));
        }

    }

    /**
     * Display video status
     *
     * @param videoInfo 视频信息
     */
    private void showVideoStatus(CommonBody.FileBody videoInfo) {
        // Reads the cached progress for this message's key, the upload key when isMyMsg() is 1 and
        // the download key otherwise, falling back to the body's own progress.
        int listenerKey = mChatMessageBean.isMyMsg() == 1 ? mUploadListenerKey : mDownloadListenerKey;
        videoInfo.setProgress(getCacheProgress(videoInfo.getProgress(), listenerKey));
        showVideoStatus(videoInfo, false);
    }

    /**
     * Display video status
     *
     * @param videoInfo 视频信息
     */
    private void showVideoStatus(CommonBody.FileBody videoInfo, boolean isAutoFinish) {

        // An auto-finish forces status 2 whatever the body says.
        int status = isAutoFinish ? 2 : videoInfo.getStatus();


        // Checks run in order, so body status 0 shows the play icon even when the send status is
        // 1, and a send status of 1 shows the ring before any failure code is looked at.
        if (status == 0) {
            mVideoStatus.setVisibility(View.VISIBLE);
            mVideoProgress.setVisibility(View.GONE);
            mVideoStatus.setBackgroundResource(R.drawable.chat_video_play);
        } else if (status == 1 || mChatMessageBean.getSendStatus() == 1) {
            mVideoStatus.setVisibility(View.GONE);
            mVideoProgress.setVisibility(View.VISIBLE);
            mVideoProgress.setIntDegree(videoInfo.getProgress());
        } else if (status == 3 || mChatMessageBean
                .getSendStatus() == 3 || status == 4 || mChatMessageBean.getSendStatus() == 5) {
            // Reached for body status 3 or 4, or send status 3 or 5, which all show the failure
            // icon.
            mVideoProgress.setVisibility(View.GONE);
            mVideoStatus.setVisibility(View.VISIBLE);
            mVideoStatus.setBackgroundResource(R.drawable.chat_video_send_fail);
        } else if (status == 2 || mChatMessageBean
                .getSendStatus() == 2) {
            // In auto-finish mode the play icon is hidden and the ring stays visible with its
            // auto-finish flag set; if no branch matches, the views keep their previous state.
            mVideoStatus.setVisibility(isAutoFinish ? View.GONE : View.VISIBLE);
            mVideoProgress.setVisibility(isAutoFinish ? View.VISIBLE : View.GONE);
            mVideoStatus.setBackgroundResource(R.drawable.chat_video_play);
            if(isAutoFinish) {
                mVideoProgress.setAutoFinish(true);
            }
        }

    }

}
