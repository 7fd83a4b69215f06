/*
 * Exposes NativeProvider's two bitmap-compression methods to the router by path. The constructor
 * creates one provider and records, for each path, the reflected Method plus comma-separated
 * parameter names and type names. invoke hands each call, the instance and the table to
 * ModuleDelegater. Both methods take a VPromise as their last parameter, listed under the name
 * "promise".
 */
package com.solbeto.router.module;

import com.syvero.toon.imageloader.compress.NativeProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link NativeProvider}, invoked by reflection.
 */
public final class Mirror_toon_nativeprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_nativeprovider() throws Exception {

        original = NativeProvider.class.newInstance();

        mapping = new HashMap();

        mapping.put("/compressbitmap_METHOD", original.getClass().getMethod("compressBitmap", String.class, VPromise.class));
        String compressbitmap_AGRS = "imgPath,promise";
        mapping.put("/compressbitmap_AGRS", compressbitmap_AGRS);
        String compressbitmap_TYPES = "java.lang.String,com.solbeto.router.VPromise";
        mapping.put("/compressbitmap_TYPES", compressbitmap_TYPES);


        // The four parameters come in this order: the image path, crop width and crop height as
        // ints, then the promise; the names and types below keep the same positions.
        mapping.put("/compressbitmapedge_METHOD", original.getClass().getMethod("compressBitmapEdge", String.class, int.class, int.class, VPromise.class));
        String compressbitmapedge_AGRS = "imgPath,picCropWidth,picCropHeight,promise";
        mapping.put("/compressbitmapedge_AGRS", compressbitmapedge_AGRS);
        String compressbitmapedge_TYPES = "java.lang.String,int,int,com.solbeto.router.VPromise";
        mapping.put("/compressbitmapedge_TYPES", compressbitmapedge_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
