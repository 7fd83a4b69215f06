/*
 * A serializable request holding a list of strings and a status string; it has setters only.
 */
package com.syvero.content.business.dependencies.bean;

import java.io.Serializable;
import java.util.List;

public class TNPGetGroupMemberCountInput implements Serializable {
    private List<String> list;
    private String status;

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
