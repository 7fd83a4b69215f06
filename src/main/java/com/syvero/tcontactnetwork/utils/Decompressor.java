/*
 * A single-method contract; GzipDecompressor inflates gzip bodies through it.
 */
package com.syvero.tcontactnetwork.utils;

import java.io.IOException;

/**
 * Turns compressed response bytes into a decoded string.
 */
public interface Decompressor {
    String uncompress(byte[] target) throws IOException;
}
