/*
 * Wraps a list of TMailNetVo items in a single data field, so the list can travel as one
 * Serializable object.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.List;

public class TMailListNetVo implements Serializable {
    private List<TMailNetVo> data;

    public List<TMailNetVo> getData() {
        return data;
    }

    public void setData(List<TMailNetVo> data) {
        this.data = data;
    }
}
