/*
 * Exposes six ScanProvider methods to the router by path. The constructor creates one provider
 * instance and, for each path, records the reflected Method, its comma-separated parameter names
 * and the matching type names. invoke forwards every call, with that instance and the table, to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.graphics.Bitmap;

import com.syvero.toon.scan.provider.ScanProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link ScanProvider}, invoked by reflection.
 */
public final class Mirror_toon_scanprovider implements IMirror {

    /**
     * This instance is created once in the constructor and passed to every invoke, so all routed
     * calls on this mirror share it.
     */
    private final Object original;
    /**
     * This is a raw HashMap whose values are Method objects under "_METHOD" keys and Strings under
     * "_AGRS" and "_TYPES" keys.
     */
    private final HashMap mapping;

    public Mirror_toon_scanprovider() throws Exception {

        original = ScanProvider.class.newInstance();

        mapping = new HashMap();

        // handleResult and requestCode are both primitive ints; getMethod needs exact types, so
        // changing either to Integer in ScanProvider would throw NoSuchMethodException here.
        mapping.put("/openscan_METHOD", original.getClass().getMethod("openScan", Activity.class, String.class, String.class, int.class, int.class));
        String openscan_AGRS = "activity,backTitle,message,handleResult,requestCode";
        mapping.put("/openscan_AGRS", openscan_AGRS);
        String openscan_TYPES = "android.app.Activity,java.lang.String,java.lang.String,int,int";
        mapping.put("/openscan_TYPES", openscan_TYPES);


        // The type list names Bitmap by its full name, android.graphics.Bitmap, to match
        // Bitmap.class here.
        mapping.put("/decodebitmap_METHOD", original.getClass().getMethod("decodeBitmap", Bitmap.class));
        String decodebitmap_AGRS = "bitmap";
        mapping.put("/decodebitmap_AGRS", decodebitmap_AGRS);
        String decodebitmap_TYPES = "android.graphics.Bitmap";
        mapping.put("/decodebitmap_TYPES", decodebitmap_TYPES);


        mapping.put("/generateqrcodedrawable_METHOD", original.getClass().getMethod("generateQRCodeDrawable", String.class));
        String generateqrcodedrawable_AGRS = "url";
        mapping.put("/generateqrcodedrawable_AGRS", generateqrcodedrawable_AGRS);
        String generateqrcodedrawable_TYPES = "java.lang.String";
        mapping.put("/generateqrcodedrawable_TYPES", generateqrcodedrawable_TYPES);


        // The three parameters are the url String, an int margin and a Bitmap logo, matched in
        // that order by getMethod and by the names and types below.
        mapping.put("/generateqrcodedrawablewithmargin_METHOD", original.getClass().getMethod("generateQRCodeDrawableWithMargin", String.class, int.class, Bitmap.class));
        String generateqrcodedrawablewithmargin_AGRS = "url,margin,logo";
        mapping.put("/generateqrcodedrawablewithmargin_AGRS", generateqrcodedrawablewithmargin_AGRS);
        String generateqrcodedrawablewithmargin_TYPES = "java.lang.String,int,android.graphics.Bitmap";
        mapping.put("/generateqrcodedrawablewithmargin_TYPES", generateqrcodedrawablewithmargin_TYPES);


        mapping.put("/dealdecodeurl_METHOD", original.getClass().getMethod("dealDecodeUrl", Activity.class, String.class, String.class));
        String dealdecodeurl_AGRS = "activity,scanMessage,message";
        mapping.put("/dealdecodeurl_AGRS", dealdecodeurl_AGRS);
        String dealdecodeurl_TYPES = "android.app.Activity,java.lang.String,java.lang.String";
        mapping.put("/dealdecodeurl_TYPES", dealdecodeurl_TYPES);


        // There is no Activity or Context parameter; the four names line up with String, String,
        // String and int.
        mapping.put("/appqrcodeshowcontent_METHOD", original.getClass().getMethod("appQRCodeShowContent", String.class, String.class, String.class, int.class));
        String appqrcodeshowcontent_AGRS = "downUrl,appQRCodeUrl,appName,appLogoResId";
        mapping.put("/appqrcodeshowcontent_AGRS", appqrcodeshowcontent_AGRS);
        String appqrcodeshowcontent_TYPES = "java.lang.String,java.lang.String,java.lang.String,int";
        mapping.put("/appqrcodeshowcontent_TYPES", appqrcodeshowcontent_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
