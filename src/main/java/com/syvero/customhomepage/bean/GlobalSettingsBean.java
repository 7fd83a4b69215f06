/*
 * Serializable holder for a single int dimension setting; as a primitive it reads 0 when never
 * set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class GlobalSettingsBean implements Serializable {
    private int dimension;

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

}
