/*
 * Holds video recording settings parsed from the JSON described at RichEditConfig.setVideoJson.
 * The setters return this, so they chain, e.g. new RichEditVideo().setCount(1).setTime(15). Int
 * fields left out of the JSON stay 0, and string fields stay null.
 */
package com.syvero.content.business.oldeditor;

import java.io.Serializable;

public class RichEditVideo implements Serializable {
    /**
     * Starts at 0, unlike the voice count, which starts at -1.
     */
    private int count;
    private String format;
    private String encoder;
    /**
     * Defaults to 0 and is not checked against any range here.
     */
    private int source = 0;
    private String size;
    /**
     * This and the audio bit rate are plain ints with no unit conversion here; both stay 0 unless
     * set.
     */
    private int videoEncodingBitRate;
    private int audioEncodingBitRate;
    private int time;

    public String getEncoder() {
        return encoder;
    }

    public RichEditVideo setEncoder(String encoder) {
        this.encoder = encoder;
        return this;
    }

    public int getVideoEncodingBitRate() {
        return videoEncodingBitRate;
    }

    public RichEditVideo setVideoEncodingBitRate(int videoEncodingBitRate) {
        this.videoEncodingBitRate = videoEncodingBitRate;
        return this;
    }

    public int getAudioEncodingBitRate() {
        return audioEncodingBitRate;
    }

    public RichEditVideo setAudioEncodingBitRate(int audioEncodingBitRate) {
        this.audioEncodingBitRate = audioEncodingBitRate;
        return this;
    }

    public String getSize() {
        return size;
    }

    public RichEditVideo setSize(String size) {
        this.size = size;
        return this;
    }

    public int getSource() {
        return source;
    }

    public RichEditVideo setSource(int source) {
        this.source = source;
        return this;
    }

    public int getTime() {
        return time;
    }

    public RichEditVideo setTime(int time) {
        this.time = time;
        return this;
    }

    public int getCount() {
        return count;
    }

    public RichEditVideo setCount(int count) {
        this.count = count;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public RichEditVideo setFormat(String format) {
        this.format = format;
        return this;
    }
}
