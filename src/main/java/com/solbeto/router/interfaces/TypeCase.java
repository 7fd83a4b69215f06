/*
 * Captures a generic type at runtime. An anonymous subclass records its type argument in its
 * generic superclass, getType reads it there, and CPromise.getValue converts a route's value to
 * that type.
 */
package com.solbeto.router.interfaces;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Names the type a caller wants a route's value in, as an anonymous subclass:
 * {@code new TypeCase<Map<String, String>>() {}}.
 */
public abstract class TypeCase<T> {

    public Type getType() {
        Type type = getClass().getGenericSuperclass();
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
    }
}
