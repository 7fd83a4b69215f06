/*
 * Wraps a list of TCardNetVo under a data field; the list is null until set.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.List;

public class TCardListNetVo implements Serializable {
    private List<TCardNetVo> data;

    public List<TCardNetVo> getData() {
        return data;
    }

    public void setData(List<TCardNetVo> data) {
        this.data = data;
    }
}
