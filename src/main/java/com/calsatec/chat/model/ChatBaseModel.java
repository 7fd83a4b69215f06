/*
 * Implements the chat model contract as a thin layer over ChatDBManager, and keeps the full-text
 * search index in step when messages are deleted or cleared. Most methods first reject an empty id
 * or a null message without touching the database. They then derive the session id from the
 * message type and the two tmail addresses through ChatUtils.getSession where one is not given,
 * and delegate the work. getCacheResourcesPath queries image, video and file messages across
 * sessions and collects their local file paths.
 */
package com.calsatec.chat.model;

import android.text.TextUtils;

import com.syvero.db.model.FullTextSearchModel;
import com.calsatec.chat.contract.ChatBaseContract;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.MessageDocker;

import java.util.ArrayList;
import java.util.List;

public class ChatBaseModel implements ChatBaseContract.Model {

    @Override
    public void deleteChatMessage(CTNMessage messageBean) {
        deleteMessage(messageBean, false);
    }

    @Override
    public void realDeleteChatMessage(CTNMessage messageBean) {
        deleteMessage(messageBean, true);
    }

    /**
     * deleteChatMessage passes false and realDeleteChatMessage passes true, and ChatDBManager
     * decides what the flag changes. Only text-type messages are also removed from the search
     * index.
     */
    private void deleteMessage(CTNMessage bean, boolean needDelete) {
        // A message without an id is ignored silently, with no database call.
        if (bean == null || TextUtils.isEmpty(bean.getMsgId())) {
            return;
        }

        String sessionId = ChatUtils.getSession(bean.getType(), bean.getMyTmail(), bean.getTalkerTmail());
        ChatDBManager.deleteMessage(sessionId, bean.getMsgId(), needDelete);
        if (bean.getContentType() == MsgConstants.MsgType.MSG_TEXT) {
            new FullTextSearchModel().deleteMessage(bean.getMsgId());
        }
    }

    @Override
    public void clearChatMessageByMyTmail(String myTmail) {
        // Clears the index with session type "1" and a null talker. It then clears every session
        // that BusinessNoticeModel reports for this tmail, and does nothing further if that list
        // is null or empty.
        new FullTextSearchModel().deleteMessageBySession("1", null, myTmail);
        List<CTNSession> sessions = new BusinessNoticeModel().getSessionByTmail(myTmail);
        if (sessions != null && sessions.size() > 0) {
            for (CTNSession session : sessions) {
                ChatDBManager.clearMessages(session.getSessionId());
            }
        }
    }

    @Override
    public boolean clearChatMessage(String sessionId, String talker, String myTmail, int type) {
        // Index session type mapping: a group chat maps to "2", and every other type keeps "1".
        String sessionType = "1";
        if (type == MsgConstants.CHAT_GROUP_MSG) {
            sessionType = "2";
        }
        new FullTextSearchModel().deleteMessageBySession(sessionType, talker, myTmail);
        // The index entries are deleted before this fallback, so they go even when the session id
        // has to be derived here.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = ChatUtils.getSession(type, myTmail, talker);
        }
        return ChatDBManager.clearMessages(sessionId);
    }

    @Override
    public boolean updateAddition(CTNMessage bean) {
        if (bean == null) {
            return false;
        }

        // The addition string is rebuilt from the current body before saving, so the stored value
        // follows the body. With no body, the existing addition is saved unchanged.
        if (bean.getMsgBody() != null) {
            bean.setAddition(bean.getMsgBody().formatAddition());
        }

        String session = ChatUtils.getSession(bean.getType(), bean.getMyTmail(), bean.getTalkerTmail());
        return ChatDBManager.updateAddition(bean.getMsgId(), session, bean.getAddition());
    }

    @Override
    public boolean updateContent(String localId, String sessionId, String content) {
        if (TextUtils.isEmpty(localId) || TextUtils.isEmpty(sessionId)) {
            return false;
        }

        return ChatDBManager.updateContent(localId, sessionId, content);
    }

    @Override
    public boolean updateMessageSendStatus(String sessionId, String msgId, int sendStatus) {
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(msgId)) {
            return false;
        }

        return ChatDBManager.updateSendStatus(msgId, sessionId, sendStatus);
    }

    @Override
    public CTNMessage getChatMsgByMsgId(String sessionId, String msgId) {
        return ChatDBManager.getMessage(sessionId, msgId);
    }

    @Override
    public 	void syncSessionStatus(String sessionId) {
        MessageDocker.getInstance().syncSessionStatus(sessionId);
    }

    @Override
    public List<CTNMessage> getChatMsgList(String sessionId, long seqId, int count) {
        // An empty session id yields null, not an empty list, so callers must check for null.
        if (TextUtils.isEmpty(sessionId)) {
            return null;
        }

        return ChatDBManager.getMessages(sessionId, seqId, count);
    }

    @Override
    public List<CTNMessage> getMessagesBetween(String sessionId, long startSeq) {
        if (TextUtils.isEmpty(sessionId)) {
            IMLog.log_d("ChatBaseModel", "getMessagesBetween sessionId is null");
            return null;
        }

        // The upper bound is the session's current maximum seq, so the range runs from startSeq up
        // to the newest stored message.
        long endSeq = getMaxSeqAllMessage(sessionId);
        return ChatDBManager.getMessagesBetween(sessionId, startSeq, endSeq);
    }

    @Override
    public boolean addChatMsg(CTNMessage chatBean) {
        // A message without a talker tmail is rejected and reports false.
        if (chatBean == null || TextUtils.isEmpty(chatBean.getTalkerTmail())) {
            return false;
        }
        return ChatDBManager.addMessage(chatBean);
    }

    @Override
    public void updateSessionRead(String sessionId) {
        ChatDBManager.setSessionReadStatus(sessionId, true);
    }

    @Override
    public List<String> getCacheResourcesPath(int... types) {
        List<String> allCachePaths = new ArrayList<>();
        // Null or empty types return null. The list allocated above is discarded in that case.
        if (types == null || types.length == 0) {
            return null;
        }
        for (int type : types) {
            // For images, getMessagesByType is called with both values of its boolean flag and the
            // results are merged. Videos and files are queried only with false, and types other
            // than these three add nothing.
            if (type == MsgConstants.MsgType.MSG_IMG) {
                List<CTNMessage> messages = new ArrayList<>();
                List<CTNMessage> mineImages = ChatDBManager.getMessagesByType(null, type, true);
                List<CTNMessage> goImages = ChatDBManager.getMessagesByType(null, type, false);
                if (mineImages != null && mineImages.size() > 0) {
                    messages.addAll(mineImages);
                }
                if (goImages != null && goImages.size() > 0) {
                    messages.addAll(goImages);
                }

                List<String> imagePaths = getImagesPath(messages);
                if (imagePaths != null && !imagePaths.isEmpty()) {
                    allCachePaths.addAll(imagePaths);
                }
            } else if (type == MsgConstants.MsgType.MSG_VIDEO) {
                List<CTNMessage> videos = ChatDBManager.getMessagesByType(null, type, false);
                if (videos != null && !videos.isEmpty()) {
                    List<String> videoPaths = getVideosPath(videos);
                    if (videoPaths != null && !videoPaths.isEmpty()) {
                        allCachePaths.addAll(videoPaths);
                    }
                }
            } else if (type == MsgConstants.MsgType.MSG_FILE) {
                List<CTNMessage> files = ChatDBManager.getMessagesByType(null, type, false);
                if (files != null && !files.isEmpty()) {
                    List<String> paths = getFilesPath(files);
                    if (paths != null && !paths.isEmpty()) {
                        allCachePaths.addAll(paths);
                    }
                }
            }
        }

        return allCachePaths;
    }

    @Override
    public long getMaxSeqAllMessage(String sessionId) {
        // An empty session id returns 0 without a query.
        if (TextUtils.isEmpty(sessionId)) {
            return 0;
        }
        return ChatDBManager.getMaxSeqAllMessage(sessionId, 2);
    }

    @Override
    public String getAbstractText(CTNMessage msgRecord) {
        if (msgRecord == null) {
            return null;
        }
        return ChatDBManager.getAbstractText(msgRecord);
    }

    /**
     * Skips null messages, non-image bodies, images with an empty big-image path, and images
     * marked original. For example, three images where one is original and one has no path yield a
     * single path.
     */
    private List<String> getImagesPath(List<CTNMessage> imgsPath) {
        List<String> ims = new ArrayList<>();

        for (CTNMessage message : imgsPath) {
            if (message == null) {
                continue;
            }
            MessageBody body = message.getMsgBody();
            if (body instanceof CommonBody.ImageBody) {
                CommonBody.ImageBody imgBean = (CommonBody.ImageBody) body;
                if (TextUtils.isEmpty(imgBean.getBigImagePath())) {
                    continue;
                }
                if (imgBean.isOriginal()) {
                    continue;
                }
                ims.add(imgBean.getBigImagePath());
            }
        }
        return ims;
    }

    /**
     * The caller passes only a non-null, non-empty list here. Each video body contributes its
     * local path if that path is non-empty.
     */
    private List<String> getVideosPath(List<CTNMessage> videosPath) {
        List<String> ims = new ArrayList<>();
        for (CTNMessage bean : videosPath) {
            if (bean == null) {
                continue;
            }
            MessageBody body = bean.getMsgBody();
            if (body instanceof CommonBody.VideoBody) {
                CommonBody.VideoBody videoBody = (CommonBody.VideoBody) body;
                if (TextUtils.isEmpty(videoBody.getVideoLocalPath())) {
                    continue;
                }
                ims.add(videoBody.getVideoLocalPath());
            }
        }
        return ims;
    }

    private List<String> getFilesPath(List<CTNMessage> filesPath) {
        List<String> paths = new ArrayList<>();

        // Unlike the other two collectors, this one guards its own input and returns an empty list
        // for null or empty.
        if (filesPath == null || filesPath.size() <= 0) {
            return paths;
        }

        for (CTNMessage bean : filesPath) {
            if (bean == null) {
                continue;
            }
            MessageBody body = bean.getMsgBody();
            if (body instanceof CommonBody.FileBody) {
                CommonBody.FileBody videoBody = (CommonBody.FileBody) body;
                if (TextUtils.isEmpty(videoBody.getLocalPath())) {
                    continue;
                }
                paths.add(videoBody.getLocalPath());
            }
        }

        return paths;
    }
}
