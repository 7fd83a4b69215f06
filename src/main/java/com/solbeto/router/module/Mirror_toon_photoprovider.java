/*
 * Exposes PhotoProvider.openGalleryActivity to the router under "/opengalleryactivity". The
 * constructor creates one provider and stores the reflected method with its seven parameter names
 * and type names, and invoke forwards each call with that instance and the table to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toon.photo.provider.PhotoProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link PhotoProvider}, invoked by reflection.
 */
public final class Mirror_toon_photoprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_photoprovider() throws Exception {

        original = PhotoProvider.class.newInstance();

        mapping = new HashMap();

        // The array parameter is written "java.lang.String[]" in the type list, and the three
        // booleans and two ints must keep their positions to match this lookup.
        mapping.put("/opengalleryactivity_METHOD", original.getClass().getMethod("openGalleryActivity", Activity.class, String[].class, boolean.class, boolean.class, int.class, boolean.class, int.class));
        String opengalleryactivity_AGRS = "activity,filterMimeTypes,singlePhoto,hasOriginalPic,limitPickPhoto,isHavePreView,requestCode";
        mapping.put("/opengalleryactivity_AGRS", opengalleryactivity_AGRS);
        String opengalleryactivity_TYPES = "android.app.Activity,java.lang.String[],boolean,boolean,int,boolean,int";
        mapping.put("/opengalleryactivity_TYPES", opengalleryactivity_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
