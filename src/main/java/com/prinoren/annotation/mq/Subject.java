/*
 * Method annotation kept in class files but not visible to runtime reflection; the UI-thread flag
 * defaults to false and the value to empty.
 */
package com.prinoren.annotation.mq;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Subject {
    boolean runOnUiThead() default false;

    String value() default "";
}
