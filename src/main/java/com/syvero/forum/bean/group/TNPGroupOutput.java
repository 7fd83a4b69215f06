/*
 * Wraps a list of TNPGroupOutputForm, identical in shape to TNPGroupListOutput.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

public class TNPGroupOutput implements Serializable {
    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }
}
