/*
 * Carries the minimum and maximum character counts for a title. The setters return this, so calls
 * can chain, e.g. new RichEditTitleLimit().setChar_min(1).setChar_max(30).
 */
package com.syvero.content.business.oldeditor;

import java.io.Serializable;

public class RichEditTitleLimit implements Serializable {
    /**
     * Defaults to -1 until setChar_min or the parsed JSON gives a value.
     */
    private int char_min = -1;
    /**
     * -1 means no maximum was given, as for char_min.
     */
    private int char_max = -1;

    public int getChar_max() {
        return char_max;
    }

    public RichEditTitleLimit setChar_max(int char_max) {
        this.char_max = char_max;
        return this;
    }

    public int getChar_min() {
        return char_min;
    }

    public RichEditTitleLimit setChar_min(int char_min) {
        this.char_min = char_min;
        return this;
    }
}
