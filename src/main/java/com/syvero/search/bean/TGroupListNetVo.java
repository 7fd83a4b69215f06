/*
 * Wraps a list of TGroupVo items in a single data field, so the list can travel as one
 * Serializable object.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.List;

public class TGroupListNetVo implements Serializable {
    private List<TGroupVo> data;

    public List<TGroupVo> getData() {
        return data;
    }

    public void setData(List<TGroupVo> data) {
        this.data = data;
    }
}
