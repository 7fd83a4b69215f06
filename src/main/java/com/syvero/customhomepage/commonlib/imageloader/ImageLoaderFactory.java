/*
 * Holds one process-wide ILoader, a GlideLoader created when the nested Holder class is first
 * used, which setILoader can replace with any other implementation.
 */
package com.syvero.customhomepage.commonlib.imageloader;

import com.syvero.customhomepage.commonlib.imageloader.impl.GlideLoader;

public class ImageLoaderFactory {

    private ImageLoaderFactory() {
    }

    private static class Holder {
        private static ILoader instance = new GlideLoader();
        public static void setInstance(ILoader instance) {
            Holder.instance = instance;
        }
    }

    public static void setILoader(ILoader iLoader) {
        Holder.setInstance(iLoader);
    }

    public static final ILoader getInstance() {
        return Holder.instance;
    }

}
