/*
 * Mirrors the routing-table JSON: a list of maps from domain to address list, plus a version.
 */
package com.syvero.tdns.entitys;

import java.util.List;
import java.util.Map;

public class Router {

    private List<Map<String,List<String>>> domain;

    private String version;

    public List<Map<String, List<String>>> getDomain() {
        return domain;
    }

    public String getVersion() {
        return version;
    }
}
