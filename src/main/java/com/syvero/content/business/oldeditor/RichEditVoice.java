/*
 * Holds voice recording settings parsed from the JSON described at RichEditConfig.setVoiceJson.
 * The setters return this for chaining.
 */
package com.syvero.content.business.oldeditor;

import java.io.Serializable;

public class RichEditVoice implements Serializable {
    /**
     * Starts at -1 when the JSON gives no count, the same unset value RichEditCountLimit uses.
     */
    private int count = -1;
    private int time = 180;
    /**
     * Stays null unless set.
     */
    private String format;
    private String encoder;

    public int getCount() {
        return count;
    }

    public RichEditVoice setCount(int count) {
        this.count = count;
        return this;
    }

    public String getEncoder() {
        return encoder;
    }

    public RichEditVoice setEncoder(String encoder) {
        this.encoder = encoder;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public RichEditVoice setFormat(String format) {
        this.format = format;
        return this;
    }

    public int getTime() {
        return time;
    }

    public RichEditVoice setTime(int time) {
        this.time = time;
        return this;
    }
}
