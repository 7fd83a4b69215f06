package com.syvero.tsearchnet.utils;

import java.io.IOException;

/**
 * Description：解压缩接口
 */
public interface Decompressor {
    //解压缩
    String uncompress(byte[] data) throws IOException;
}
