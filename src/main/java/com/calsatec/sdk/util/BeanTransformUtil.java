/*
 * Helpers that fill derived fields of a CTNMessage. They decide which side of a conversation is
 * the local user, build full-text search entries from text messages, and fill in a file's MIME
 * type. Group-style messages treat the recipient as the conversation, while direct messages choose
 * owner and talker by the isMyMsg flag.
 */
package com.calsatec.sdk.util;

import android.text.TextUtils;

import com.syvero.db.bean.FullTextSearchMessageBean;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MailBody;
import com.calsatec.sdk.message.CTNMessage;

public class BeanTransformUtil {
    private static final String TAG = BeanTransformUtil.class.getSimpleName();

    /**
     * Sets tmail to the sender, then myTmail and talkerTmail. For group and operate messages the
     * talker is the recipient, and myTmail is the sender for own messages and null otherwise. For
     * other messages from A to B, isMyMsg 1 gives my A and talker B, while isMyMsg 0 gives my B
     * and talker A.
     */
    public static void buildCTNMessage(CTNMessage message) {
        if (message != null) {
            message.setTmail(message.getFrom());
            switch (message.getType()) {
                case MsgConstants.CHAT_GROUP_MSG:
                case MsgConstants.TYPE_MSG_OPERATE:
                    String myTmail = message.isMyMsg() > 0 ? message.getFrom() : null ;
                    message.setMyTmail(myTmail);
                    message.setTalkerTmail(message.getTo());
                    break;
                default:
                    String ownTmail = message.isMyMsg() > 0 ? message.getFrom() : message.getTo();
                    message.setMyTmail(ownTmail);
                    String talkerTmail = message.isMyMsg() > 0 ? message.getTo() : message.getFrom() ;
                    message.setTalkerTmail(talkerTmail);
                    break;
            }
            try {
                // The body's value is discarded; any exception from reading it is logged and
                // swallowed, so the fields set above are kept.
                message.getMsgBody();
            } catch (Exception e) {
                IMLog.log_e(TAG, e,"buildCTNMessage is failed");
            }
        }
    }

    /**
     * Returns null unless the body is a text body with non-empty text. Unlike buildCTNMessage,
     * only CHAT_GROUP_MSG takes the group branch, so operate messages are mapped like direct ones.
     * The type is "1" for CHAT_SINGLE_MSG and "2" for every other type.
     */
    public static FullTextSearchMessageBean getSearchBeanFromMessage(CTNMessage message){
        FullTextSearchMessageBean fullTextSearchMessageBean = null;
        if(message != null){
            if(message.getMsgBody() instanceof CommonBody.TextBody){
                CommonBody.TextBody textMessage = (CommonBody.TextBody)message.getMsgBody();
                if(textMessage != null && !TextUtils.isEmpty(textMessage.getText())){
                    fullTextSearchMessageBean = new FullTextSearchMessageBean();
                    fullTextSearchMessageBean.setSeqId(message.getSeqId());
                    fullTextSearchMessageBean.setMsgId(message.getMsgId());
                    switch (message.getType()) {
                        case MsgConstants.CHAT_GROUP_MSG:
                            String myTmail = message.isMyMsg() > 0 ? message.getFrom() : null ;
                            fullTextSearchMessageBean.setMyTmail(myTmail);
                            fullTextSearchMessageBean.setTalkerTmail(message.getTo());
                            break;
                        default:
                            String ownTmail = message.isMyMsg() > 0 ? message.getFrom() : message.getTo();
                            fullTextSearchMessageBean.setMyTmail(ownTmail);
                            String talkerTmail = message.isMyMsg() > 0 ? message.getTo() : message.getFrom() ;
                            fullTextSearchMessageBean.setTalkerTmail(talkerTmail);
                            break;
                    }
                    fullTextSearchMessageBean.setBody(textMessage.getText());
                    fullTextSearchMessageBean.setSeqId(message.getSeqId());
                    fullTextSearchMessageBean.setType(message.getType() == MsgConstants.CHAT_SINGLE_MSG ? "1" :"2");
                }else {
                    // Reached when the text body is null or its text is empty.
                    IMLog.log_i(TAG,"message is not text type");
                }
            }else if(message.getMsgBody() instanceof MailBody){

            }

        }

        return fullTextSearchMessageBean;

    }

    public static void handleChatMessage(CTNMessage message) {
        if (message == null) {
            IMLog.log_i(TAG, "handleChatMessage message is empty");
            return;
        }

        int msgType = message.getContentType();
        switch (msgType) {
            case MsgConstants.MsgType.MSG_FILE:
                // The cast assumes every MSG_FILE message carries a FileBody.
                CommonBody.FileBody fileBody = (CommonBody.FileBody)message.getMsgBody();
                // The suffix is the text after the last '.' in the description: "report.pdf" gives
                // "pdf". With no '.', lastIndexOf returns -1, so the whole description, such as
                // "README", is used.
                String suffix =
                        TextUtils.isEmpty(fileBody.getDesc()) ? "" : fileBody.getDesc().substring(fileBody.getDesc().lastIndexOf(".") + 1);
                String mimeType = fileBody.getFormat();
                // An existing format is kept; only an empty one is looked up from the suffix.
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = ChatUtils.getInstance().getMimeTypeBySuffix(suffix);
                }
                fileBody.setFormat(mimeType);
                break;
            default:
                break;
        }
    }

}
