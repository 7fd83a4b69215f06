package com.syvero.content.business.tnetwork.utils;

import java.io.IOException;

/**
 * @Description:解压缩
 */
public interface Decompressor {

    /**
     * uncompress:解压.
     * @param data 原始数据
     * @return 解压结果
     * @throws IOException 解压失败异常
     */
    String uncompress(byte[] data) throws IOException;
}
