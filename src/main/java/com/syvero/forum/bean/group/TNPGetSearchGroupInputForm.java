/*
 * Wraps a list of group numbers as strings, the type of TNPGroupOutputForm.groupNo.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

public class TNPGetSearchGroupInputForm implements Serializable {
    private List<String> groupNoList;

    public void setGroupNoList(List<String> groupNoList) {
        this.groupNoList = groupNoList;
    }
}
