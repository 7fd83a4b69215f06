/*
 * Search key that also carries a styled SpannableString for display and an int index, both filled
 * only through their setters.
 */
package com.syvero.search.bean;

import android.text.SpannableString;

import java.io.Serializable;

public class HiLightBean extends SearchKeyVo implements Serializable{
    private SpannableString span;//高亮的的名字
    /**
     * Defaults to 0 until setCutStartIndex is called.
     */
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
