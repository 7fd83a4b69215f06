/*
 * Fields have getters only, so they stay null unless filled outside these methods; callers must
 * check list before iterating over the tabs.
 */
package com.syvero.content.topline.topline.bean;

import java.util.List;

/**
 * The configured look of the bottom tabs: the folder of their icons and one item per tab.
 */
public class TabConfigBean {

    private String resourceUrl;
    private List<TabItemBean> list;

    public String getResourceUrl() {
        return resourceUrl;
    }

    public List<TabItemBean> getList() {
        return list;
    }

    public static class TabItemBean {
        private String iconType;
        private String title;

        public String getIconType() {
            return iconType;
        }

        public String getTitle() {
            return title;
        }
    }
}
