/*
 * Module source suffixes for error-code string keys; DEFAULT is the fallback.
 */
package com.syvero.tuser.common.utils.errorcode;

public interface ModuleSource {

    String DEFAULT = "000";
}
