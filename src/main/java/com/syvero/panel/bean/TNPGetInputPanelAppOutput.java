/*
 * Serializable record of one input panel app, with plain fields and getters and setters.
 * AppComponentView reads only its title.
 */
package com.syvero.panel.bean;

import java.io.Serializable;

/**
 * An app of the input panel and how it opens (actionType: 1 a web link, 5 a plugin to download, 6 a native app, 9 a POST).
 */
public class TNPGetInputPanelAppOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String appId;
    private String appTitle;
    /** Address of its icon. */
    private String appIcon;
    /**
     * Boxed, so it may be null; unboxing a null value throws, so compare it with equals.
     */
    private Integer actionType;
    private String uri;
    private String appNamespace;
    private String fromFeedId;
    /**
     * fromFeedId and toFeedId are stored as given; this class never reads or checks them.
     */
    private String toFeedId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public Integer getActionType() {
        return actionType;
    }

    public void setActionType(Integer actionType) {
        this.actionType = actionType;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getAppNamespace() {
        return appNamespace;
    }

    public void setAppNamespace(String appNamespace) {
        this.appNamespace = appNamespace;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }
}
