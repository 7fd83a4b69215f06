/*
 * Parameter annotation kept at runtime, so reflection can read its value and description; both
 * default to empty strings.
 */
package com.prinoren.annotation.mq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
    String value() default "";

    String desc() default "";

}
