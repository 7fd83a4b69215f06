/*
 * Serializable pair of HomepageRollBean items for a two-line headline: toplineTop for the top row
 * and toplineBotoom for the bottom row. Either may be null if its setter was never called.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * toon头条，两行
 *
 */
public class ToplineTwoBean implements Serializable {

    private HomepageRollBean toplineTop;
    private HomepageRollBean toplineBotoom;

    public HomepageRollBean getToplineTop() {
        return toplineTop;
    }

    public void setToplineTop(HomepageRollBean toplineTop) {
        this.toplineTop = toplineTop;
    }

    public HomepageRollBean getToplineBotoom() {
        return toplineBotoom;
    }

    public void setToplineBotoom(HomepageRollBean toplineBotoom) {
        this.toplineBotoom = toplineBotoom;
    }
}
