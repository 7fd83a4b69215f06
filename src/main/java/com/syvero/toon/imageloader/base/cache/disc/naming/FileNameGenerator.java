/*
 * Contract that turns an image URI into a file name string.
 */
package com.syvero.toon.imageloader.base.cache.disc.naming;

public interface FileNameGenerator {

	String generate(String imageUri);
}
