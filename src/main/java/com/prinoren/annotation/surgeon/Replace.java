/*
 * Method annotation kept in class files but not at runtime; namespace and function have no
 * defaults, so every use must give both.
 */
package com.prinoren.annotation.surgeon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Replace {
    String namespace();
    String function();
}
