/*
 * Serializable content holder for one notify item, made of ten String fields with plain getters
 * and setters. Each field starts null and is stored and returned as given, with no parsing, so a
 * value that was never set reads back as null. The getters appear in a different order from the
 * fields, which has no effect on behaviour.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

public class NotifyItemContentBean implements Serializable{

    private String buttonTitle;
    private String card;
    private String feedId;
    private String img;
    private String loadingImage;
    private String msg;
    /**
     * pcurl is kept exactly as written here; the class gives it no meaning beyond its accessors.
     */
    private String pcurl;
    private String video;
    private String voice;
    /**
     * finishUrl is declared last and, like the other fields, is plain text that this class never
     * opens or checks.
     */
    private String finishUrl;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getLoadingImage() {
        return loadingImage;
    }

    public void setLoadingImage(String loadingImage) {
        this.loadingImage = loadingImage;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getPcurl() {
        return pcurl;
    }

    public void setPcurl(String pcurl) {
        this.pcurl = pcurl;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getFinishUrl() {
        return finishUrl;
    }

    public void setFinishUrl(String finishUrl) {
        this.finishUrl = finishUrl;
    }
}
