/*
 * Walks the callback's class and its superclasses. At each level it returns the first type
 * argument of the first parameterized interface, checking interfaces before the superclass. A
 * lambda, or a class that names no type argument, falls through to Object.
 */
package com.syvero.tdns.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type argument that a callback's class gives to its generic interface or superclass,
 * e.g. String for {@code new NetCallback<String>() {...}}.
 */
public class ReflectTool {

    /**
     * @return the type argument, or Object when the class does not name one.
     */
    public static Type tryGetGsonType(Object callback) {
        // callback must not be null.
        Class<?> clazz = callback.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Type type : clazz.getGenericInterfaces()) {
                if (type instanceof ParameterizedType) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
            Type superType = clazz.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }

    /**
     * @return the name of the type argument, e.g. "java.lang.String".
     */
    public static String tryGetGeneric(Object callback) {
        Type type = tryGetGsonType(callback);
        // A plain class gives its name, e.g. "java.lang.String"; a parameterized argument such as
        // List<String> gives its toString, "java.util.List<java.lang.String>".
        return type instanceof Class ? ((Class<?>) type).getName() : type.toString();
    }
}
