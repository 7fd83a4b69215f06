/*
 * Names which agreement text to fetch by two strings, agreementType and version, both null until
 * set and never checked here.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * Request for an agreement text by type and version.
 */
public class UserProtocolInput implements Serializable {
    private String agreementType;
    private String version;

    public String getAgreementType() {
        return agreementType;
    }

    public void setAgreementType(String agreementType) {
        this.agreementType = agreementType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
