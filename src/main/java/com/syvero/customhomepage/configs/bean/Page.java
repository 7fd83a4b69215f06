/*
 * Holds one string per page slot, using the same four field names as PageImpl, read and written
 * through plain getters and setters with no checks, so any field may be null.
 */
package com.syvero.customhomepage.configs.bean;

/**
 * Page
 */
public class Page {
    //首页
    String homePage;
    //应用管理
    String appManagerPage;
    //更多应用
    String appSearchPage;
    //消息页
    String noticePage;

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getAppManagerPage() {
        return appManagerPage;
    }

    public void setAppManagerPage(String appManagerPage) {
        this.appManagerPage = appManagerPage;
    }

    public String getAppSearchPage() {
        return appSearchPage;
    }

    public void setAppSearchPage(String appSearchPage) {
        this.appSearchPage = appSearchPage;
    }

    public String getNoticePage() {
        return noticePage;
    }

    public void setNoticePage(String noticePage) {
        this.noticePage = noticePage;
    }

    /**
     * Each value is printed inside single quotes, and a null prints as the word null in them, e.g.
     * homePage='null'.
     */
    @Override
    public String toString() {
        return "Page{" +
                "homePage='" + homePage + '\'' +
                ", appManagerPage='" + appManagerPage + '\'' +
                ", appSearchPage='" + appSearchPage + '\'' +
                ", noticePage='" + noticePage + '\'' +
                '}';
    }
}
