/*
 * Holds one process-wide ILoader. It starts as a GlideLoader, created when the nested holder class
 * first loads. setILoader swaps it, and getInstance returns the current one.
 */
package com.syvero.toonlib.business.homepageround.commonlib.imageloader;

import com.syvero.toonlib.business.homepageround.commonlib.imageloader.impl.GlideLoader;

public class ImageLoaderFactory {
	private ImageLoaderFactory(){}
	
	public static void setILoader(ILoader instace) {
		Holder.setInstance(instace);
	}
	public static final ILoader getInstance() {
		return Holder.instance;
	}
	 
	private static class Holder {
		private static ILoader instance = new GlideLoader();
		public static void setInstance(ILoader loader) {
			instance=loader;
		}
	}
}
