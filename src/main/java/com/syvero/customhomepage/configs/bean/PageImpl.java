/*
 * Keeps a list of PageImplValue entries for each of the same four page slots that Page names with
 * strings. Lists are stored and returned exactly as given, so changes made through a returned list
 * show up in this object, and unset lists are null, not empty.
 */
package com.syvero.customhomepage.configs.bean;

import java.util.List;

public class PageImpl {

    List<PageImplValue> homePage;
    List<PageImplValue> appManagerPage;
    List<PageImplValue> appSearchPage;
    List<PageImplValue> noticePage;

    public List<PageImplValue> getHomePage() {
        return homePage;
    }

    public void setHomePage(List<PageImplValue> homePage) {
        this.homePage = homePage;
    }

    public List<PageImplValue> getAppManagerPage() {
        return appManagerPage;
    }

    public void setAppManagerPage(List<PageImplValue> appManagerPage) {
        this.appManagerPage = appManagerPage;
    }

    public List<PageImplValue> getAppSearchPage() {
        return appSearchPage;
    }

    public void setAppSearchPage(List<PageImplValue> appSearchPage) {
        this.appSearchPage = appSearchPage;
    }

    public List<PageImplValue> getNoticePage() {
        return noticePage;
    }

    public void setNoticePage(List<PageImplValue> noticePage) {
        this.noticePage = noticePage;
    }

    /**
     * Relies on List.toString, so each entry prints through PageImplValue's own toString.
     */
    @Override
    public String toString() {
        return "PageImpl{" +
                "homePage=" + homePage +
                ", appManagerPage=" + appManagerPage +
                ", appSearchPage=" + appSearchPage +
                ", noticePage=" + noticePage +
                '}';
    }
}
