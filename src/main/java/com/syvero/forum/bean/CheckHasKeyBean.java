/*
 * Serializable result of a key check: whether a key was found, the key, whether it is a letter, an
 * int result type, and full and short pinyin strings. Beyond accessors, toString renders all six
 * fields for logging or debugging.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or renaming
 * fields changes it.
 */
public class CheckHasKeyBean implements Serializable {
    private boolean hadKey;
    private String key;
    private boolean isLetter;
    private int resultType;
    private String pinyin;
    private String shortPinyin;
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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and nulls print as null. For example, key
        // "ab" renders as key='ab'.
        return "CheckHasKeyBean{" +
                "hadKey=" + hadKey +
                ", key='" + key + '\'' +
                ", isLetter=" + isLetter +
                ", resultType=" + resultType +
                ", pinyin='" + pinyin + '\'' +
                ", shortPinyin='" + shortPinyin + '\'' +
                '}';
    }
}
