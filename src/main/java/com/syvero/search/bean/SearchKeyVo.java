/*
 * Describes one search keyword: whether a key is present, its text, whether it is a letter, a
 * result type code, and its full and short pinyin. toString prints all six fields.
 */
package com.syvero.search.bean;

import java.io.Serializable;

public class SearchKeyVo implements Serializable {
    /**
     * Primitive booleans and int default to false and 0, so an unfilled key reads as absent, not a
     * letter, with result type 0.
     */
    private boolean hadKey;
    private String key;
    /**
     * Boolean named isLetter, so its accessors are isLetter() and setLetter(boolean), following
     * the JavaBeans habit of dropping the is prefix.
     */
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

    /**
     * An unset string field prints as key='null', because concatenation turns a null reference
     * into the text null.
     */
    @Override
    public String toString() {
        return "SearchKeyVo{" +
                "hadKey=" + hadKey +
                ", key='" + key + '\'' +
                ", isLetter=" + isLetter +
                ", resultType=" + resultType +
                ", pinyin='" + pinyin + '\'' +
                ", shortPinyin='" + shortPinyin + '\'' +
                '}';
    }
}
