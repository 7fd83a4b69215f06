/*
 * Holds one match found in a text as an immutable value: both offsets, the matched text and its
 * AutoLinkMode, all set once by the constructor.
 */
package com.syvero.content.business.widget.text;

/**
 * A link found in a text: where it starts and ends, its text and its kind.
 */
public class AutoLinkItem {

    /**
     * Offsets are stored as given; nothing here checks that start comes before end or that they
     * fit the text.
     */
    private final int startPoint;
    private final int endPoint;
    private final String matchedText;
    private final AutoLinkMode autoLinkMode;

    public AutoLinkItem(int startPoint, int endPoint, String matchedText, AutoLinkMode autoLinkMode) {
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.matchedText = matchedText;
        this.autoLinkMode = autoLinkMode;
    }

    public int getStartPoint() {
        return startPoint;
    }

    public int getEndPoint() {
        return endPoint;
    }

    public String getMatchedText() {
        return matchedText;
    }

    public AutoLinkMode getAutoLinkMode() {
        return autoLinkMode;
    }
}
