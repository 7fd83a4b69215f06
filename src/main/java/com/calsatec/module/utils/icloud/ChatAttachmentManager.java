/*
 * Runs chat attachment uploads and downloads through ICloudManager, fans their progress out to UI
 * listeners, and writes the results back into the message body and local store. uploadFile and
 * downloadFile each create one FileTransferCallback per message, kept in mListeners under the
 * message id's hash. That callback updates the message through onFinished, onFailed or onCanceled
 * and forwards each event to registerCallback under the id msgCode + referenceId. registerCallback
 * then calls every UI callback that registerListener filed under that same id. All transfers share
 * the single instance from peekInstance, along with its startTime and durTime fields.
 */
package com.calsatec.module.utils.icloud;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.tutils.TAppManager;
import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.utils.MessageThumbUtils;
import com.calsatec.module.utils.MsgSendModel;
import com.calsatec.module.utils.MsgUtils;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.chat.ICloudManager;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TNMessage;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ChatAttachmentManager {
    /**
     * Passed as the data of onFinish when a complete local copy already exists. In downloadFile,
     * UI listeners receive this string because it is non-empty, while the caller's
     * transferCallback receives the local path.
     */
    public static final String AUTO_FINISH = "auto_finish";
    private static final String TAG = ChatAttachmentManager.class.getSimpleName();

    /**
     * Created eagerly. The constructor is private, so peekInstance is the only way to reach the
     * shared listener maps.
     */
    private static final ChatAttachmentManager sManager = new ChatAttachmentManager();
    public static ChatAttachmentManager peekInstance(){
    	return sManager;
    }
    private ChatAttachmentManager(){}
    /**
     * Holds one in-flight callback per message, keyed by getMsgId().hashCode(). Finish, fail,
     * detailed fail, cancel and pause remove the entry, so a repeated call during a transfer
     * reuses the existing callback instead of adding a second.
     */
    private SparseArray<FileTransferCallback> mListeners = new SparseArray<>();
    /**
     * Keyed by msgCode + referenceId, an int sum that wraps on overflow. For example, a message
     * hash of 1000 and a transfer identifier of 7 give 1007, and UI code must register under that
     * same sum.
     */
    private SparseArray<Set<FileTransferCallback>> mUiListeners = new SparseArray<>();
    /**
     * Reverse index that keeps each UI callback filed under at most one id, so registerListener
     * can move it.
     */
    private HashMap<FileTransferCallback, Integer> mCallbackToIdMap = new HashMap<>();
    private long startTime; // 上传开始时间
    private long durTime; // 下载/上传总耗时
    /**
     * Fans each event out to the UI set for the id. onStart and onProgress leave the set in place,
     * while every terminal event, pause included, clears it after notifying. UI code must
     * therefore register again to hear a resumed transfer.
     */
    private FileTransferCallback registerCallback = new FileTransferCallback() {
        @Override
        public void onStart(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onStart(referenceId);
                }
            }
        }

        @Override
        public void onProgress(int referenceId, long current, long total) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onProgress(referenceId, current, total);
                }
            }
        }

        @Override
        public void onFinish(int referenceId, String data) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onFinish(referenceId, data);
                }
                // Empties the set but leaves it in mUiListeners. mCallbackToIdMap still points
                // these callbacks at this id.
                callbacks.clear();
            }
            // The statistics calls in the per-message callbacks read durTime after this runs, so
            // the registerCallback call must stay ahead of them.
            durTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public void onCancel(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onCancel(referenceId);
                }
                callbacks.clear();
            }
        }

        @Override
        public void onFail(int referenceId, int errCode, String errMsg) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onFail(referenceId, errCode, errMsg);
                }
                callbacks.clear();
            }
            durTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public void onDetailFail(int referenceId, int errCode, String errMsg) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onDetailFail(referenceId, errCode, errMsg);
                }
                callbacks.clear();
            }
            durTime = System.currentTimeMillis() - startTime;
        }

        @Override
        public void onPause(int referenceId) {
            Set<FileTransferCallback> callbacks = mUiListeners.get(referenceId);
            if (callbacks != null && callbacks.size() > 0) {
                for (FileTransferCallback uiCb : callbacks) {
                    uiCb.onPause(referenceId);
                }
                callbacks.clear();
            }
        }
    };
    /**
     * Writes the formatted addition field to local storage in doUpdateAddition.
     */
    private ChatBaseModel chatBaseModel = new ChatBaseModel();

    /**
     * Download with no caller callback, so only the UI listeners hear about it.
     */
    public void downloadFile(CTNMessage bean) {
        downloadFile(bean, null);
    }

    public void uploadFile(final TNMessage bean) {
        if (bean == null) {
            IMLog.log_d(TAG, "uploadFile --> bean is null");
            return;
        }
        // Becomes 0 for an empty message id, so the UI id then equals the bare transfer
        // identifier.
        final int msgCode = TextUtils.isEmpty(bean.getMsgId()) ? 0 : bean.getMsgId().hashCode();
        // Returns -1 for content types that getReferenceId does not list.
        final int referenceId = getReferenceId(bean);
        final int key = bean.getMsgId().hashCode();
        if (key == -1) return;
        // Reuses the live callback when this message is already uploading.
        FileTransferCallback fileCallback = mListeners.get(key);
        if (fileCallback == null) {
            fileCallback = new FileTransferCallback() {
                @Override
                public void onStart(int referenceId) {
                    // Start time for the durTime that the statistics report after finish or fail.
                    startTime = System.currentTimeMillis();
                    if (registerCallback != null)
                        registerCallback.onStart(msgCode + referenceId);
                    // Adds the message's session only after the UI has been told the upload
                    // started.
                    addSession((CTNMessage) bean);
                }

                @Override
                public void onProgress(int referenceId, long current, long total) {
                    if (registerCallback != null) {
                        registerCallback.onProgress(msgCode + referenceId, current, total);
                    }
                }

                @Override
                public void onPause(int referenceId) {
                    // Dropping the entry lets the next uploadFile call build a fresh callback for
                    // the resumed upload.
                    mListeners.remove(key);
                    if (registerCallback != null) {
                        registerCallback.onPause(msgCode + referenceId);
                    }
                }

                @Override
                public void onFinish(int referenceId, String data) {
                    // An empty result URL is treated as a failure with code -1. Routing through
                    // this callback's own onFail marks the message failed, notifies the UI and
                    // records the statistics.
                    if (TextUtils.isEmpty(data)) {
                        IMLog.log_d(TAG, "uploadFile --> data is null");
                        onFail(referenceId, -1, "uploadFile --> data is null");
                        return;
                    }
                    // Removed before onFinished runs, so a new upload of the same message starts
                    // clean even if persisting throws.
                    mListeners.remove(key);
                    // Writes the returned URL into the body and reports the message as sent.
                    onFinished((CTNMessage) bean, data, true);
                    if (registerCallback != null)
                        registerCallback.onFinish(msgCode + referenceId, data);
                    // Type "1" marks an upload and status "0" a success. The file size is left
                    // empty.
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl((CTNMessage) bean, true), "upload success", "1", "", "0", String.valueOf(bean.getContentType()), bean.getMsgId());
                }

                @Override
                public void onFail(int referenceId, int errCode, String errMsg) {
                    mListeners.remove(key);
                    onFailed((CTNMessage) bean, true, errCode, errMsg);
                    if (registerCallback != null)
                        registerCallback.onFail(msgCode + referenceId, errCode, errMsg);
                    // Same statistics shape as success, but with status "1".
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl((CTNMessage) bean, true), "upload fail", "1", "", "1", String.valueOf(bean.getContentType()), bean.getMsgId());
                }

                @Override
                public void onDetailFail(int referenceId, int errCode, String errMsg) {
                    mListeners.remove(key);
                    onFailed((CTNMessage) bean, true, errCode, errMsg);
                    if (registerCallback != null)
                        registerCallback.onDetailFail(msgCode + referenceId, errCode, errMsg);
                    // Detailed failures update the message and record statistics exactly as plain
                    // failures do, forwarding only through onDetailFail.
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl((CTNMessage) bean, true), "upload fail", "1", "", "1", String.valueOf(bean.getContentType()), bean.getMsgId());
                }

                @Override
                public void onCancel(int referenceId) {
                    mListeners.remove(key);
                    onCanceled((CTNMessage) bean, true);
                    if (registerCallback != null) {
                        registerCallback.onCancel(msgCode + referenceId);
                    }
                }
            };
            // Stored before the path check, so the failure at the next check also passes through
            // this callback, which removes the entry again.
            mListeners.put(key, fileCallback);
        }
        String uploadPath = getPathOrUrl((CTNMessage) bean, true);
        // A missing, empty or zero-length local file fails with code -1, marking the message
        // failed without contacting ICloudManager.
        if (TextUtils.isEmpty(uploadPath) || !new File(uploadPath).exists() || new File(uploadPath).length() == 0) {
            fileCallback.onFail(referenceId, -1, "uploadFile --> path is null");
            return;
        }
        // From here ICloudManager drives the callback. Its events carry the raw transfer
        // identifier, to which the callback adds msgCode.
        ICloudManager.getInstance().uploadFile(uploadPath, fileCallback);
    }

    /**
     * Caller events arrive under the same msgCode + referenceId id that the UI listeners use, with
     * the local path as the finish data.
     */
    public void downloadFile(final CTNMessage bean, final FileTransferCallback transferCallback) {
        // Without a message, only the caller hears about it, with -1 as both id and code.
        if (bean == null) {
            IMLog.log_d(TAG, "downloadFile --> bean is null");
            if (transferCallback != null)
                transferCallback.onFail(-1, -1, "downloadFile --> path is null");
            return;
        }
        final int msgCode = TextUtils.isEmpty(bean.getMsgId()) ? 0 : bean.getMsgId().hashCode();
        // getFilePath also stores the computed local path in the body, before any existence check.
        final String path = getFilePath(bean);
        if (TextUtils.isEmpty(path)) {
            if (transferCallback != null)
                transferCallback.onFail(-1, -1, "downloadFile --> path is null");
            return;
        }
        final File saveFile = new File(path);
        // The identifier comes from the remote URL, and cancelDownloadFile recomputes the same
        // one.
        final int referenceId = ICloudManager.getInstance().getDownLoadIdentifier(getPathOrUrl(bean, false));
        final int key = bean.getMsgId().hashCode();
        if (key == -1) return;
        FileTransferCallback fileCallback = mListeners.get(key);
        if (fileCallback == null) {
            fileCallback = new FileTransferCallback() {
                @Override
                public void onStart(int referenceId) {
                    if (registerCallback != null)
                        registerCallback.onStart(msgCode + referenceId);
                    if (transferCallback != null)
                        transferCallback.onStart(msgCode + referenceId);
                }

                @Override
                public void onProgress(int referenceId, long current, long total) {
                    if (registerCallback != null) {
                        registerCallback.onProgress(msgCode + referenceId, current, total);
                    }
                    if (transferCallback != null) {
                        transferCallback.onProgress(msgCode + referenceId, current, total);
                    }
                }

                @Override
                public void onFinish(int referenceId, String data) {
                    mListeners.remove(key);
                    // Passes the local path rather than the returned data, so the stored body
                    // refers to the saved file.
                    onFinished(bean, path, false);
                    if (registerCallback != null) {
                        // UI listeners get the returned data unless it is empty, in which case
                        // they get the path. The caller always gets the path.
                        registerCallback.onFinish(msgCode + referenceId, TextUtils.isEmpty(data) ? path : data);
                    }
                    if (transferCallback != null) {
                        transferCallback.onFinish(msgCode + referenceId, path);
                    }
                    // Type "2" marks a download.
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl(bean, false), "download success", "2", "", "0", String.valueOf(bean.getContentType()), bean.getMsgId());
                }

                @Override
                public void onCancel(int referenceId) {
                    mListeners.remove(key);
                    onCanceled(bean, false);
                    if (registerCallback != null) {
                        registerCallback.onCancel(msgCode + referenceId);
                    }
                    if (transferCallback != null) {
                        transferCallback.onCancel(msgCode + referenceId);
                    }
                }

                @Override
                public void onFail(int referenceId, int errCode, String errMsg) {
                    mListeners.remove(key);
                    // For voice, video and file messages this clears the local path that
                    // getFilePath stored, before the caller is told.
                    onFailed(bean, false, errCode, errMsg);
                    if (registerCallback != null)
                        registerCallback.onFail(msgCode + referenceId, errCode, errMsg);
                    if (transferCallback != null) {
                        transferCallback.onFail(msgCode + referenceId, errCode, errMsg);
                    }
                    doToonStatistics(String.valueOf(durTime), getPathOrUrl(bean, false), "download fail", "2", "", "1", String.valueOf(bean.getContentType()), bean.getMsgId());
                }

                @Override
                public void onPause(int referenceId) {
                    mListeners.remove(key);
                    if (registerCallback != null) {
                        registerCallback.onPause(msgCode + referenceId);
                    }
                    if (transferCallback != null) {
                        transferCallback.onPause(msgCode + referenceId);
                    }
                }
            };
            mListeners.put(key, fileCallback);
        }
        // Only file messages have a declared size to compare against.
        boolean isFile = false;
        if (bean.getContentType() == MsgConstants.MsgType.MSG_FILE) {
            isFile = true;
        }
        // 本地已有完整文件时直接回调完成
        if ((saveFile.exists() && !isFile && saveFile.length() > 0) ||
                (saveFile.exists() && isFile && getFileSize(bean) <= saveFile.length())) {
            // A local copy counts as complete when it is non-empty for a non-file type, or at
            // least the declared size for a file. For example, a 2048-byte file message with 1024
            // bytes on disk still downloads. Finishing here also removes the callback and persists
            // the body.
            fileCallback.onFinish(referenceId, AUTO_FINISH);
            return;
        }
        // Downloads the remote URL into the computed path, and events then flow through
        // fileCallback.
        ICloudManager.getInstance().downLoadFile(getPathOrUrl(bean, false), path, fileCallback);
    }

    /**
     * 上传下载埋点
     */
    private void doToonStatistics(String conTime, String resourceUrl, String result, String type, String fileSize, String status, String resourcetype, String messageId) {
        // Collects the event fields as strings and serializes them with Gson. Any exception is
        // logged rather than thrown, so a statistics failure never affects the transfer outcome.
        try {
            Map<String,String> jsonObject = new HashMap<>();
            jsonObject.put("conTime", conTime);
            jsonObject.put("moduleId", "18");
            jsonObject.put("resourceUrl", resourceUrl);
            jsonObject.put("result", result);
            jsonObject.put("type", type);
            jsonObject.put("fileSize", fileSize);
            jsonObject.put("status", status);
            jsonObject.put("resourcetype", resourcetype);
            // Any network other than mobile is reported as "wifi".
            jsonObject.put("networkingStates", NetWorkUtils.isMOBILE(TAppManager.getContext()) ? "mobile" : "wifi");
            jsonObject.put("messageId", messageId);
            new Gson().toJson(jsonObject);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "toon statistics is failed");
        }
    }

    /**
     * Returns -1 for anything but a file message. Only the file branch of the completeness check
     * in downloadFile reads it.
     */
    private long getFileSize(CTNMessage bean) {
        long size = -1;
        switch (bean.getContentType()) {
            case MsgConstants.MsgType.MSG_FILE:
                size = ((CommonBody.FileBody)bean.getMsgBody()).getSize();
                break;
        }
        return size;
    }

    /**
     * Only voice, image, video, GIF and file messages get an upload identifier, derived from their
     * local path. Every other type gives -1.
     */
    private int getReferenceId(TNMessage bean) {
        int referenceId = -1;
        switch (bean.getContentType()) {
            case MsgConstants.MsgType.MSG_VOICE:
            case MsgConstants.MsgType.MSG_IMG:
            case MsgConstants.MsgType.MSG_VIDEO:
            case MsgConstants.MsgType.MSG_GIF:
            case MsgConstants.MsgType.MSG_FILE:
                referenceId = ICloudManager.getInstance().getUploadIdentifier(getPathOrUrl((CTNMessage) bean, true));
                break;
        }
        return referenceId;
    }

    /**
     * Called from the upload callback's onStart.
     */
    private void addSession(final CTNMessage bean) {
        new BusinessNoticeModel().addSession(bean);
    }

    /**
     * Returns null for a missing body or an unlisted type. GIF downloads return an empty string,
     * which cancelDownloadFile treats as nothing to cancel.
     */
    public String getPathOrUrl(CTNMessage bean, boolean isUpload) {
        String path = null;
        if (bean.getMsgBody() == null) { return path; }
        switch (bean.getContentType()) {
            case MsgConstants.MsgType.MSG_IMG:
                CommonBody.ImageBody body = (CommonBody.ImageBody) bean.getMsgBody();
                path = isUpload ? (body.getBigImagePath()) : (body.getUrl());
                break;
            case MsgConstants.MsgType.MSG_VOICE:
                CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
                path = isUpload ? (voiceBody.getLocalPath()) : (voiceBody.getUrl());
                break;
            case MsgConstants.MsgType.MSG_GIF:
                CommonBody.GifBody gifBody = (CommonBody.GifBody) bean.getMsgBody();
                path = isUpload ? (gifBody.getLocalPath()) : ("");
                break;
            case MsgConstants.MsgType.MSG_VIDEO:
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean.getMsgBody();
                path = isUpload ? (videoBody.getVideoLocalPath()) : (videoBody.getVideoUrl());
                break;
            case MsgConstants.MsgType.MSG_FILE:
                CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                path = isUpload ? (fileBody.getLocalPath()) : (fileBody.getUrl());
                break;
        }
        return path;
    }

    /**
     * For uploads, rebuilds the send bean and hands the message to MsgSendModel with status 5. For
     * downloads, only file messages change, getting body status 4 and being persisted, while other
     * types are left untouched.
     */
    private void onCanceled(final CTNMessage cbean, boolean isUpload) {
        if (cbean == null) return;
        if (isUpload) {
            MsgUtils.buildSendMessageBean(cbean);
            cbean.setSendStatus(5);
            MsgSendModel.getInstance().handleSend(new TNMessage.Builder(cbean).build(), 5);
        } else {
            switch (cbean.getContentType()) {
                case MsgConstants.MsgType.MSG_FILE:
                    ((CommonBody.FileBody)cbean.getMsgBody()).setStatus(4);
                    doUpdateAddition(cbean);//增加对msgbody的持久化存储
                    break;
            }
        }
    }

    /**
     * Uploads record the error code on file bodies, persist, then report status 3 to MsgSendModel.
     * Downloads clear the voice, video or file local path and set video and file status to 3, so
     * the body no longer points at a partial file.
     */
    private void onFailed(final CTNMessage cbean, boolean isUpload, int errCode, String errMsg) {
        if (isUpload) {
            switch (cbean.getContentType()) {
                case MsgConstants.MsgType.MSG_FILE:
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) cbean.getMsgBody();
                    fileBody.setFailCode(errCode);
                    break;
            }
            doUpdateAddition(cbean);//增加对msgbody的持久化存储
            MsgSendModel.getInstance().handleSend(new TNMessage.Builder(cbean).build(), 3);
        } else {
            switch (cbean.getContentType()) {
                case MsgConstants.MsgType.MSG_VOICE:
                    CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) cbean.getMsgBody();
                    voiceBody.setLocalPath(null);
                    break;
                case MsgConstants.MsgType.MSG_VIDEO:
                    CommonBody.VideoBody videoBody = (CommonBody.VideoBody) cbean.getMsgBody();
                    videoBody.setStatus(3);
                    videoBody.setVideoLocalPath(null);
                    break;
                case MsgConstants.MsgType.MSG_FILE:
                    CommonBody.FileBody fileBody = (CommonBody.FileBody) cbean.getMsgBody();
                    fileBody.setFailCode(errCode);
                    fileBody.setStatus(3);
                    fileBody.setLocalPath(null);
                    break;
            }
            doUpdateAddition(cbean);//增加对msgbody的持久化存储
        }
    }

    /**
     * Upload callers in this class always pass a non-empty URL, so the status 1 branch is the one
     * uploadFile reaches. An exception while updating falls back to reporting status 3.
     */
    private void onFinished(CTNMessage cbean, String data, boolean isUpload) {
        if (isUpload) {
            try {
                cbean.setSendStatus(1);
                doUpdateUploadMessage(cbean, data);
                TNMessage bean = new TNMessage.Builder(cbean).build();
                if (data != null) {
                    MsgSendModel.getInstance().handleSend(bean, 1);
                } else {
                    MsgSendModel.getInstance().handleSend(bean, 3);
                }
            } catch (Exception e) {
                MsgSendModel.getInstance().handleSend(new TNMessage.Builder(cbean).build(), 3);
            }
        } else {
            doUpdateDownloadMessage(cbean);
        }
        // Runs last so the addition captures every body change made above.
        doUpdateAddition(cbean);//最后格式化下addition字段，将msgbody持久化存储起来
    }

    /**
     * 格式化msgbody为addition字段并更新本地数据库
     * @param bean
     */
    private void doUpdateAddition(CTNMessage bean) {
        // The addition is rebuilt for every message, but revoke-type messages are never written
        // back through chatBaseModel.
        if (bean != null) {
            bean.setAddition(bean.getMsgBody().formatAddition());// 格式化对象为addition字段
            if (chatBaseModel != null && bean.getContentType() != MsgConstants.MsgType.MSG_REVOKE_TYPE) {
                chatBaseModel.updateAddition(bean);
            }
        }
    }

    /**
     * body结构体中存储文件路径的字段存储更新为上传之后的url路径
     * @param bean 消息
     * @param url 上传后的url
     */
    private void doUpdateUploadMessage(CTNMessage bean, String url) {
        // With an empty URL the body stays unchanged and the send bean is not rebuilt.
        if (TextUtils.isEmpty(url)) return;
        switch (bean.getContentType()) {
            case MsgConstants.MsgType.MSG_IMG:
                CommonBody.ImageBody imageBody = (CommonBody.ImageBody) bean.getMsgBody();
                imageBody.setUrl(url);
                // The thumbnail URL is derived from the uploaded image URL.
                imageBody.setThumbImageUrl(MessageThumbUtils.getImgThumbUrl(url));
                break;
            case MsgConstants.MsgType.MSG_VOICE:
                CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
                voiceBody.setUrl(url);
                break;
            case MsgConstants.MsgType.MSG_GIF:
                CommonBody.GifBody gifBody = (CommonBody.GifBody) bean.getMsgBody();
                gifBody.setUrl(url);
                break;
            case MsgConstants.MsgType.MSG_VIDEO:
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean.getMsgBody();
                videoBody.setVideoUrl(url);
                break;
            case MsgConstants.MsgType.MSG_FILE:
                CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                fileBody.setUrl(url);
                break;
        }
        // Rebuilds the send bean from the updated body.
        MsgUtils.buildSendMessageBean(bean);
    }

    /**
     * 下载完成后更新body中的下载状态
     * @param bean {@link CTNMessage}
     */
    private void doUpdateDownloadMessage(CTNMessage bean) {
        // Voice changes only from status 1 to 3. Video and file become 2, and image and GIF bodies
        // are left as they are.
        switch (bean.getContentType()) {
            case MsgConstants.MsgType.MSG_VOICE:
                CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
                if (voiceBody.getStatus() == 1) {
                    voiceBody.setStatus(3);
                }
                break;
            case MsgConstants.MsgType.MSG_VIDEO:
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean.getMsgBody();
                videoBody.setStatus(2);
                break;
            case MsgConstants.MsgType.MSG_FILE:
                CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                fileBody.setStatus(2);
                break;
        }
    }

    /**
     * Picks a cache path by media type, named by the MD5 of the remote URL, or by the URL's
     * hashCode if MD5 is unavailable, which may be negative as in "-12345.jpg". It creates the
     * directory and stores the path in the body. Other types return null, which downloadFile
     * reports as a failure.
     */
    public String getFilePath(CTNMessage bean) {
        String path = null;
        switch (bean.getContentType()) {
            case MsgConstants.MsgType.MSG_IMG:
                // This creates the camera directory that the image path uses.
                File file = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA);
                if (!file.exists()) { file.mkdirs(); }
                path = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_CAMERA + "/";
                CommonBody.ImageBody imageBody = (CommonBody.ImageBody) bean.getMsgBody();
                try {
                    path += MD5Utils.md5ReStr(imageBody.getUrl().getBytes()) + ".jpg";
                } catch (NoSuchAlgorithmException e) {
                    path += imageBody.getUrl().hashCode() + ".jpg";
                }
                imageBody.setImagePath(path);
                break;
            case MsgConstants.MsgType.MSG_VOICE:
                File file1 = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VOICE);
                if (!file1.exists()) { file1.mkdirs(); }
                CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) bean.getMsgBody();
                path = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VOICE + "/";
                try {
                    // Voice files are saved with no extension.
                    path += MD5Utils.md5ReStr(voiceBody.getUrl().getBytes());
                } catch (NoSuchAlgorithmException e) {
                    path += voiceBody.getUrl().hashCode();
                }
                voiceBody.setLocalPath(path);
                break;
            case MsgConstants.MsgType.MSG_VIDEO:
                File file3 = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VIDEO);
                if (!file3.exists()) {file3.mkdirs();}
                path = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_VIDEO + "/";
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) bean.getMsgBody();
                try {
                    path += MD5Utils.md5ReStr(videoBody.getVideoUrl().getBytes()) + ".mp4";
                } catch (NoSuchAlgorithmException e) {
                    path += videoBody.getVideoUrl().hashCode() + ".mp4";
                }
                videoBody.setVideoLocalPath(path);
                break;
            case MsgConstants.MsgType.MSG_FILE:
                File fil = new File(CommonConfig.Tmail_File_Path.DIR_APP_CACHE_FILE);
                if (!fil.exists()) { fil.mkdirs(); }
                CommonBody.FileBody fileBody = (CommonBody.FileBody) bean.getMsgBody();
                String fileNameKey;
                try {
                    fileNameKey = MD5Utils.md5ReStr(fileBody.getUrl().getBytes());
                } catch (NoSuchAlgorithmException e) {
                    fileNameKey = String.valueOf(fileBody.getUrl().hashCode());
                }
                // A file message keeps its display name when there is one, and otherwise falls
                // back to the URL-derived key.
                String name = fileNameOf(fileBody.getDesc(), fileNameKey);
                path = CommonConfig.Tmail_File_Path.DIR_APP_CACHE_FILE + "/" + name;
                fileBody.setLocalPath(path);
                break;
        }
        return path;
    }

    /**
     * File.getName keeps only the last path element, so "a/b/report.pdf" becomes "report.pdf". An
     * empty result, ".", or ".." falls back to the key so the path cannot leave the cache
     * directory.
     */
    private static String fileNameOf(String desc, String fallback) {
        if (TextUtils.isEmpty(desc)) return fallback;
        String name = new File(desc).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) return fallback;
        return name;
    }

    /**
     * Creates the set for the id on first use. A callback already filed under another id is moved,
     * and the HashSet ignores a repeat registration under the same id.
     */
    public void registerListener(int referenceId, FileTransferCallback callback) {
        Set<FileTransferCallback> callbackList = mUiListeners.get(referenceId);
        if (callbackList == null) {
            callbackList = new HashSet<>();
            mUiListeners.put(referenceId, callbackList);
        }
        Integer oldReferenceId = mCallbackToIdMap.get(callback);
        if (oldReferenceId != null) {
            Set<FileTransferCallback> tempList = mUiListeners.get(oldReferenceId);
            if (tempList != null) {
                tempList.remove(callback);
            }
        }
        mCallbackToIdMap.put(callback, referenceId);
        callbackList.add(callback);
    }

    /**
     * Drops the reverse mapping whatever id it held, and removes the callback from the set for the
     * given id only. An emptied set stays in mUiListeners.
     */
    public void unRegisterListener(int referenceId, FileTransferCallback callback) {
        mCallbackToIdMap.remove(callback);
        Set<FileTransferCallback> callbackList = mUiListeners.get(referenceId);
        if (callbackList != null) {
            callbackList.remove(callback);
        }
    }

    /**
     * Cancels inside ICloudManager, then calls the per-message callback's onCancel directly. That
     * removes the entry, marks the message, and notifies the UI and the caller.
     */
    public void cancelUploadFile(CTNMessage bean) {
        if (bean == null) return;
        String uploadPath = getPathOrUrl(bean, true);
        if (TextUtils.isEmpty(uploadPath)) return;
        ICloudManager.getInstance().cancelUploadFile(uploadPath);
        // 取消上传后，通知对应FileTransferCallback的onCancel()
        int key = bean.getMsgId().hashCode();
        FileTransferCallback fileCallback = mListeners.get(key);
        if (fileCallback != null) {
            // Recomputes the identifier so that msgCode + referenceId matches the id the UI
            // registered under.
            int referenceId = ICloudManager.getInstance().getUploadIdentifier(getPathOrUrl(bean, true));
            fileCallback.onCancel(referenceId);
        }
    }

    /**
     * Mirrors cancelUploadFile using the remote URL. For a file message this sets the body status
     * to 4 and persists it.
     */
    public void cancelDownloadFile(CTNMessage bean) {
        if (bean == null) return;
        String url = getPathOrUrl(bean, false);
        if (TextUtils.isEmpty(url)) return;
        ICloudManager.getInstance().cancelDownLoadFile(url);
        // 取消下载后，通知对应FileTransferCallback的onCancel()
        int key = bean.getMsgId().hashCode();
        FileTransferCallback fileCallback = mListeners.get(key);
        if (fileCallback != null) {
            int referenceId = ICloudManager.getInstance().getDownLoadIdentifier(getPathOrUrl(bean, false));
            fileCallback.onCancel(referenceId);
        }
    }
}
