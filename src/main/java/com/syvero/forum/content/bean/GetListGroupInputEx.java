/*
 * Wraps a list of nested GetGroupInput entries, each holding only a feedId.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;
import java.util.List;

public class GetListGroupInputEx implements Serializable {
    private List<GetGroupInput> list;

    public void setList(List<GetGroupInput> list) {
        this.list = list;
    }

    /**
     * Being static, entries can be built without an outer instance; unlike TNPGetGroupInput, they
     * carry no version.
     */
    public static class GetGroupInput implements Serializable {
        private String feedId;

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }
    }
}
