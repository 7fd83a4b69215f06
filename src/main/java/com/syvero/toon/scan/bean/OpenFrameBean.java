/*
 * Mutable holder for the router's IRouter interface. It carries a source marker, an Activity, a
 * back title and three feed ids through plain getters and setters.
 */
package com.syvero.toon.scan.bean;

import android.app.Activity;

import com.solbeto.router.interfaces.IRouter;

public class OpenFrameBean implements IRouter {
    /**
     * No setter checks its argument, so any field stays null until it is set, and setters may be
     * called in any order.
     */
    private String fromWhere;
    private Activity activity;
    private String visitFeedId;
    private String beVisitFeedId;
    private String backTitle;
    private String relateFeedId;

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitFeedId() {
        return beVisitFeedId;
    }

    public void setBeVisitFeedId(String beVisitFeedId) {
        this.beVisitFeedId = beVisitFeedId;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getRelateFeedId() {
        return relateFeedId;
    }

    public void setRelateFeedId(String relateFeedId) {
        this.relateFeedId = relateFeedId;
    }
}
