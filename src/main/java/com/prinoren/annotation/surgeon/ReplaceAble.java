/*
 * Method annotation readable by reflection at runtime; namespace and function have no defaults, so
 * every use must supply both strings.
 */
package com.prinoren.annotation.surgeon;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ReplaceAble {
    String namespace();
    String function();
}
