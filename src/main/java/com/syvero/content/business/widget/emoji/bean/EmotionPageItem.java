/*
 * Wraps the emoji list for one page; the list is stored and returned by reference as given, and
 * may be null.
 */
package com.syvero.content.business.widget.emoji.bean;

import java.util.List;

public class EmotionPageItem {
    private List<Emojicon> emojicons;

    public List<Emojicon> getEmojicons() {
        return emojicons;
    }

    public void setEmojicons(List<Emojicon> emojicons) {
        this.emojicons = emojicons;
    }
}
