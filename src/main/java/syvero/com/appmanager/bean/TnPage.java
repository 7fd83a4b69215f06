/*
 * Holds the app library's paging query: page number, page size, a list of strings and a list of
 * Filter entries. The class has only setters and no getters.
 */
package syvero.com.appmanager.bean;

import java.util.ArrayList;

/**
 * 应用库分页查询参数
 */
public class TnPage {
    private int pageNo;
    private int pageSize;
    private ArrayList<String> exclusive;
    private ArrayList<Filter> filter;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setExclusive(ArrayList<String> exclusive) {
        this.exclusive = exclusive;
    }

    public void setFilter(ArrayList<Filter> filter) {
        this.filter = filter;
    }
}
