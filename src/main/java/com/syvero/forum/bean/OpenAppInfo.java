/*
 * Mixes six public string fields that anyone can assign directly with one private map that only
 * its setter can reach.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.Map;

public class OpenAppInfo implements Serializable {
    /**
     * The map is stored by reference and has no getter, so it can be written but not read back
     * through this class.
     */
    private Map<String,Object> customMapping;
    public String visitType;
    public String appId;
    public String aspect;
    public String registerType;
    public String beVisitFeedId;
    public String url;

    public void setCustomMapping(Map<String,Object> customMapping) {
        this.customMapping = customMapping;
    }
}
