/*
 * Holds three pairs of router targets and their parameters: one for operating on the data waiting
 * to be shared, one for other operations, and one for returning to the previous page after a
 * successful share. Every field is null until set, and nothing here checks or links the pairs.
 */
package com.syvero.tshare.third.share.bean;

public class ShareOperatorBean {
    /**
     * 待分享数据集合的操作路由
     */
    private String shareOperatorUrl;
    /**
     * 待分享数据集合操作路由的参数
     */
    private Object shareOperatorParams;
    /**
     * 非待分享数据集合操作路由
     */
    private String shareOtherOperatorUrl;
    /**
     * 非待分享数据集合操作路由的参数
     */
    private Object shareOtherOperatorParams;
    /**
     * 分享成功之后返回上一页面的路由
     */
    private String shareOperatorLoggerUrl;
    /**
     * 分享成功之后返回上一页面的路由的参数
     */
    private Object shareOperatorLoggerParams;

    public String getShareOperatorUrl() {
        return shareOperatorUrl;
    }

    public void setShareOperatorUrl(String shareOperatorUrl) {
        this.shareOperatorUrl = shareOperatorUrl;
    }

    /**
     * The parameters are typed as Object, so callers must cast them to whatever the matching route
     * expects.
     */
    public Object getShareOperatorParams() {
        return shareOperatorParams;
    }

    public void setShareOperatorParams(Object shareOperatorParams) {
        this.shareOperatorParams = shareOperatorParams;
    }

    /**
     * Null unless set; nothing here requires a URL to have matching parameters, or parameters to
     * have a URL.
     */
    public String getShareOtherOperatorUrl() {
        return shareOtherOperatorUrl;
    }

    public void setShareOtherOperatorUrl(String shareOtherOperatorUrl) {
        this.shareOtherOperatorUrl = shareOtherOperatorUrl;
    }

    /**
     * Route used to go back to the previous page after a share succeeds.
     */
    public String getShareOperatorLoggerUrl() {
        return shareOperatorLoggerUrl;
    }

    public void setShareOperatorLoggerUrl(String shareOperatorLoggerUrl) {
        this.shareOperatorLoggerUrl = shareOperatorLoggerUrl;
    }

    public Object getShareOtherOperatorParams() {
        return shareOtherOperatorParams;
    }

    public void setShareOtherOperatorParams(Object shareOtherOperatorParams) {
        this.shareOtherOperatorParams = shareOtherOperatorParams;
    }

    /**
     * Parameters for the return route, again untyped.
     */
    public Object getShareOperatorLoggerParams() {
        return shareOperatorLoggerParams;
    }

    public void setShareOperatorLoggerParams(Object shareOperatorLoggerParams) {
        this.shareOperatorLoggerParams = shareOperatorLoggerParams;
    }
}
