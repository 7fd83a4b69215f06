/*
 * Write-only holder for a list of group number strings, stored by reference as given.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class SearchGroupInput implements Serializable {
    private List<String> groupNoList;

    public void setGroupNoList(List<String> groupNoList) {
        this.groupNoList = groupNoList;
    }
}
