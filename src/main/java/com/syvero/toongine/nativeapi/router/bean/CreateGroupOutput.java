/*
 * A Serializable result sent back to the page after creating or configuring a group: a feed id and
 * a status code, both exposed through getters.
 */
package com.syvero.toongine.nativeapi.router.bean;

import java.io.Serializable;

/**
 * 建群、设置群后回给页面的结果
 */
public class CreateGroupOutput implements Serializable {

    private String feedId;
    private String statusCode;

    public String getFeedId() {
        return feedId;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
