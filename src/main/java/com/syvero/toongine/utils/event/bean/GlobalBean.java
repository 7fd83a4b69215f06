/*
 * One GlobalEventBus event: an int key constrained by the @Key annotation, paired with a Value
 * that holds a code, a message and data.
 */
package com.syvero.toongine.utils.event.bean;

/**
 * GlobalEventBus 上的一个事件：key 与其值
 */
public class GlobalBean {

    private int key;
    private Value value;

    public GlobalBean(@Key int key, Value value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public Value getValue() {
        return value;
    }
}
