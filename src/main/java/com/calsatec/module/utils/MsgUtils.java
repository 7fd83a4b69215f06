/*
 * Small static helpers for messages. They serialize a message body into its content and addition
 * fields and assemble notice text from attribute items. They also build a message from content,
 * classify sub-catalogs, convert objects to JSON and generate ids.
 */
package com.calsatec.module.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calsatec.chat.bean.MessageNotifyAttributeBean;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.message.CTNMessage;

import java.util.UUID;

public class MsgUtils {
    private static final String TAG = MsgUtils.class.getSimpleName();

    public static void buildSendMessageBean(CTNMessage bean) {
        if (bean != null) {
            MessageBody body = bean.getMsgBody();
            if (body != null) {
                // Content and addition are derived from the body, so they must be rebuilt after
                // any body change and before storing or sending.
                bean.setContent(body.formatBody());
                bean.setAddition(body.formatAddition());
            }
        }
    }

    public static void buildIMSysDes(BizBody.IMNoticeBody body, String name) {
        if (body != null && body.getAttributedText() != null) {
            StringBuilder des = new StringBuilder();
            MessageNotifyAttributeBean[] attributedText = body.getAttributedText();
            MessageNotifyAttributeBean msg;
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            // Pieces are joined in order. For example, items with text "A", then content "B" of
            // type 0, give "AB". Items before a failing one have already had their text
            // overwritten.
            for (int i = 0; i < attributedText.length; i++) {
                msg = attributedText[i];
                String builder = buildAttributeBean(name, msg);
                if (!TextUtils.isEmpty(builder)) {
                    des.append(builder);
                    msg.setText(builder);
                } else {
                    // One empty piece marks the whole notice as not built, and returns without
                    // touching summary or text.
                    body.setBuildNotify(false);
                    return;
                }
            }
            body.setBuildNotify(true);
            body.setSummary(des.toString());
            body.setText(des.toString());
        }
    }

    private static String buildAttributeBean(String name, MessageNotifyAttributeBean msg) {
        if (msg == null) {
            return "";
        }
        // Stored text wins. Without it, content is used unless the type is 1, and type 1 yields
        // "", which makes buildIMSysDes abort.
        if (!TextUtils.isEmpty(msg.getText())) {
            return msg.getText();
        } else {
            StringBuilder builder = new StringBuilder();
            if (TextUtils.isEmpty(msg.getContent())) {
                return "";
            }
            if (msg.getType() != 1) {
                builder.append(msg.getContent());
            }
            return builder.toString();
        }
    }

    public static CTNMessage buildCTNMessageByBody(int conentType, String content) {
        // Empty or null content returns null, so callers must check for null.
        if (!TextUtils.isEmpty(content)) {
            CTNMessage message = new CTNMessage();
            message.setContent(content);
            message.setContentType(conentType);
            message.getMsgBody();
            return message;
        }
        return null;
    }


    public static boolean isRelationSubCatalog(int subCatalog) {
        // Only sub-catalogs 5 and 6 count as relation sub-catalogs.
        return subCatalog == 5 || subCatalog == 6;
    }

    public static String objectToJson(Object object) {
        String result = null;
        // A null input returns null, while a serialization error returns "", so callers can tell
        // the two cases apart.
        if (object == null) return result;
        result = "";
        try {
            GsonBuilder gb = new GsonBuilder();
            gb.setDateFormat("yyyy-MM-dd");
            Gson g = gb.create();
            result = g.toJson(object);
        } catch (Exception e) {

        }
        return result;
    }

    public static String generateId() {
        // A random UUID in its 36-character string form, such as
        // "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx".
        return UUID.randomUUID().toString();
    }


}
