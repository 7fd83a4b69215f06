/*
 * Holds one int type code behind a getter; with no setter shown, it keeps its default 0 unless
 * filled by field-level parsing.
 */
package com.syvero.forum.content.lib.content.bean;

import java.io.Serializable;

public class ContentBean implements Serializable {
    private int type;

    public int getType() {
        return type;
    }
}
