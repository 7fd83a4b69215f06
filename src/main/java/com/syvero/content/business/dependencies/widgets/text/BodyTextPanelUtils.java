/*
 * Static lookup of the regular expression for an auto-link mode, handed on to ContentTextUtils.
 */
package com.syvero.content.business.dependencies.widgets.text;

import com.syvero.content.business.widget.text.AutoLinkMode;
import com.syvero.content.business.widget.text.core.ContentTextUtils;

/**
 * The regular expression each auto-link mode matches (the same table as ContentTextUtils).
 */
public class BodyTextPanelUtils {

    public static String getRegexByAutoLinkMode(AutoLinkMode autoLinkMode, String customRegex) {
        // A new ContentTextUtils is built on every call, and the custom regex is passed along with
        // the mode.
        return new ContentTextUtils().getRegexByAutoLinkMode(autoLinkMode, customRegex);
    }
}
