/*
 * Names a URI by its decimal String.hashCode, so "a" becomes "97"; results can be negative.
 */
package com.syvero.toon.imageloader.base.cache.disc.naming;

public class HashCodeFileNameGenerator implements FileNameGenerator {

	@Override
	public String generate(String imageUri) {
		return String.valueOf(imageUri.hashCode());
	}
}
