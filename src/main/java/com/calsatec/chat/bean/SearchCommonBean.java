/*
 * Serializable pair of any object and an int objectType tag; serializing fails unless the held
 * object is itself serializable.
 */
package com.calsatec.chat.bean;

import java.io.Serializable;

public class SearchCommonBean<T> implements Serializable {
    private T object;
    private int objectType;

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }
}
