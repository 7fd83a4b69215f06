/*
 * Exposes one version string, the same type that TNPGetGroupInput sends.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPUpdateGroupResult implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }
}
