/*
 * Only getters exist, and nothing here assigns the fields, so without reflection every value stays
 * null or 0.
 */
package syvero.com.appmanager.bean;

import java.util.ArrayList;

/**
 * webapp 的 manifest.json
 */
public class ManiFest {
    private String name;
    /**
     * Version, status and deployType are plain ints whose codes are not interpreted in this class.
     */
    private int version;
    private int status;
    private int deployType;
    private String startUrl;
    private String downloadUrl;
    private String md5;
    private String secretId;
    private String sign;
    /**
     * getSignItems returns this same list, so changes made through it alter this object.
     */
    private ArrayList<String> signItems;

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public int getStatus() {
        return status;
    }

    public int getDeployType() {
        return deployType;
    }

    public String getStartUrl() {
        return startUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSign() {
        return sign;
    }

    public ArrayList<String> getSignItems() {
        return signItems;
    }
}
