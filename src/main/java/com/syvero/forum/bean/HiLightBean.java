/*
 * Pairs an Android SpannableString with a cut start index and a key string; each field is set on
 * its own.
 */
package com.syvero.forum.bean;

import android.text.SpannableString;
import java.io.Serializable;

public class HiLightBean implements Serializable {
    private SpannableString span;
    /**
     * An int offset that nothing here checks against the span's length, so callers must keep it
     * between 0 and that length.
     */
    private int cutStartIndex;
    /**
     * key has a setter and no getter, so it cannot be read back through this class.
     */
    private String key;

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

    public void setKey(String key) {
        this.key = key;
    }
}
