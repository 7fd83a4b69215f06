/*
 * Declares an empty utility class that has no members at all.
 */
package com.valsalin.tbackup.utils;

public class ZipUtil {

}
