/*
 * Serializable holder for one search highlight result: the matched key, its pinyin forms, a styled
 * span and a cut start index, all set and read through plain accessors with no logic of their own.
 */
package com.calsatec.notification.bean;

import android.text.SpannableString;

import java.io.Serializable;

public class HiLightBean implements Serializable{
    /**
     * Boolean fields default to false, so isLetter() and isHadKey() read false until their setters
     * run.
     */
    private boolean isLetter;
    private boolean hadKey;
    private String key;
    private int resultType;
    private String pinyin;
    private String shortPinyin;
    /**
     * Styled text held as given; the getter returns the same object, so styling a caller adds to
     * it changes what every other reader sees.
     */
    private SpannableString span;
    /**
     * Defaults to 0 until set; no range check is done here.
     */
    private int cutStartIndex;


    public boolean isLetter() {
        return isLetter;
    }

    public void setLetter(boolean letter) {
        isLetter = letter;
    }

    public boolean isHadKey() {
        return hadKey;
    }

    public void setHadKey(boolean hadKey) {
        this.hadKey = hadKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getResultType() {
        return resultType;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getShortPinyin() {
        return shortPinyin;
    }

    public void setShortPinyin(String shortPinyin) {
        this.shortPinyin = shortPinyin;
    }

    public SpannableString getSpan() {
        return span;
    }

    public void setSpan(SpannableString span) {
        this.span = span;
    }

    public int getCutStartIndex() {
        return cutStartIndex;
    }

    public void setCutStartIndex(int cutStartIndex) {
        this.cutStartIndex = cutStartIndex;
    }
}
