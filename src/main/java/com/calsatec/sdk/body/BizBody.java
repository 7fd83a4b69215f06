/*
 * Groups the message-body types for chat messages. Each nested class extends MessageBody, holds
 * its payload as plain fields and converts it to and from a JSON string. formatBody writes the
 * current fields as JSON, toBody parses a string into a new instance and leaves the receiver
 * untouched, and getPushInfo gives short text for a notification. IMNoticeBody goes through Gson
 * and MessageNotifyContentBean, while the others read and write keys by hand with org.json. Every
 * toBody here ignores additionFormat, returns a body with default fields for null or empty input,
 * and logs or swallows parse errors instead of throwing them.
 */
package com.calsatec.sdk.body;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.calsatec.chat.bean.MessageNotifyAttributeBean;
import com.calsatec.chat.bean.MessageNotifyContentBean;
import com.calsatec.common.util.log.IMLog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own; it only namespaces the static nested body types and supplies their
 * shared log tag.
 */
public class BizBody {
    /**
     * Evaluates to "BizBody", so every nested type that logs uses this tag, except RichTextBody,
     * which declares its own.
     */
    private static final String TAG = BizBody.class.getSimpleName();

    /**
     * Notice body whose written JSON shape comes from Gson reflecting over these fields, while
     * parsing goes through MessageNotifyContentBean. A round trip keeps values only when the keys
     * Gson writes here match what that bean reads.
     */
    public static class IMNoticeBody extends MessageBody<IMNoticeBody> {
        /**
         * Gson reads and writes these fields directly by reflection, so the setters below play no
         * part in formatBody.
         */
        String text;
        String summary;
        int catalogId;
        List<String> showFeedIdList;
        MessageNotifyAttributeBean[] attributedText;
        boolean isBuildNotify;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(int catalogId) {
            this.catalogId = catalogId;
        }

        public List<String> getShowFeedIdList() {
            return showFeedIdList;
        }

        public void setShowFeedIdList(List<String> showFeedIdList) {
            this.showFeedIdList = showFeedIdList;
        }

        public MessageNotifyAttributeBean[] getAttributedText() {
            return attributedText;
        }

        public void setAttributedText(MessageNotifyAttributeBean[] attributedText) {
            this.attributedText = attributedText;
        }

        /**
         * Gson writes this value under the field name isBuildNotify, not under the name of this
         * accessor.
         */
        public boolean isBuildNotify() {
            return isBuildNotify;
        }

        public void setBuildNotify(boolean buildNotify) {
            isBuildNotify = buildNotify;
        }

        /**
         * The push text is the notice text itself, unchanged, so it is null when text was never
         * set or the body came from toBody with empty input.
         */
        @Override
        public String getPushInfo() {
            return text;
        }

        /**
         * Gson's default configuration skips null fields, so an unset text or showFeedIdList
         * produces no key at all rather than a null entry; a new Gson is built on each call.
         */
        @Override
        public String formatBody() {
            return new Gson().toJson(this);
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty, and either returns a body with null
         * references, catalogId 0 and isBuildNotify false.
         */
        @Override
        public IMNoticeBody toBody(String format, String additionFormat) {
            IMNoticeBody body = new IMNoticeBody();
            if (TextUtils.isEmpty(format)) {
                return body;
            }
            Gson gson;
            MessageNotifyContentBean contentBean;
            try {
                gson = new Gson();
                // fromJson returns null for the JSON literal null; the first getter below then
                // throws, and the catch logs it and leaves the body at its defaults.
                contentBean = gson.fromJson(format, MessageNotifyContentBean.class);

                // Values are copied one by one, so an exception from a later getter leaves the
                // earlier fields already set on the returned body.
                body.summary = contentBean.getSummary();
                body.text = contentBean.getText();
                body.catalogId = contentBean.getCatalogId();
                body.showFeedIdList = contentBean.getShowFeedIdList();
                body.attributedText = contentBean.getAttributedText();
                body.isBuildNotify = contentBean.isBuildNotify();
            } catch (Exception e) {
                IMLog.log_e(TAG, e, "im notice body format is failed");
            }

            return body;
        }
    }

    /**
     * Card body with eight string fields, written and read under keys equal to the field names. It
     * shares its key set and parsing with RecommendBody, but has a fixed push label and writes no
     * log on errors.
     */
    public static class CardBody extends MessageBody<CardBody> {
        String url;
        String title;
        String desc;
        String feedId;
        String type;
        String recId;
        String nick;
        String toonProtocolUrl;//需要打开的插件协议

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getToonProtocolUrl() {
            return toonProtocolUrl;
        }

        public void setToonProtocolUrl(String toonProtocolUrl) {
            this.toonProtocolUrl = toonProtocolUrl;
        }

        /**
         * A fixed bracketed label that depends on no field.
         */
        @Override
        public String getPushInfo() {
            return "[名片]";
        }

        /**
         * JSONObject.put with a null value removes the key instead of storing null, so unset
         * fields are absent from the output. Exceptions here are swallowed without logging.
         */
        @Override
        public String formatBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("nick", nick);
                jsonObject.put("title", title);
                jsonObject.put("desc", desc);
                jsonObject.put("feedId", feedId);
                jsonObject.put("type", type);
                jsonObject.put("recId", recId);
                jsonObject.put("toonProtocolUrl", toonProtocolUrl);
            } catch (JSONException e) {
            }
            return jsonObject.toString();
        }

        @Override
        public CardBody toBody(String format, String additionFormat) {
            CardBody body = new CardBody();

            // Only null is checked, so "" reaches the JSONObject constructor, which throws
            // JSONException. The empty catch then yields a body whose fields are all null.
            if (format == null) {
                return body;
            }
            try {
                JSONObject jsonObject = new JSONObject(format);
                // optString returns "" for an absent key. A card formatted with a null nick
                // therefore has no "nick" key, and reads back here with nick equal to "".
                body.url = jsonObject.optString("url");
                body.nick = jsonObject.optString("nick");
                body.title = jsonObject.optString("title");
                body.desc = jsonObject.optString("desc");
                body.feedId = jsonObject.optString("feedId");
                body.type = jsonObject.optString("type");
                body.recId = jsonObject.optString("recId");
                body.toonProtocolUrl = jsonObject.optString("toonProtocolUrl");
            } catch (JSONException e) {
            }
            // A new object is returned even on failure, so this method never hands back null.
            return body;
        }
    }

    /**
     * Uses the same fields and JSON keys as CardBody, but logs its errors and puts the title into
     * the push text.
     */
    public static class RecommendBody extends MessageBody<RecommendBody> {
        String url;
        String title;
        String desc;
        String feedId;
        String type;
        String recId;
        String nick;
        String toonProtocolUrl;//需要打开的插件协议

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getToonProtocolUrl() {
            return toonProtocolUrl;
        }

        public void setToonProtocolUrl(String toonProtocolUrl) {
            this.toonProtocolUrl = toonProtocolUrl;
        }

        /**
         * Built by string concatenation: title "News" gives "[News]", and a null title gives
         * "[null]".
         */
        @Override
        public String getPushInfo() {
            return "[" + title + "]";
        }

        /**
         * Writes the same eight keys as CardBody and drops null fields; unlike CardBody, a
         * JSONException is logged under the outer class's tag.
         */
        @Override
        public String formatBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("nick", nick);
                jsonObject.put("title", title);
                jsonObject.put("desc", desc);
                jsonObject.put("feedId", feedId);
                jsonObject.put("type", type);
                jsonObject.put("recId", recId);
                jsonObject.put("toonProtocolUrl", toonProtocolUrl);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "recommend body format is failed");
            }
            return jsonObject.toString();
        }

        @Override
        public RecommendBody toBody(String format, String additionFormat) {
            RecommendBody body = new RecommendBody();

            // With only a null check, "" goes on to the parser, fails there and is logged, and the
            // returned body has all fields null.
            if (format == null) {
                return body;
            }
            try {
                JSONObject jsonObject = new JSONObject(format);
                // optString turns non-string values into their text form and absent keys into "",
                // so after a successful parse no field is null.
                body.url = jsonObject.optString("url");
                body.nick = jsonObject.optString("nick");
                body.title = jsonObject.optString("title");
                body.desc = jsonObject.optString("desc");
                body.feedId = jsonObject.optString("feedId");
                body.type = jsonObject.optString("type");
                body.recId = jsonObject.optString("recId");
                body.toonProtocolUrl = jsonObject.optString("toonProtocolUrl");
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "recommend body to body is failed");
            }
            return body;
        }
    }

    /**
     * Body with five string fields. Unlike CardBody and RecommendBody, it rejects "" before
     * parsing, so empty input returns a blank body without any log line.
     */
    public static class CollectBody extends MessageBody<CollectBody> {
        String url;
        String title;
        String type;
        String content;
        String favId;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFavId() {
            return favId;
        }

        public void setFavId(String favId) {
            this.favId = favId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getPushInfo() {
            return "[收藏]";
        }

        @Override
        public String formatBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("type", type);
                jsonObject.put("title", title);
                jsonObject.put("content", content);
                jsonObject.put("favId", favId);
            } catch (JSONException e) {
                // The puts run in order, so if one threw, the keys already added are still in the
                // returned string.
                IMLog.log_e(TAG, e,"collect format is failed");
            }
            return jsonObject.toString();
        }

        @Override
        public CollectBody toBody(String format, String additionFormat) {
            CollectBody body = new CollectBody();

            if (TextUtils.isEmpty(format)) {
                return body;
            }
            try {
                JSONObject jsonObject = new JSONObject(format);
                body.url = jsonObject.optString("url");
                body.type = jsonObject.optString("type");
                body.title = jsonObject.optString("title");
                body.content = jsonObject.optString("content");
                body.favId = jsonObject.optString("favId");
            } catch (JSONException e) {
                IMLog.log_e(TAG, e,"collect to body is failed");
            }
            return body;
        }
    }

    /**
     * Declares its own TAG, which shadows the outer one, so its log lines carry RichTextBody's
     * name. The fields are private, and only this class's methods, including toBody on the fresh
     * instance, assign them.
     */
    public static class RichTextBody extends MessageBody<RichTextBody> {
        private static final String TAG = RichTextBody.class.getSimpleName();
        // format: JSON
        private String title;
        private String iconUrl;
        private String bgColor;
        private String name;
        private String subTitle;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * A fixed label that ignores every field, including title.
         */
        @Override
        public String getPushInfo() {
            return "[richText]";
        }

        @Override
        public String formatBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("title", title);
                jsonObject.put("iconUrl", iconUrl);
                jsonObject.put("bgColor", bgColor);
                jsonObject.put("name", name);
                jsonObject.put("subTitle", subTitle);
                jsonObject.put("url", url);
            } catch (JSONException e) {
                IMLog.log_e(TAG, e,"rich text format is failed");
            }
            return jsonObject.toString();
        }

        /**
         * A parse failure is logged under this class's tag and leaves all six fields null. After a
         * successful parse, absent keys become "" rather than null.
         */
        @Override
        public RichTextBody toBody(String format, String additionFormat) {
            RichTextBody body = new RichTextBody();

            if (TextUtils.isEmpty(format)) {
                return body;
            }
            try {
                JSONObject jsonObject = new JSONObject(format);
                body.title = jsonObject.optString("title");
                body.iconUrl = jsonObject.optString("iconUrl");
                body.bgColor = jsonObject.optString("bgColor");
                body.name = jsonObject.optString("name");
                body.subTitle = jsonObject.optString("subTitle");
                body.url = jsonObject.optString("url");
            } catch (JSONException e) {
                IMLog.log_e(TAG,e, "rich text to body is failed");
            }
            return body;
        }
    }

    /**
     * Share body with ten private fields. Its formatBody tests each field for null before writing
     * it, and its accessors follow the overrides.
     */
    public static class ShareBody extends MessageBody<ShareBody> {
        private String appId;
        private String feedId;
        private String nick;
        private String title;
        private String desc;
        private String url;
        private String shareUrl;
        private String iconUrl;
        private String type;
        private String toonProtocolUrl;

        @Override
        public String getPushInfo() {
            return "[分享]";
        }

        /**
         * Each null check keeps an unset field out of the JSON. For example, a body with only
         * title "Hi" formats to {"title":"Hi"}. toBody on that string sets the other nine fields
         * to "", so formatting the result writes all ten keys, nine of them empty strings.
         */
        @Override
        public String formatBody() {
            JSONObject jsonObject = new JSONObject();
            try {
                if (appId != null) {
                    jsonObject.put("appId", appId);
                }
                if (feedId != null) {
                    jsonObject.put("feedId", feedId);
                }
                if (nick != null) {
                    jsonObject.put("nick", nick);
                }
                if (shareUrl != null) {
                    jsonObject.put("shareUrl", shareUrl);
                }
                if (title != null) {
                    jsonObject.put("title", title);
                }
                if (desc != null) {
                    jsonObject.put("desc", desc);
                }
                if (iconUrl != null) {
                    jsonObject.put("iconUrl", iconUrl);
                }
                if (url != null) {
                    jsonObject.put("url", url);
                }
                if (type != null) {
                    jsonObject.put("type", type);
                }
                if (toonProtocolUrl != null) {
                    jsonObject.put("toonProtocolUrl", toonProtocolUrl);
                }
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "share format is failed");
            }

            return jsonObject.toString();
        }

        /**
         * The parameter is named json but plays the role that format plays elsewhere. Null or
         * empty input returns a body with every field null, and a parse failure is logged and
         * returns the same.
         */
        @Override
        public ShareBody toBody(String json, String additionFormat) {
            ShareBody body = new ShareBody();

            if (TextUtils.isEmpty(json)) {
                return body;
            }
            try {
                JSONObject jsonObject = new JSONObject(json);
                body.appId = jsonObject.optString("appId");
                body.feedId = jsonObject.optString("feedId");
                body.nick = jsonObject.optString("nick");
                // The keys are read in the same order formatBody writes them, shareUrl before
                // title. The order of reads has no effect on the result, since each optString call
                // stands alone.
                body.shareUrl = jsonObject.optString("shareUrl");
                body.title = jsonObject.optString("title");
                body.desc = jsonObject.optString("desc");
                body.iconUrl = jsonObject.optString("iconUrl");
                body.url = jsonObject.optString("url");
                body.type = jsonObject.optString("type");
                body.toonProtocolUrl = jsonObject.optString("toonProtocolUrl");
            } catch (JSONException e) {
                IMLog.log_e(TAG, e, "share to body is failed");
            }
            return body;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * After toBody this is "" rather than null when the key was absent, so a null test alone
         * does not show that no protocol URL was sent.
         */
        public String getToonProtocolUrl() {
            return toonProtocolUrl;
        }

        public void setToonProtocolUrl(String toonProtocolUrl) {
            this.toonProtocolUrl = toonProtocolUrl;
        }
    }

}
