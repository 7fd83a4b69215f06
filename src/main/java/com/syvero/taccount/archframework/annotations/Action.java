/*
 * Method annotation kept at run time so reflection can read its string value, which is empty
 * unless one is given.
 */
package com.syvero.taccount.archframework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 动作分配器，将指定动作分配给注解的函数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Action {
    String value() default "";
}
