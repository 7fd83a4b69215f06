/*
 * Reply bean with getters only and fields set by deserialization. The list stays null when the
 * reply carries none.
 */
package com.syvero.tskin.bean;

import java.util.List;

/**
 * The skin list reply: the skins changed since the asked update time and the new version.
 */
public class TNPGetDesktopSkinOutput {
    private List<TNPDesktopRes> list_tnpDesktopRes;
    private String version;

    public List<TNPDesktopRes> getList_tnpDesktopRes() {
        return list_tnpDesktopRes;
    }

    public String getVersion() {
        return version;
    }
}
