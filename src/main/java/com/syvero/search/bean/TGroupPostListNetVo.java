/*
 * Wraps a list of TGroupPostVo items in a single data field, so the list can travel as one
 * Serializable object.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.List;

public class TGroupPostListNetVo implements Serializable {
    private List<TGroupPostVo> data;

    public List<TGroupPostVo> getData() {
        return data;
    }

    public void setData(List<TGroupPostVo> data) {
        this.data = data;
    }
}
