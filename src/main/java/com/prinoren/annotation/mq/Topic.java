/*
 * Method annotation readable by reflection at runtime, with a value, an interruptAble flag
 * defaulting to false, and a description defaulting to empty.
 */
package com.prinoren.annotation.mq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Topic {
    String value() default "";
    boolean interruptAble() default false;

    String desc() default "";
}
