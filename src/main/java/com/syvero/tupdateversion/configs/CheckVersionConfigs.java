/*
 * Holds shared string constants: a force-update flag value and a mutable type code.
 */
package com.syvero.tupdateversion.configs;

public class CheckVersionConfigs {
	public static final String IS_NEED_FORCE_UPDATE = "0";
	public static String TOON_TYPE = "128";
}
