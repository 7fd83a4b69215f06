/*
 * Groups one Page and one PageImpl, whose four fields share names, behind getters and setters;
 * neither is created here, so both stay null until set.
 */
package com.syvero.customhomepage.configs.bean;

/**
 * 页面组件Bean
 */
public class PageConfigBean {

    Page page;
    PageImpl pageImpl;

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public PageImpl getPageImpl() {
        return pageImpl;
    }

    public void setPageImpl(PageImpl pageImpl) {
        this.pageImpl = pageImpl;
    }

    @Override
    public String toString() {
        return "PageConfigBean{" +
                "page=" + page +
                ", pageImpl=" + pageImpl +
                '}';
    }
}
