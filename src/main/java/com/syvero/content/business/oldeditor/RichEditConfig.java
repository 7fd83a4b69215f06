/*
 * Holds the publish editor's settings: limits for each media kind, parsed from JSON strings, plus
 * switches for location, spreading and forwarding to the colleague circle. Each setXxxJson method
 * turns a non-empty JSON string into a limit object through JsonConversionUtil, and the matching
 * isAddXxx method reports whether that object is present. A null limit therefore means that media
 * kind is not offered. The plain setters replace the same fields directly, so whichever of the two
 * setters runs last decides the value.
 */
package com.syvero.content.business.oldeditor;

import android.text.TextUtils;

import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.tutils.JsonConversionUtil;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Every field type is Serializable (String, HashMap and the RichEdit limit beans), so the whole
 * config, nested limits included, can go through Java serialization.
 */
public class RichEditConfig implements Serializable {
    //是否可以添加定位
    private boolean locationEnable = true;
    //是否显示转发点赞评论开关
    private boolean spreadEnable = true;
    //转发到同事圈开关是否展示
    private boolean trendsSynchronizedEnable = false;
    //转发到同事圈开关是否打开
    private boolean isTrendsSynchronizedChecked = true;
    //来源渠道
    private int sourceCannel = 0;
    //视频设置
    private RichEditVideo video;
    //语音设置
    private RichEditVoice voice;
    //文本设置
    private RichEditCountLimit text;
    //标题设置
    private RichEditTitleLimit title;
    //图片设置
    private RichEditCountLimit image;
    //地图设置
    private RichEditCountLimit map;

    //扩展字段
    private HashMap<String, String> extra;
    //只保存设置的值，getVisitFeedId() 返回的是当前登录用户的 id
    private String visitFeedId;

    /**
     * type."image"
     * count_min 图片的最小值
     * count_max 图片的最大值
     */
    public void setImageJson(String json) {
        // A null or empty string clears the image limit, so isAddImage turns false; otherwise any
        // earlier limit is replaced by the parsed one.
        if (!TextUtils.isEmpty(json)) {
            image = JsonConversionUtil.fromJson(json, RichEditCountLimit.class);
        } else {
            image = null;
        }
    }

    /**
     * type."voice"
     * count 语音的数量
     * time 录音的时长(秒)(默认180）
     * format String 文件的格式
     * encoder String 编解码器
     */
    public void setVoiceJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            voice = JsonConversionUtil.fromJson(json, RichEditVoice.class);
        } else {
            voice = null;
        }
    }

    /**
     * type."video"
     * format String 文件的格式
     * encoder String 编解码器
     * source Int 视频来源
     * size String 录像大小
     * time Int 录像播放时长
     */
    public void setVideoJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            video = JsonConversionUtil.fromJson(json, RichEditVideo.class);
        } else {
            video = null;
        }
    }

    /**
     * type."map"
     * count_min 地图的最小值
     * count_max 地图的最大值
     */
    public void setMapJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            map = JsonConversionUtil.fromJson(json, RichEditCountLimit.class);
        } else {
            map = null;
        }
    }

    /**
     * type."text"
     * count_min 文本的最小值
     * count_max文本的最大值(默认不限制-1）
     */
    public void setTextJson(String json) {
        // Unlike the other JSON setters, an empty string here leaves any earlier text limit in
        // place, so isAddText keeps whatever value it had.
        if (!TextUtils.isEmpty(json)) {
            text = JsonConversionUtil.fromJson(json, RichEditCountLimit.class);
        }
    }

    /**
     * type："title"
     * char_min 标题最小字数
     * char_max 标题最大字数
     */
    public void setTitleJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            title = JsonConversionUtil.fromJson(json, RichEditTitleLimit.class);
        } else {
            title = null;
        }
    }


    /**
     * May return null when no image limit was set; callers should check isAddImage first.
     */
    public RichEditCountLimit getImage() {
        return image;
    }

    public boolean isLocationEnable() {
        return locationEnable;
    }

    public RichEditCountLimit getMap() {
        return map;
    }

    public boolean isSpreadEnable() {
        return spreadEnable;
    }

    public RichEditCountLimit getText() {
        return text;
    }

    public RichEditTitleLimit getTitle() {
        return title;
    }

    public RichEditVoice getVoice() {
        return voice;
    }

    public RichEditVideo getVideo() {
        return video;
    }

    /**
     * Tied to the JSON setters, e.g. setImageJson("") followed by isAddImage() gives false.
     */
    public boolean isAddImage() {
        return image != null;
    }

    public boolean isAddMap() {
        return map != null;
    }

    /**
     * Turns true only once setTextJson gets a non-empty string or setText gets a non-null limit;
     * setTextJson("") never turns it back to false.
     */
    public boolean isAddText() {
        return text != null;
    }

    public boolean isAddTitle() {
        return title != null;
    }

    public boolean isAddVideo() {
        return video != null;
    }

    public boolean isAddVoice() {
        return voice != null;
    }

    public void setImage(RichEditCountLimit image) {
        this.image = image;
    }

    public void setLocationEnable(boolean locationEnable) {
        this.locationEnable = locationEnable;
    }

    public void setMap(RichEditCountLimit map) {
        this.map = map;
    }

    public void setSpreadEnable(boolean spreadEnable) {
        this.spreadEnable = spreadEnable;
    }

    public void setText(RichEditCountLimit text) {
        this.text = text;
    }

    public void setTitle(RichEditTitleLimit title) {
        this.title = title;
    }

    public void setVideo(RichEditVideo video) {
        this.video = video;
    }

    public void setVoice(RichEditVoice voice) {
        this.voice = voice;
    }

    /**
     * Starts at 0 unless setSourceCannel changes it.
     */
    public int getSourceCannel() {
        return sourceCannel;
    }

    public void setSourceCannel(int sourceCannel) {
        this.sourceCannel = sourceCannel;
    }

    public HashMap<String, String> getExtra() {
        return extra;
    }

    public void setExtra(HashMap<String, String> extra) {
        this.extra = extra;
    }

    public boolean isTrendsSynchronizedEnable() {
        return trendsSynchronizedEnable;
    }

    public void setTrendsSynchronizedEnable(boolean trendsSynchronizedEnable) {
        this.trendsSynchronizedEnable = trendsSynchronizedEnable;
    }

    public boolean isTrendsSynchronizedChecked() {
        return isTrendsSynchronizedChecked;
    }

    /**
     * The parameter name drops the "is" prefix, so the assignment goes to the field without
     * needing this.
     */
    public void setTrendsSynchronizedChecked(boolean trendsSynchronizedChecked) {
        isTrendsSynchronizedChecked = trendsSynchronizedChecked;
    }

    public String getVisitFeedId() {
        return LoginUtils.getInstance().getId();
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }
}
