/*
 * Pairs a QR key with a status string, both plain text set through setters.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * A PC sign-in QR key and the status to move it to ("scaned", "login").
 */
public class PcToLoginInput implements Serializable {
    private String key;
    /**
     * status is free text; nothing here limits it to the listed values.
     */
    private String status;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
