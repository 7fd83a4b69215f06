/*
 * Holds a mail-style message body and moves it to and from JSON with Gson. parse builds an
 * instance from stored content and turns each entry marked BASE64 into plain UTF-8 text marked
 * PLAIN. When anything was decoded and a message is given, it saves the result through
 * DataProvider.updateContent. toContent builds that saved JSON by laying this object's serialized
 * keys over the original content. getPushInfo makes a short preview from the second subject entry.
 */
package com.calsatec.sdk.body;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**富文邮件消息数据
 */
public class MailBody extends MessageBody<MailBody> {
    public String id;
    public MailAddress from;
    public MailAddress[] to;
    public MailAddress[] cc;
    public TextAttribute[] subject;
    public TextAttribute[] body;
    public AttachmentAttribute[] attachment;
    /**
     * Subject and attachment entries must match this value exactly, while body entries match it in
     * any letter case.
     */
    static final String ENCODING_BASE64 = "BASE64";
    static final String ENCODING_PLAIN = "PLAIN";

    public static class MailAddress {
        public String name;
        public String addr;
    }

    public static class TextAttribute {
        public String text;
        public long color;
        public int fontsize;
        public int bold;
        public String type;
        /**
         * Gson keeps this initializer when the JSON has no encoding key, so parse treats such an
         * entry's text as Base64.
         */
        public String encoding = "BASE64";
    }

    public static class AttachmentAttribute implements Serializable {
        public String filename;
        public String url;
        public String localPath;
        public String type;
        /**
         * parse decodes only filename; url and localPath stay as received.
         */
        public String encoding = "BASE64";
        public int status = 0;
    }

    @Override
    public String getPushInfo() {
        String push = null;
        // A mail with no subject array gives no preview. Only a
        // two-element subject gives a preview, built from its second entry.
        if (this.subject != null && this.subject.length == 2 && subject[1] != null) push = "新邮件:" + subject[1].text;
        // Example: a 20-character subject gives a 24-character push, which becomes its first 18
        // characters plus "...", 21 in all; a push of exactly 20 characters is kept.
        if (push != null && push.length() > 20)
            push = push.substring(0, 18) + "...";
        return push;
    }

    @Override
    public String formatBody() {
        return new Gson().toJson(this);
    }

    @Override
    public MailBody toBody(String body, String addition) {
        // addition is ignored, and a new instance is returned instead of this one being filled.
        return new Gson().fromJson(body, MailBody.class);
    }

    public static MailBody parse(CTNMessage message, String content) {
        MailBody body = null;
        try {
            // Any exception from here on, including a null element in one of the arrays, is caught
            // below and makes parse return null.
            body = new Gson().fromJson(content, new TypeToken<MailBody>() {}.getType());
            boolean changed = false;

            // ***编码转换，原来进BASE64的数据需要解码还原字符串***

            if (body != null && body.body != null) {
                for (int i = 0; i < body.body.length; i++) {
                    if (!TextUtils.isEmpty(body.body[i].encoding) && TextUtils.equals(body.body[i].encoding.toUpperCase(), ENCODING_BASE64.toUpperCase())) {
                        // A failed decode, such as null text or text that is not Base64, leaves
                        // that entry's text and BASE64 marker as they were, and the loop goes on.
                        try {
                            // 进行BASE64解码，转为普通字符串
                            body.body[i].text = new String(Base64.decode(body.body[i].text, Base64.NO_PADDING), "utf-8");
                            // 编码转换设为普通字符串
                            body.body[i].encoding = ENCODING_PLAIN;
                            changed = true; //更新过编码
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            if (body != null && body.subject != null) {
                for (int i = 0; i < body.subject.length; i++) {
                    if (!TextUtils.isEmpty(body.subject[i].encoding) && TextUtils.equals(body.subject[i].encoding, ENCODING_BASE64)) {
                        try {
                            // 进行BASE64解码，转为普通字符串
                            body.subject[i].text = new String(Base64.decode(body.subject[i].text, Base64.NO_PADDING), "utf-8");
                            // 编码转换设为普通字符串
                            body.subject[i].encoding = ENCODING_PLAIN;
                            changed = true; //更新过编码
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            if (body != null && body.attachment != null) {
                for (int i = 0; i < body.attachment.length; i++) {
                    if (!TextUtils.isEmpty(body.attachment[i].encoding) && TextUtils.equals(body.attachment[i].encoding, ENCODING_BASE64)) {
                        try {
                            // 进行BASE64解码，转为普通字符串
                            body.attachment[i].filename = new String(Base64.decode(body.attachment[i].filename, Base64.NO_PADDING), "utf-8");
                            // 编码转换设为普通字符串
                            body.attachment[i].encoding = ENCODING_PLAIN;
                            changed = true; //更新过编码
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // Saving PLAIN together with the decoded text keeps the next parse from decoding it a
            // second time; with a null message the decoded body is returned but not saved.
            if (changed && message != null) {
                // 保存BASE64解码后的数据
                DataProvider.updateContent(message.getSessionId(), message.getMsgId(), body.toContent(content));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            body = null;
        }
        return body;
    }

    public String toContent(String content) {
        try{
            // Gson skips null fields by default, so a null field here leaves the original key's
            // value in place.
            String that = new Gson().toJson(this);
            // 定向字段变化，更新其他自定义字段
            JSONObject objFrom = new JSONObject(content);
            JSONObject objTo = new JSONObject(that);
            Iterator<String> iterator = objTo.keys();
            while (iterator.hasNext()) {
                String name = iterator.next();
                // Keys known to MailBody overwrite the original, and other keys survive, e.g.
                // {"id":"1","x":5} keeps "x":5 beside the new values.
                objFrom.put(name, objTo.get(name));
            }
            return objFrom.toString();
        } catch (JSONException ex) {
            // Content that is not valid JSON loses its extra keys, since only this object's fields
            // are returned.
            return new Gson().toJson(this);
        }
    }
}
