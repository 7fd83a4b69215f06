/*
 * A one-method contract; GzipDecompressor is the implementation shown.
 */
package com.syvero.tuser.network.utils;

import java.io.IOException;

/**
 * Turns compressed response bytes into a string; failures surface as IOException.
 */
public interface Decompressor {
    String uncompress(byte[] data) throws IOException;
}
