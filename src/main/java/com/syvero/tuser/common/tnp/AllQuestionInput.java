/*
 * Holds the one version string that selects which set of security questions is asked for; it stays
 * null until set.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Request for the list of security questions of a version.
 */
public class AllQuestionInput implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
