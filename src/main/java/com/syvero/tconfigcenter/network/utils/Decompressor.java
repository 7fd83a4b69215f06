/*
 * Defines how a compressed byte array is turned into a String, with read failures reported as
 * IOException.
 */
package com.syvero.tconfigcenter.network.utils;

import java.io.IOException;

/**
 * 解压接口
 */
public interface Decompressor {
	String uncompress(byte[] data) throws IOException;
}
