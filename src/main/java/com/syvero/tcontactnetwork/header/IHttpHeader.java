/*
 * Contract for header builders: collect caller headers, produce defaults, and merge both into one
 * map per request.
 */
package com.syvero.tcontactnetwork.header;

import java.util.Map;

interface IHttpHeader {
    void headers(Map<String, String> header);

    void header(String key, String value);

    Map<String, String> buildRequestHeader();

    Map<String, String> buildUserHeader();

    Map<String, String> buildHeader();
}
