/*
 * One-method interface; each implementation decodes the whole array in a single call and returns
 * all of its text.
 */
package com.syvero.tnetwork.utils;

import java.io.IOException;

/**
 * Turns a compressed byte array into text; implementations report bad input with IOException.
 */
public interface Decompressor {
    public String uncompress(byte[] bytes) throws IOException;
}
