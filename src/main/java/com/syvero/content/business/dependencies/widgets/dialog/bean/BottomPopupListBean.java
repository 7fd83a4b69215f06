/*
 * A plain holder for one pop-up list entry: a display name, a path and a map of parameters.
 */
package com.syvero.content.business.dependencies.widgets.dialog.bean;

import java.util.Map;

/**
 * A line of a bottom pop-up list: its name and the route (path and params) that choosing it opens.
 */
public class BottomPopupListBean {

    private String name;
    private String path;
    /**
     * Parameters keyed by name, with values of any type; it may be null when never set.
     */
    private Map<String, Object> map;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
