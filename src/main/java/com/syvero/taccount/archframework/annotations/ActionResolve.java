/*
 * Method annotation retained at run time whose single string value defaults to empty and can be
 * read by reflection.
 */
package com.syvero.taccount.archframework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Action - Resolve转发
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActionResolve {
    String value() default "";
}
