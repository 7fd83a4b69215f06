/*
 * Holds, as a bean, the drawable and the position range of one default emoji code found in a text.
 */
package com.calsatec.emoji.bean;

/**
 * A default emoji found in a text: its drawable and where its code stands.
 */
public class EmojiInfo {

    private int resId;
    /**
     * Where the code begins in the text.
     */
    private int start;
    /**
     * Where the code ends in the text.
     */
    private int end;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
