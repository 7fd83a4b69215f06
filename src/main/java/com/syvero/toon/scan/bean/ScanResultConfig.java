/*
 * Plain mutable bean with no logic. Its values are filled through the setters from one item of the
 * scan-result configuration, and the matching and opening rules live in the code that reads it.
 */
package com.syvero.toon.scan.bean;

/**
 * One item of assets/config_scan_result_open.xml: scan results starting with name (or the server
 * value under severKey) and passing filter are opened by type: "1" a router path, "3" an
 * ACTION_VIEW intent, otherwise a web page (with the user id added when addUserId).
 */
public class ScanResultConfig {
    /**
     * Unset fields stay null, so readers must handle missing attributes.
     */
    private String name;
    private String filter;
    private String severKey;
    /**
     * Held as text, so the type codes are compared as strings, not numbers.
     */
    private String type;
    private String routerPath;
    private String host;
    private String scheme;
    private String parameterName;
    /**
     * Defaults to false, so no user id is added unless the item sets it.
     */
    private boolean addUserId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getSeverKey() {
        return severKey;
    }

    public void setSeverKey(String severKey) {
        this.severKey = severKey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public boolean isAddUserId() {
        return addUserId;
    }

    public void setAddUserId(boolean addUserId) {
        this.addUserId = addUserId;
    }
}
