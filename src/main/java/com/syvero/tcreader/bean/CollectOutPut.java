/*
 * Holds createTime, a long that stays 0 when the reply never fills it.
 */
package com.syvero.tcreader.bean;

/**
 * The answer to collecting a card: when it was collected.
 */
public class CollectOutPut {

    private long createTime;

    public long getCreateTime() {
        return createTime;
    }
}
