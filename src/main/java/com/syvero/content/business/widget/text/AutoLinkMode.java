/*
 * Names the kind of match an AutoLinkItem carries.
 */
package com.syvero.content.business.widget.text;

/**
 * The kinds of links found in a content's text.
 */
public enum AutoLinkMode {
    MODE_PHONE, MODE_URL, MODE_EMAIL, MODE_MENTION, MODE_HASHTAG, MODE_CUSTOM
}
