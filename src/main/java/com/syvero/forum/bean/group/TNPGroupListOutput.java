/*
 * Wraps a list of TNPGroupOutputForm, the same shape as TNPGroupOutput.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

public class TNPGroupListOutput implements Serializable {
    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }
}
