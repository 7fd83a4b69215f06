/*
 * Build-time annotation; with CLASS retention, its path cannot be read by reflection at runtime.
 */
package com.solbeto.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a provider method as the target of a route path; the route table keys it lower case.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface RouterPath {
    String value();
}
