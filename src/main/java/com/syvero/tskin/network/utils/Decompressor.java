package com.syvero.tskin.network.utils;

import java.io.IOException;

/**
 * Turns compressed resource bytes into text. GzipDecompressor is the implementation that inflates
 * gzip and decodes the result as UTF-8.
 */
public interface Decompressor {
    public String uncompress(byte[] zipData) throws IOException; //解压缩资源文件
}
