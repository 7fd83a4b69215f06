/*
 * Read-only serializable wrapper whose getter returns the stored list of TNPSpreadCategory itself,
 * or null if it was never filled.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class GroupClassisyBean implements Serializable {
    private List<TNPSpreadCategory> list;

    public List<TNPSpreadCategory> getList() {
        return list;
    }
}
