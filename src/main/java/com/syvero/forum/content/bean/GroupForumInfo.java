/*
 * Wraps a list of nested GroupOutput entries, each holding a feedId, name and isDel string with
 * getters only.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;
import java.util.List;

public class GroupForumInfo implements Serializable {
    private List<GroupOutput> list;

    public List<GroupOutput> getList() {
        return list;
    }

    public static class GroupOutput implements Serializable {
        private String feedId;
        private String name;
        /**
         * isDel is a String, not a boolean, so checks on it compare text.
         */
        private String isDel;

        public String getFeedId() {
            return feedId;
        }

        public String getName() {
            return name;
        }

        public String getIsDel() {
            return isDel;
        }
    }
}
