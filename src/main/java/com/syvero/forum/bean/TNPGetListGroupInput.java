/*
 * Write-only request that wraps a list of nested entries, each carrying one feed ID.
 */
package com.syvero.forum.bean;

import com.syvero.forum.bean.group.TNPGetGroupInput;
import java.io.Serializable;
import java.util.List;

public class TNPGetListGroupInput implements Serializable {
    /**
     * Inside this class the nested TNPGetGroupInput shadows the one imported from the group
     * subpackage, so this list holds the nested type.
     */
    private List<TNPGetGroupInput> list;

    public void setList(List<TNPGetGroupInput> list) {
        this.list = list;
    }

    /**
     * The nested class is static, so its entries can be created without an outer instance.
     */
    public static class TNPGetGroupInput implements Serializable {
        private String feedId;

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }
    }
}
