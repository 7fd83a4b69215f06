/*
 * A serializable data holder for one search match. It records whether a keyword was found, the
 * keyword, a letter flag, a result type code, and pinyin and shortPinyin strings. All of these are
 * plain fields with getters and setters, and no logic links them.
 */
package com.syvero.tcardcommon.bean;

import java.io.Serializable;

/**
 * 判断有无有and搜索关键字。。。。。。。。
 */

public class CheckHasKeyBean implements Serializable {

    //TextView 是否有搜索关键字
    private boolean hadKey;
    //搜索关键字的值
    private String key;
    //判断是否是字母
    private boolean isLetter;
    //搜索的类型
    private int resultType;

    /**
     * Set and read only through its accessor pair; toString includes it along with the other
     * fields.
     */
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
     * Prints all six fields in declaration order, with key, pinyin and shortPinyin in single
     * quotes; a null string prints as null inside the quotes.
     */
    @Override
    public String toString() {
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
