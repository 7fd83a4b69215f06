/*
 * Read-only wrapper that returns its list of TNPGroupOutputForm from the group subpackage, or null
 * if the list was never filled.
 */
package com.syvero.forum.bean;

import com.syvero.forum.bean.group.TNPGroupOutputForm;
import java.io.Serializable;
import java.util.List;

public class SearchGroupOutput implements Serializable {
    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }
}
