/*
 * Constants for the gateway host and the request paths used for search calls;
 * BaseModel.doNetSearch pairs the host with URL_DATA_SEARCH.
 */
package com.syvero.search.base.configs;

public class SearchApiConfigs {
    //TSearch的网关KEY
    public static final String SEARCH_KEY_ROUTER_DOMAIN = "api.tsearch.syvero.com";
    //搜索uri
    public static final String URL_DATA_SEARCH="/data/search";
    //热门群组搜索uri
    public static final String URL_HOT_GROUP="/hotgroup/search";
}
