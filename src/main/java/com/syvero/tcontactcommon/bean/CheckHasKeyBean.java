/*
 * Result of SearchResultUtil.checkHasKey2, which only returns one with hadKey set to true; both
 * flags otherwise default to false.
 */
package com.syvero.tcontactcommon.bean;

/**
 * Whether a text holds the search key, and whether it matched by letters (pinyin).
 */
public class CheckHasKeyBean {

    private boolean hadKey;
    private boolean letter;

    public boolean isHadKey() {
        return hadKey;
    }

    public void setHadKey(boolean hadKey) {
        this.hadKey = hadKey;
    }

    public boolean isLetter() {
        return letter;
    }

    public void setLetter(boolean letter) {
        this.letter = letter;
    }
}
