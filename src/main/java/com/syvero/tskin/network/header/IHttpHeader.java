/*
 * Package-private contract for header sets: store caller headers, then build user, request and
 * merged maps.
 */
package com.syvero.tskin.network.header;

import java.util.Map;

interface IHttpHeader {

    void headers(Map<String, String> heads);

    void header(String key, String value);

    Map<String, String> buildUserHeader();

    Map<String, String> buildHeader();

    Map<String, String> buildRequestHeader();

}
