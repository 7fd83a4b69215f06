/*
 * A response wrapping the list of category beans, which is null until filled.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class ForumDiscoveryClassifyResponse implements Serializable {
    private List<ForumDiscoveryClassifyBean> list;

    public List<ForumDiscoveryClassifyBean> getList() {
        return list;
    }
}
