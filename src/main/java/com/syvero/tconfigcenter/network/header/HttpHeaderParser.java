/*
 * Declares a public class with no fields or methods.
 */
package com.syvero.tconfigcenter.network.header;

public class HttpHeaderParser {
}
