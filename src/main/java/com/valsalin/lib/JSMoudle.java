/*
 * Type annotation with a required name and an optional group that defaults to an empty string. It
 * is kept in class files but cannot be read through reflection at runtime.
 */
package com.valsalin.lib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface JSMoudle {
    /**
     * JS调用的Moudle的名称
     */
    String name();

    /**
     * moudle Group
     * 不填写则以name为Group名称
     * 如果填写，则JS调用时可用不同的Group名称匹配到同一个moudle的方法
     */
    String group() default "";
}
