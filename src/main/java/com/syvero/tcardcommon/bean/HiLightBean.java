/*
 * Adds a SpannableString and a cut start index to the search-match fields it inherits, both as
 * plain fields with getters and setters.
 */
package com.syvero.tcardcommon.bean;

import android.text.SpannableString;

import java.io.Serializable;

/**
 * 每一段文字的高亮关键次部分
 */

public class HiLightBean extends CheckHasKeyBean implements Serializable {
    /*高亮的字符段*/
    private SpannableString span;

    //截取起始点的坐标
    private int cutStartIndex;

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
