/*
 * Method annotation kept at runtime, so its alias (default "_") and its type, "action" by default
 * with "callback" as the other documented value, can be read by reflection.
 */
package com.valsalin.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    /**
     * JS调用方法时实际名称
     */
    String alias() default "_";

    /**
     * action
     * callback
     *
     * @return action,callback
     */
    String type() default "action";
}
