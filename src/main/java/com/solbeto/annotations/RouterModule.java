/*
 * Build-time route declarations: CLASS retention keeps the scheme and host out of runtime
 * reflection, so only build tools read them.
 */
package com.solbeto.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider class as the module served at scheme://host; its route table is
 * com.solbeto.router.module.Mirror_&lt;scheme&gt;_&lt;lower-case host&gt;.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface RouterModule {
    String scheme();

    String host();
}
