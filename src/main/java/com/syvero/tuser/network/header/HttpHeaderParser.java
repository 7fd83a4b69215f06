/*
 * Declares an empty public class with no members.
 */
package com.syvero.tuser.network.header;

public class HttpHeaderParser {
}
