/*
 * Package-private contract for collecting caller headers and producing request, user and merged
 * header maps.
 */
package com.syvero.tuser.network.header;

import java.util.Map;

interface IHttpHeader {

    void headers(Map<String, String> heads);

    void header(String key, String value);

    Map<String, String> buildHeader();

    Map<String, String> buildRequestHeader();

    Map<String, String> buildUserHeader();
}
