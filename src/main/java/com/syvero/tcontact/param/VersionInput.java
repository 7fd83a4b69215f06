/*
 * Holds the version string sent with a list request; it carries no other data or checks.
 */
package com.syvero.tcontact.param;

/**
 * The version a list is asked from (incremental sync).
 */
public class VersionInput {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
