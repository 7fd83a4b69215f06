/*
 * Starts the preview screens for chat content. File and mail attachment previews go to
 * ChatFilePreviewActivity, and image and video previews go to ChatPhotoPreviewActivity. Mail
 * detail opens as a ChatMailPreviewFragment through MessageModel. Each method packs the message,
 * or its session id, message id and type, into intent extras or a bundle under fixed keys.
 */
package com.calsatec.notification.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.email.t.message.R;
import com.calsatec.chat.view.ChatFilePreviewActivity;
import com.calsatec.chat.view.ChatMailPreviewFragment;
import com.calsatec.chat.view.ChatPhotoPreviewActivity;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.MailBody;
import com.calsatec.sdk.message.CTNMessage;

/**
 * @Description:Open some file for document,image,video,mail
 */
public class OpenFileUtils {

    /**
     * Open file for document
     *
     * @param context
     * @param messageBean
     */
    public static void openFilePreview(Context context, CTNMessage messageBean) {
        // messageBean must be non-null, since isMyMsg is called on it without a check.
        Intent intent = new Intent(context, ChatFilePreviewActivity.class);
        intent.putExtra("message_bean", messageBean);
        // Only the user's own messages whose send status is not 2 get "from" set to
        // FROM_VIDEO_PREVIEW_UPLOAD.
        if (messageBean.isMyMsg() == 1) {
            if (messageBean.getSendStatus() != 2) {
                intent.putExtra("from", ChatFilePreviewActivity.FROM_VIDEO_PREVIEW_UPLOAD);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Open file for video
     *
     * @param context
     * @param messageBean
     */
    public static void openVideoPreview(Context context, CTNMessage messageBean) {
        // Video reuses the image previewer, keyed by session id and message id, with the video
        // message type.
        openImagePreview(context, messageBean.getSessionId(), messageBean.getMsgId(), MsgConstants.MsgType.MSG_VIDEO);
    }

    /**
     * Open file for image
     *
     * @param context
     * @param currentId
     */
    public static void openImagePreview(Context context, String sessionID, String currentId, int type) {
        Intent intent = new Intent(context, ChatPhotoPreviewActivity.class);
        intent.putExtra("session_id", sessionID);
        intent.putExtra("msg_id", currentId);
        intent.putExtra("msg_type", type);
        context.startActivity(intent);

        //modification animation
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.popwindow_alpha_in, 0);
        }
    }

    /**
     * Open mail,jump mail detail activity
     *
     * @param messageBean
     */
    public static void openMail(Context context, CTNMessage messageBean) {
        if (messageBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("msg_id", messageBean.getMsgId());
            bundle.putString("session_id", messageBean.getSessionId());
            bundle.putInt("chat_type", messageBean.getType());
            // The context is cast to Activity, so a context that is not an Activity throws
            // ClassCastException; a null message opens nothing.
            MessageModel.getInstance().openSingleFragment((Activity) context,"",bundle,ChatMailPreviewFragment.class);
        }
    }

    /**
     * open mail attachment,jump file preview activity
     *
     * @param messageBean
     * @param attachmentAttribute
     */
    public static void openMailAttachment(Context context,CTNMessage messageBean, MailBody.AttachmentAttribute attachmentAttribute) {
        // Both the message and the attachment must be non-null or nothing opens; the message,
        // attachment, chat type and session id travel as extras to the same file previewer that
        // openFilePreview uses.
        if (messageBean != null && attachmentAttribute != null) {
            Intent intent = new Intent(context, ChatFilePreviewActivity.class);
            intent.putExtra("message_bean", messageBean);
            intent.putExtra("mail_attachment", attachmentAttribute);
            intent.putExtra("chat_type", messageBean.getType());
            intent.putExtra("session_id", messageBean.getSessionId());
            context.startActivity(intent);
        }
    }

}
