/*
 * Holds one push message's fields and moves the whole object between components as a Serializable
 * in a Bundle under PushConstant.EXTRA_MESSAGE; fromBundle reads it back. The id, type, title,
 * description, payload, notify type and attach map have only getters here. The delivery fields
 * such as package, category, URLs, notify id and handle result can be changed after receipt.
 */
package com.syvero.tpush.ipc;

import android.os.Bundle;

import com.syvero.tpush.util.PushConstant;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One push message as the push service hands it on; it travels in intents whole, as the
 * Serializable extra PushConstant.EXTRA_MESSAGE.
 */
public class TPMessage implements Serializable {
    /**
     * The version id is fixed, so a serialized message still reads back after fields are added;
     * fields missing from the stream take their defaults.
     */
    private static final long serialVersionUID = 1L;

    private String msgId;
    private int msgType;
    private String title;
    private String description;
    private String payload;
    private String packageName;
    private String category;
    private String ticker;
    private String soundUri;
    private String intentUrl;
    private String webUrl;
    private int notifyId;
    private int notifyType;
    private int notifyJump;
    private int notifyForeground;
    private int handleResult;
    /**
     * Declared as HashMap rather than Map so the field's declared type is itself Serializable.
     */
    private HashMap<String, String> attach;

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The message is written under EXTRA_MESSAGE, the key fromBundle reads.
        bundle.putSerializable(PushConstant.EXTRA_MESSAGE, this);
        return bundle;
    }

    /**
     * @return the message a bundle of toBundle holds, or null
     */
    public static TPMessage fromBundle(Bundle bundle) {
        // Returns null both for a null bundle and for one without EXTRA_MESSAGE. A different
        // Serializable under that key fails the cast with ClassCastException.
        return bundle == null ? null : (TPMessage) bundle.getSerializable(PushConstant.EXTRA_MESSAGE);
    }

    public String getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPayload() {
        return payload;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTicker() {
        return ticker;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public String getSoundUri() {
        return soundUri;
    }

    public void setSoundUri(String soundUri) {
        this.soundUri = soundUri;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    public void setIntentUrl(String intentUrl) {
        this.intentUrl = intentUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public void setNotifyId(int notifyId) {
        this.notifyId = notifyId;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public int getNotifyJump() {
        return notifyJump;
    }

    public void setNotifyJump(int notifyJump) {
        this.notifyJump = notifyJump;
    }

    public int getNotifyForeground() {
        return notifyForeground;
    }

    public void setNotifyForeground(int notifyForeground) {
        this.notifyForeground = notifyForeground;
    }

    public int getHandleResult() {
        return handleResult;
    }

    public void setHandleResult(int handleResult) {
        this.handleResult = handleResult;
    }

    public HashMap<String, String> getAttach() {
        // Returns the stored map itself, so changes through it alter this message. It may be null.
        return attach;
    }

    @Override
    public String toString() {
        // Prints only id, type, title, package and notify id. Payload, description, URLs and
        // attach stay out of the text.
        return "TPMessage{msgId=" + msgId + ", msgType=" + msgType + ", title=" + title
                + ", packageName=" + packageName + ", notifyId=" + notifyId + "}";
    }
}
