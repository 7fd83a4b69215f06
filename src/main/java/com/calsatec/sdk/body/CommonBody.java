/*
 * Message body types, each stored as the Gson JSON of its own fields. JsonBody supplies the shared
 * round trip: formatBody and formatAddition write the same JSON, and toBody reads it back into a
 * new instance of whatever concrete class it is called on. Each concrete body only adds bean
 * fields and a getPushInfo text. Because toBody creates instances by reflection, every subclass
 * must keep a public no-argument constructor.
 */
package com.calsatec.sdk.body;

import android.text.TextUtils;
import com.google.gson.Gson;

/**
 * Only a namespace for the body classes; it has no state or behaviour of its own.
 */
public class CommonBody {

    /**
     * A body kept as the JSON of its fields; a missing or unreadable one gives an empty body.
     */
    abstract static class JsonBody<T extends MessageBody> extends MessageBody<T> {

        @Override
        public String formatBody() {
            // Gson reflects over the runtime class, so a FileBody writes its FileBody fields. A
            // new Gson is built on each call, and by Gson's default null fields are left out of
            // the output.
            return new Gson().toJson(this);
        }

        /** The body kept with the message's other data too (a file opened from outside a chat travels there). */
        @Override
        public String formatAddition() {
            // Returns exactly the same text as formatBody, so toBody can rebuild the body from
            // whichever of the two is present.
            return formatBody();
        }

        @Override
        @SuppressWarnings("unchecked")
        public T toBody(String body, String addition) {
            try {
                // The body string wins, and the addition is read only when the body is null or
                // empty. For example, body "" with addition {"text":"hi"} parses the addition.
                String json = TextUtils.isEmpty(body) ? addition : body;
                // Parses into getClass(), the class of the instance toBody is called on, so the
                // receiver only serves as a type token and is left unchanged. Gson gives null for
                // the text "null", which falls through to the fresh instance below.
                T parsed = TextUtils.isEmpty(json) ? null : (T) new Gson().fromJson(json, getClass());
                // A fresh instance needs the subclass's public no-argument constructor and carries
                // only default field values.
                return parsed != null ? parsed : (T) getClass().newInstance();
            } catch (Exception e) {
                // Malformed JSON, or a field of the wrong type, makes Gson throw and lands here,
                // so the caller still gets an empty body rather than an exception.
                try {
                    return (T) getClass().newInstance();
                } catch (Exception e1) {
                    // Reached only when the class cannot be instantiated by reflection, such as a
                    // subclass without an accessible no-argument constructor. This is the one
                    // failure toBody does not absorb.
                    throw new IllegalStateException(e1);
                }
            }
        }
    }

    /**
     * File message body; every field is a plain bean property that holds Java defaults (null, 0)
     * until it is set or parsed.
     */
    public static class FileBody extends JsonBody<FileBody> {
        /**
         * Field names are the JSON keys under Gson's default naming, and no annotations rename
         * them. Renaming a field in any of these bodies therefore stops bodies stored earlier from
         * filling that field.
         */
        private String localPath;
        private String desc;
        private long createTime;
        private long size;
        private int status;
        private String format;
        private int progress;
        private String url;
        private int failCode;
        /**
         * VideoBody declares videoPicWidth and videoPicHeight with the same names, and Gson
         * ignores unknown keys. So either class can read those two values from the other's JSON.
         */
        private int videoPicWidth;
        private int videoPicHeight;

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getFailCode() {
            return failCode;
        }

        public void setFailCode(int failCode) {
            this.failCode = failCode;
        }

        public int getVideoPicWidth() {
            return videoPicWidth;
        }

        public void setVideoPicWidth(int videoPicWidth) {
            this.videoPicWidth = videoPicWidth;
        }

        public int getVideoPicHeight() {
            return videoPicHeight;
        }

        public void setVideoPicHeight(int videoPicHeight) {
            this.videoPicHeight = videoPicHeight;
        }

        @Override
        public String getPushInfo() {
            // The notification preview is a fixed bracketed label, never the file name or desc.
            return "[文件]";
        }
    }

    /**
     * Image message body. Unlike FileBody, its size is an int, so a JSON size above
     * Integer.MAX_VALUE makes Gson fail, and toBody turns that into an empty body.
     */
    public static class ImageBody extends JsonBody<ImageBody> {
        private String bigImagePath;
        private boolean original;
        private String thumbImagePath;
        private String imagePath;
        private String thumbImageUrl;
        private int w;
        private int h;
        private String url;
        private int size;
        private int progress;
        private int picFormat;

        public String getBigImagePath() {
            return bigImagePath;
        }

        public void setBigImagePath(String bigImagePath) {
            this.bigImagePath = bigImagePath;
        }

        public boolean isOriginal() {
            return original;
        }

        public void setOriginal(boolean original) {
            this.original = original;
        }

        public String getThumbImagePath() {
            return thumbImagePath;
        }

        public void setThumbImagePath(String thumbImagePath) {
            this.thumbImagePath = thumbImagePath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getThumbImageUrl() {
            return thumbImageUrl;
        }

        public void setThumbImageUrl(String thumbImageUrl) {
            this.thumbImageUrl = thumbImageUrl;
        }

        public int getW() {
            return w;
        }

        public void setW(int w) {
            this.w = w;
        }

        public int getH() {
            return h;
        }

        public void setH(int h) {
            this.h = h;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getPicFormat() {
            return picFormat;
        }

        public void setPicFormat(int picFormat) {
            this.picFormat = picFormat;
        }

        @Override
        public String getPushInfo() {
            return "[图片]";
        }
    }

    /**
     * Besides desc, the paths and url, it keeps text and fbId; none of these is checked or
     * derived, they only pass through the JSON.
     */
    public static class GifBody extends JsonBody<GifBody> {
        private String desc;
        private String localPath;
        private String text;
        private String fbId;
        private String url;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getFbId() {
            return fbId;
        }

        public void setFbId(String fbId) {
            this.fbId = fbId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getPushInfo() {
            return "[动画表情]";
        }
    }

    public static class TextBody extends JsonBody<TextBody> {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public String getPushInfo() {
            // The preview is the message text itself, so it is null for a body whose text was
            // never set or was missing from the JSON.
            return text;
        }
    }

    /**
     * Voice body: status and time are ints stored as given, so toBody of an empty string yields
     * status 0 and time 0.
     */
    public static class VoiceBody extends JsonBody<VoiceBody> {
        private int status;
        private int time;
        private String localPath;
        private String url;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getPushInfo() {
            return "[语音]";
        }
    }

    public static class LocationBody extends JsonBody<LocationBody> {
        private String desc;
        private String title;
        private String thumbImageUrl;
        private String bigImageUrl;
        private String url;
        /**
         * lat and lon are doubles that default to 0.0, so a body parsed from JSON without them
         * reads as 0,0 rather than as unknown.
         */
        private double lat;
        private double lon;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumbImageUrl() {
            return thumbImageUrl;
        }

        public void setThumbImageUrl(String thumbImageUrl) {
            this.thumbImageUrl = thumbImageUrl;
        }

        public String getBigImageUrl() {
            return bigImageUrl;
        }

        public void setBigImageUrl(String bigImageUrl) {
            this.bigImageUrl = bigImageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLon() {
            return lon;
        }

        public void setLon(double lon) {
            this.lon = lon;
        }

        @Override
        public String getPushInfo() {
            return "[位置]";
        }
    }

    public static class VideoBody extends JsonBody<VideoBody> {
        private String videoLocalPath;
        private int videoPicWidth;
        private int videoPicHeight;
        private String videoPicLocalPath;
        private String videoPicUrl;
        private String videoUrl;
        private int status;
        private String downloadInfo;
        private int videoLen;
        /**
         * videoLen and videoNowSize are plain ints, and nothing here keeps videoNowSize within
         * videoLen.
         */
        private int videoNowSize;

        public String getVideoLocalPath() {
            return videoLocalPath;
        }

        public void setVideoLocalPath(String videoLocalPath) {
            this.videoLocalPath = videoLocalPath;
        }

        public int getVideoPicWidth() {
            return videoPicWidth;
        }

        public void setVideoPicWidth(int videoPicWidth) {
            this.videoPicWidth = videoPicWidth;
        }

        public int getVideoPicHeight() {
            return videoPicHeight;
        }

        public void setVideoPicHeight(int videoPicHeight) {
            this.videoPicHeight = videoPicHeight;
        }

        public String getVideoPicLocalPath() {
            return videoPicLocalPath;
        }

        public void setVideoPicLocalPath(String videoPicLocalPath) {
            this.videoPicLocalPath = videoPicLocalPath;
        }

        public String getVideoPicUrl() {
            return videoPicUrl;
        }

        public void setVideoPicUrl(String videoPicUrl) {
            this.videoPicUrl = videoPicUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDownloadInfo() {
            return downloadInfo;
        }

        public void setDownloadInfo(String downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        public int getVideoLen() {
            return videoLen;
        }

        public void setVideoLen(int videoLen) {
            this.videoLen = videoLen;
        }

        public int getVideoNowSize() {
            return videoNowSize;
        }

        public void setVideoNowSize(int videoNowSize) {
            this.videoNowSize = videoNowSize;
        }

        @Override
        public String getPushInfo() {
            return "[视频]";
        }
    }

    /**
     * Declares no fields of its own, so formatBody writes only fields inherited from MessageBody,
     * if there are any.
     */
    public static class UrlBody extends JsonBody<UrlBody> {

        @Override
        public String getPushInfo() {
            return "[链接]";
        }
    }
}
