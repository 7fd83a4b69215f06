/*
 * Fixed once built: the constructor sets all four fields, and only name, code and category can be
 * read. Sorting a list of these puts lower order values first.
 */
package com.syvero.search.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A kind of search result (card, tmail, group, ...): its name, code, place in the order and, for
 * the content search, its categories. Read from the search capability configs.
 */
public class SearchTypeVo implements Serializable, Comparable<SearchTypeVo> {

    private String name;
    private String code;
    private int order;
    private List<SearchTypeVo> category;

    public SearchTypeVo(String name, String code, int order, List<SearchTypeVo> category) {
        this.name = name;
        this.code = code;
        this.order = order;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<SearchTypeVo> getCategory() {
        return category;
    }

    @Override
    public int compareTo(SearchTypeVo other) {
        // Example: order 1 against order 3 gives -2, so the first one sorts ahead.
        return order - other.order;
    }
}
