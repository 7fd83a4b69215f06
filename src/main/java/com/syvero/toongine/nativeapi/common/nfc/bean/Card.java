/*
 * Collects one card's text line by line and renders it as HTML, escaping each line and ending each
 * with a line break.
 */
package com.syvero.toongine.nativeapi.common.nfc.bean;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;

/**
 * 读到的一张卡：逐行信息，交给页面时为 HTML
 */
public class Card {

    private final List<String> lines = new ArrayList<>();

    public void addLine(String line) {
        lines.add(line);
    }

    /**
     * A card with no lines gives an empty string.
     */
    public String toHtml() {
        StringBuilder sb = new StringBuilder();
        for (String line : lines) {
            sb.append(Html.escapeHtml(line)).append("<br />");
        }
        return sb.toString();
    }
}
