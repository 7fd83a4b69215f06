/*
 * Renders a file chat message and keeps it in step with the file's upload or download.
 * showChatMessageView stores the FileBody, derives mMsgCode from the message id and registers
 * callback with ChatAttachmentManager under a key made of mMsgCode plus the transfer id that
 * ICloudManager reports. onViewAttach and onViewDetach register and unregister that same callback.
 * Callback events change the body's status and progress, cache the latest percentage in a static
 * map shared by every item, and redraw through showFileStatus. That method uses the download
 * rendering for list type -1 or synced items and the send rendering for all others.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.calsatec.chat.customviews.FileProgressView;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.syvero.tuser.common.base.view.camera.CameraUtils;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.dialog.ChatErrorDialog;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.utils.OnClickListenerThrottle;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.message.CTNMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PROGRESS_MAP is static, so all instances share it; an entry is written on each onProgress and
 * removed on finish, cancel or failure for that referenceId.
 */
public class MessageFileItem extends MessageBaseItemFactory {
    //设置文件的进度
    private static Map<Integer, Integer> PROGRESS_MAP = new HashMap<>();
    // 相关view
    private RelativeLayout mFileLayout;
    private TextView mFileTitle;
    private TextView mFileSize;
    private ImageView mFileIcon;
    private TextView mFileStatus;
    private FileProgressView mProgress;
    private RelativeLayout mRlProgress;
    // 相关参数
    private boolean isSync;
    /**
     * isSync, declared above, is changed only in registerListener: it becomes true for a list type
     * 1 message with send status 2 whose file status is not 2, and false for a list type 1 message
     * with file status 2 that is not yet sent. While true, the item is updated and drawn as a
     * download.
     */
    private CommonBody.FileBody mFileBody;
    private boolean mAutoFinish; // 进度自动完成标志
    /**
     * Both keys are mMsgCode plus the ICloudManager reference id, and they stay 0 until
     * registerListener gets an id other than -1.
     */
    private int mUploadListenerKey;// 上传Attachment 通道的key
    private int mDownloadListenerKey;// 下载Attachment 通道的key
    /**
     * Taken from the message id's hashCode, or 0 for an empty id, so two messages with the same
     * URL get different listener keys unless their hash codes collide.
     */
    private int mMsgCode;

    public MessageFileItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    private void removeCacheProgress(int referenceId) {
        if(PROGRESS_MAP != null && PROGRESS_MAP.containsKey(referenceId)) {
            PROGRESS_MAP.remove(referenceId);
        }
    }

    /**
     * Returns the cached value for the key when there is one, otherwise the progress passed in;
     * for example, a body at 0 with 40 cached comes back as 40.
     */
    private int getCacheProgress(int progress, int referenceId) {
        if(PROGRESS_MAP == null) {
            return 0;
        } else {
            if(PROGRESS_MAP.get(referenceId) != null) {
                return PROGRESS_MAP.get(referenceId);
            }
        }
        return progress;
    }

    /**
     * Overwrites any earlier value for the key, so the map holds the latest reported percentage.
     */
    private void putCacheProgress(int referenceId, int total) {
        if(PROGRESS_MAP == null) {
            PROGRESS_MAP = new HashMap<>();
        }
        PROGRESS_MAP.put(referenceId, total);
    }


    /**
     * The cast requires mContext to be an Activity; the title carries the raw code, e.g. errCode 7
     * gives "Error Code :7".
     */
    private void showErrorDialog(int errCode, String desc) {
        String title = "Error Code :" + errCode;
        ChatErrorDialog chatErrorDialog = ChatErrorDialog.newInstance(title, desc);
        chatErrorDialog.showDialog((Activity) mContext);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View view;
        // Same side selection as the layout; on the left mFileStatus is bound to the
        // download-status view, on the right to the send-status view.
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_file_left, parent);
            mFileLayout = (RelativeLayout) view.findViewById(R.id.layout_file_left);
            mFileSize = (TextView) view.findViewById(R.id.tv_file_size_left);
            mFileStatus = (TextView) view.findViewById(R.id.tv_file_download_status_left);
            mFileIcon = (ImageView) view.findViewById(R.id.img_file_icon_left);
            mFileTitle = (TextView) view.findViewById(R.id.txt_file_title_left);
            mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_file_progress_left);
            mProgress = (FileProgressView) view.findViewById(R.id.file_progress_left);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_file_right, parent);
            mFileLayout = (RelativeLayout) view.findViewById(R.id.layout_file_right);
            mFileSize = (TextView) view.findViewById(R.id.tv_file_size_right);
            mFileStatus = (TextView) view.findViewById(R.id.tv_file_send_status_right);
            mFileIcon = (ImageView) view.findViewById(R.id.img_file_icon_right);
            mFileTitle = (TextView) view.findViewById(R.id.txt_file_title_right);
            mRlProgress = (RelativeLayout) view.findViewById(R.id.rl_file_progress_right);
            mProgress = (FileProgressView) view.findViewById(R.id.file_progress_right);
        }
        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // A null bean leaves the previous body, views and listeners as they were.
        if (bean == null) {
            IMLog.log_e(MessageFileItem.class.getSimpleName(), "showChatMessageView ->bean is null");
            return;
        }
        mFileBody = (CommonBody.FileBody) bean.getMsgBody();
        // Computed before registerListener because both listener keys are built from it.
        mMsgCode = TextUtils.isEmpty(bean.getMsgId()) ? 0 : bean.getMsgId().hashCode();
        // registerListener also reads the send status of mChatMessageBean, so it relies on that
        // field already holding this message.
        registerListener(mFileBody);
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mFileLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The tap handler forwards the message to onFileDisplay only when a listener is
                // set.
                if (mChatActionListener != null) {
                    mChatActionListener.onFileDisplay(mChatMessageBean);
                }
            }
        });
    }

    @Override
    protected void setHandleMsgItem(List<String> items, CTNMessage bean) {
        super.setHandleMsgItem(items, bean);
        if(bean == null) {
            return ;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // Offers the download-cancel entry while a download-drawn item has file status 1, and the
        // send-cancel entry while any other item has send status 1.
        if (mListType == -1 || isSync) {
            if (mFileBody != null && mFileBody.getStatus() == 1) {
                items.add(mContext.getString(R.string.message_file_download_cancel));
            }
        } else {
            if (bean.getSendStatus() == 1) {
                items.add(mContext.getString(R.string.message_file_send_cancel));
            }
        }
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
        // Registering again on attach lets a view that is shown again receive transfer events;
        // onViewDetach removes them.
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
     * 文件操作事件监听
     */
    FileTransferCallback callback = new FileTransferCallback() {
        @Override
        public void onProgress(int referenceId, long current, long total) {
            if (mFileBody == null) {
                return;
            }

            // Bytes become a whole percentage: current 512 of total 2048 gives 25. A total of 0
            // counts as 100, and anything above 100 is clamped.
            int cacheProgress = total == 0 ? 100 : (int) (current * 100 / total);
            if (cacheProgress > 100) {
                cacheProgress = 100;
            }
            //增加本地缓存的最大进度。
            putCacheProgress(referenceId, cacheProgress);

            // Forcing status 1 makes showFileDownloadStatus take its progress branch; send-drawn
            // items keep their status and are drawn by send status.
            if (mListType == -1 || isSync) {
                //若加同步的up的情况，就说修改状态为down的
                mFileBody.setStatus(1);
            }

            mFileBody.setProgress(cacheProgress);
            showFileStatus(mFileBody);
        }

        @Override
        public void onFinish(int referenceId, String filePath) {
            if (mFileBody == null)
                return;
            // With the cache entry gone, the redraw falls back to the body's own progress.
            removeCacheProgress(referenceId);
            // The path "auto_finish" marks completion without a real file: the local path is left
            // as it was, and the status 2 redraw calls autoProgress on the bar.
            mAutoFinish = TextUtils.equals("auto_finish", filePath);
            if (mListType == -1 || isSync) {
                if(!mAutoFinish) {
                    mFileBody.setLocalPath(filePath);//下载的文件，有localPath。
                }
                //同步的情况，需要将up的状态改变为down的消息状态。
                mFileBody.setStatus(2);
                CameraUtils.refreshingMediaScanner(mContext, filePath);
            }
            showFileStatus(mFileBody);
        }

        @Override
        public void onCancel(int referenceId) {
            if (mFileBody == null) {
                return;
            }
            removeCacheProgress(referenceId);
            if (mListType == -1 || isSync) {
                mFileBody.setStatus(4);
            }
            showFileStatus(mFileBody);
            // Registers the callback again under the same referenceId on a later pass of the
            // view's message queue, so the item keeps listening on that id after a cancel.
            mFileLayout.post(new Runnable() {
                @Override
                public void run() {
                    ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                }
            });
        }

        @Override
        public void onFail(int referenceId, int errCode, String desc) {
            if (mFileBody == null) {
                return;
            }
            removeCacheProgress(referenceId);
            if (mListType == -1 || isSync) {
                // Status 3 selects the failure branch of showFileDownloadStatus; the callback is
                // then registered again as for a cancel.
                mFileBody.setStatus(3);
            }
            showFileStatus(mFileBody);
            mFileLayout.post(new Runnable() {
                @Override
                public void run() {
                    ChatAttachmentManager.peekInstance().registerListener(referenceId, callback);
                }
            });
        }

        @Override
        public void onDetailFail(int refercenceId, int errCode, String errMsg) {
            // Marks the message send status 3, redraws and shows the code and message in an error
            // dialog; showFileStatus returns at once if mFileBody is null.
            mChatMessageBean.setSendStatus(3);
            showFileStatus(mFileBody);
            showErrorDialog(errCode, errMsg);
        }
    };

    /**
     * 注册上传下载事件监听
     */
    private void registerListener(CommonBody.FileBody bean) {
        if (bean == null) {
            IMLog.log_i(MessageFileItem.class.getSimpleName(), "registerListener data is null");
            return;
        }
        final ICloudManager iCloudManager = ICloudManager.getInstance();
        // A file status other than 2 registers for a download found by URL. Status 2 registers for
        // an upload found by local path, and only for a list type 1 message whose send status is
        // not 2. A reference id of -1 means no transfer, and nothing is registered.
        if (bean.getStatus() != 2) {
            final int downLoadReferenceId = iCloudManager.getDownLoadIdentifier(bean.getUrl());
            if (downLoadReferenceId != -1) {
                mDownloadListenerKey = mMsgCode + downLoadReferenceId;
                ChatAttachmentManager.peekInstance().registerListener(mDownloadListenerKey, callback);
            }
            if(mListType == 1 && mChatMessageBean.getSendStatus() == 2){
                isSync = true;
            }
        } else {
            if (mChatMessageBean.getSendStatus() != 2 && mListType == 1) {
                isSync = false;
                final int uploadReferenceId = iCloudManager.getUploadIdentifier(bean.getLocalPath());
                if (uploadReferenceId != -1) {
                    mUploadListenerKey = mMsgCode + uploadReferenceId;
                    ChatAttachmentManager.peekInstance().registerListener(mUploadListenerKey, callback);
                }
            }
        }
    }


    /**
     * 注销上传下载事件监听
     */
    private void unRegisterListener(CommonBody.FileBody bean) {
        if (bean == null) {
            IMLog.log_i(MessageFileItem.class.getSimpleName(), "unRegisterListener data is null");
            return;
        }
        // The upload key is the stored one, while the download key is rebuilt from the current URL
        // and mMsgCode.
        final int uploadReferenceId = mUploadListenerKey;
        final int downReferenceId = mMsgCode + ICloudManager.getInstance().getDownLoadIdentifier(bean.getUrl());
        if (uploadReferenceId != -1) {
            ChatAttachmentManager.peekInstance().unRegisterListener(uploadReferenceId, callback);
        }
        if (downReferenceId != -1) {
            ChatAttachmentManager.peekInstance().unRegisterListener(downReferenceId, callback);
        }
    }

    /**
     * 相关view的处理
     */
    private void fillView() {
        setItemViewLongClick(mFileLayout);
        showFile();
    }

    /**
     * 文件相关内容
     */
    private void showFile() {
        if (mFileBody == null) {
            return;
        }
        showFileStatus(mFileBody);//展示文件加载情况。
        mFileSize.setText(ChatUtils.formatFileSize(mFileBody.getSize()));
        mFileTitle.setText((!TextUtils.isEmpty(mFileBody.getDesc())) ? mFileBody.getDesc() : "");
        String fileSuffix = "";
        String bodyDesc = mFileBody.getDesc();
        if(TextUtils.isEmpty(bodyDesc)){
           fileSuffix = "";
        }else{
            // The suffix is the text after the last dot: "report.pdf" gives "pdf". With no dot,
            // lastIndexOf returns -1 and the whole name is kept, e.g. "README".
            int lastIndex = bodyDesc.lastIndexOf(".");
            fileSuffix = mFileBody.getDesc().substring(lastIndex + 1);
        }
        // A declared format wins; the mime type is derived from the suffix only when the format is
        // empty.
        String mime = TextUtils.isEmpty(mFileBody.getFormat()) ? ChatUtils.getInstance().getMimeTypeBySuffix(fileSuffix) : mFileBody.getFormat();
        int resId = ChatUtils.getInstance().getIconResFromMime(mime);
        mFileIcon.setImageResource(resId);
    }

    private void showFileStatus(CommonBody.FileBody fileInfo) {
        if (fileInfo == null)
            return;
        // The stored progress is replaced by the cached value for the matching key before drawing,
        // so a rebound view resumes at the last reported percentage.
        if(mListType == -1 || isSync) {
            fileInfo.setProgress(getCacheProgress(fileInfo.getProgress(), mDownloadListenerKey));
            showFileDownloadStatus(fileInfo);
        } else {
            fileInfo.setProgress(getCacheProgress(fileInfo.getProgress(), mUploadListenerKey));
            showFileSendStatus(fileInfo);
        }
    }

    /**
     * 文件下载的不同状态
     */
    private void showFileDownloadStatus(CommonBody.FileBody fileInfo){
        mFileStatus.setTextColor(0xFF777E8C);
        int status = fileInfo.getStatus();
        switch (status) {
            case 0:
                mFileStatus.setVisibility(View.VISIBLE);
                // For a synced item every branch shows the sent text, whatever the download
                // status.
                mFileStatus.setText(isSync?R.string.message_file_sended:R.string.message_file_undownload);
                mProgress.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mFileStatus.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
                long progress = fileInfo.getProgress();
                mProgress.setCurrent(progress);
                // The transferred size is size / 100 * progress in whole numbers, so 2050 bytes at
                // 50 gives 20 * 50 = 1000.
                String file_size = mContext.getResources().
                        getString(R.string.chat_file_status_process,
                                String.valueOf(ChatUtils.formatFileSize(fileInfo.getSize() / 100 * progress)),
                                ChatUtils.formatFileSize(fileInfo.getSize()));
                mFileSize.setText(file_size);
                break;
            case 2:
                mFileStatus.setVisibility(View.VISIBLE);
                mFileStatus.setText(isSync?R.string.message_file_sended:R.string.message_file_downloaded);
                mFileSize.setText(ChatUtils.formatFileSize(fileInfo.getSize()));
                mProgress.setVisibility(View.INVISIBLE);
                // Set by onFinish only when the path was "auto_finish".
                if(mAutoFinish) {
                    mProgress.autoProgress();
                }
                break;
            case 3:
                mFileStatus.setVisibility(View.VISIBLE);
                // A synced item keeps the neutral colour resource; otherwise the failure text uses
                // c14.
                mFileStatus.setTextColor(
                        isSync?
                            mContext.getResources().getColor(R.color.color_777e8c):
                            mContext.getResources().getColor(R.color.c14));
                int failCode = fileInfo.getFailCode();
                String failedString = mContext.getString(isSync?R.string.message_file_sended:R.string.message_file_download_fail);
                // A positive fail code is added in brackets, e.g. failCode 7 gives the failure
                // text followed by "(7)".
                mFileStatus.setText(failCode > 0 ? (failedString + "(" + failCode + ")"): failedString);
                mProgress.setVisibility(View.INVISIBLE);
                mFileSize.setText(ChatUtils.formatFileSize(fileInfo.getSize()));
                break;
            case 4:
                mFileStatus.setVisibility(View.VISIBLE);
                mFileStatus.setText(isSync?R.string.message_file_sended:R.string.message_file_download_cancel);
                mProgress.setVisibility(View.INVISIBLE);
                mFileSize.setText(ChatUtils.formatFileSize(fileInfo.getSize()));
                break;
            // Any other status leaves the views as they were.
            default:
                break;
        }
    }

    private void showFileSendStatus(CommonBody.FileBody fileInfo){
        // Chosen by message send status: 1 shows the bar and partial size, 2 the sent text, 3 the
        // failure text in red with any fail code, 5 the cancelled text; any other value changes
        // nothing.
        if(mChatMessageBean.getSendStatus() == 1){
            mProgress.setVisibility(View.VISIBLE);
            mFileStatus.setTextColor(0xFF777E8C);
            mFileStatus.setText(R.string.message_file_sending);
            mFileStatus.setVisibility(View.VISIBLE);
            long progress = fileInfo.getProgress();
            mProgress.setCurrent(progress);
            String file_size = mContext.getResources().
                    getString(R.string.chat_file_status_process,
                            String.valueOf(ChatUtils.formatFileSize(fileInfo.getSize() / 100 * progress)),
                            ChatUtils.formatFileSize(fileInfo.getSize()));
            mFileSize.setText(file_size);
        }else if(mChatMessageBean.getSendStatus() == 2){
            mProgress.setVisibility(View.INVISIBLE);
            mFileStatus.setTextColor(0xFF777E8C);
            mFileStatus.setText(R.string.message_file_sended);
            mFileStatus.setVisibility(View.VISIBLE);
            mFileSize.setText(ChatUtils.formatFileSize(fileInfo.getSize()));
        }else if(mChatMessageBean.getSendStatus() == 3){
            mProgress.setVisibility(View.INVISIBLE);
            mFileStatus.setTextColor(0xFFFF0000);
            int failCode = fileInfo.getFailCode();
            String failedString = mContext.getString(R.string.message_file_send_fail);
            mFileStatus.setText(failCode > 0 ? (failedString + "(" + failCode + ")"): failedString);
            mFileStatus.setVisibility(View.VISIBLE);
            mFileSize.setText(ChatUtils.formatFileSize(fileInfo.getSize()));
        }else if(mChatMessageBean.getSendStatus() == 5){
            mProgress.setVisibility(View.INVISIBLE);
            mFileStatus.setTextColor(0xFF777E8C);
            mFileStatus.setText(R.string.message_file_has_cancel);
            mFileStatus.setVisibility(View.VISIBLE);
            mFileSize.setText(ChatUtils.formatFileSize(fileInfo.getSize()));
        }
    }

}
