/*
 * Package-private contract for adding headers and for building one header map from request and
 * user parts.
 */
package com.syvero.tsearchnet.header;

import java.util.Map;

interface IHttpHeader {
    void headers(Map<String, String> maps);

    void header(String name, String value);

    Map<String, String> buildHeader();

    Map<String, String> buildRequestHeader();

    Map<String, String> buildUserHeader();
}
