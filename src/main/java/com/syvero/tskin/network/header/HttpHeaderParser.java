/*
 * Empty class with no fields or methods.
 */
package com.syvero.tskin.network.header;

public class HttpHeaderParser {

}
