/*
 * Binds a MediaBean to an ItemClickSpan whose color is fixed to MEDIA_TEXT_COLOR rather than
 * supplied by callers.
 */
package com.syvero.content.business.dependencies.widgets.text;

/**
 * media span
 *
 */

public class MediaTextSpan extends ItemClickSpan<MediaBean> {
    private static final int MEDIA_TEXT_COLOR = 0xFF007CFF;
    public MediaTextSpan(MediaBean mediaBean) {
        super(mediaBean,MEDIA_TEXT_COLOR);
    }
}
