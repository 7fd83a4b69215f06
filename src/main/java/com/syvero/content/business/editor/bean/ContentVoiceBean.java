/*
 * Holds a voice item's remote address, local address and duration, all nullable until set. The
 * constructor calls initType so every new instance has type TYPE_VOICE; clone is the inherited
 * copy.
 */
package com.syvero.content.business.editor.bean;

import com.syvero.content.business.editor.config.EdtTypeConfig;

public class ContentVoiceBean extends BaseContentBean{

    private String resUrl;//上传语音得到的远程地址
    private String localResUrl;//本地选择语音的远地址
    /**
     * Boxed Integer, so an unset duration is null rather than 0.
     */
    private Integer duration;

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getLocalResUrl() {
        return localResUrl;
    }

    public void setLocalResUrl(String localResUrl) {
        this.localResUrl = localResUrl;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public ContentVoiceBean(){
        initType();
    }

    @Override
    void initType() {
        type = EdtTypeConfig.TYPE_VOICE;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
