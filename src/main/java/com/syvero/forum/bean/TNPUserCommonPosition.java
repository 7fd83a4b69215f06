/*
 * Holds a position as a name and one coordinate string, both readable only through getters.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPUserCommonPosition implements Serializable {
    private String locationCoordinate;
    private String name;

    public String getLocationCoordinate() {
        return locationCoordinate;
    }

    public String getName() {
        return name;
    }
}
