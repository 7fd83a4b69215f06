package com.syvero.content.business.dependencies.widgets.text;

import com.syvero.content.business.widget.text.AutoLinkMode;

/**
 * Callback for a tapped auto link; the return value tells the caller whether the click was
 * consumed.
 */
public interface AutoLinkOnClickListener {
    /**
     * @param autoLinkMode
     *            enum type of the url<br>
     * @param string
     *            the string value of the autolink item
     * @return true if callback consumed the link click, false otherwise
     */
    boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String string);
}
