/*
 * String prefixes for before and after, plus an empty-string constant.
 */
package com.prinoren.surgeon;

public interface ASPConstant {
    String AFTER = "after_";
    String BEFORE = "before_";
    String EMPTY = "";
}
