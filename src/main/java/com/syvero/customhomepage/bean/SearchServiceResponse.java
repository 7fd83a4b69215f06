/*
 * Serializable reply for the service search. It holds the found apps as DocsBean items, each a
 * FirstPageInfo with a view type, a name and an address added.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Apps found by the service search.
 */
public class SearchServiceResponse implements Serializable {

    /**
     * Returned as stored and null until set.
     */
    private List<DocsBean> apps;

    public List<DocsBean> getApps() {
        return apps;
    }

    public void setApps(List<DocsBean> apps) {
        this.apps = apps;
    }

    /**
     * A found app; view type 1 rows are the "open the network" and "nothing found" notes.
     */
    public static class DocsBean extends FirstPageInfo {

        /**
         * Primitive int, so a row whose view type is never set reads 0, not the note type.
         */
        private int viewType;
        private String name;
        private String address;

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
