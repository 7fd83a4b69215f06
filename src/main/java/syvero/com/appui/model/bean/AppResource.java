/*
 * Serializable description of a preset app resource (uid, name, icon, url, public key url),
 * carried in the Intent bundle that PluginAppLibraryActivity reads.
 */
package syvero.com.appui.model.bean;

import java.io.Serializable;

/**
 * 预置的应用资源（应用库、主应用等）的地址
 */
public class AppResource implements Serializable {
    private String uid;
    private String name;
    private String icon;
    private String url;
    private String publicKeyUrl;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getPublicKeyUrl() {
        return publicKeyUrl;
    }
}
