/*
 * Exposes three MapRouter handlers to the router by path. One MapRouter instance is created in the
 * constructor, and each path gets three table entries: the reflected Method, its comma-separated
 * parameter names and the matching type names. invoke forwards every call, with that instance and
 * the table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.valsalin.tmwap.MapRouter;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link MapRouter}, invoked by reflection.
 */
public final class Mirror_toon_mwapprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_mwapprovider() throws Exception {

        original = MapRouter.class.newInstance();

        mapping = new HashMap();

        mapping.put("/handlegps_METHOD", original.getClass().getMethod("handleGps", Activity.class, String.class, int.class));
        String handlegps_AGRS = "activity,flagId,functionType";
        mapping.put("/handlegps_AGRS", handlegps_AGRS);
        String handlegps_TYPES = "android.app.Activity,java.lang.String,int";
        mapping.put("/handlegps_TYPES", handlegps_TYPES);


        // latitude and longitude are primitive doubles; getMethod would not match a method
        // declared with Double and would throw here.
        mapping.put("/handlemap_METHOD", original.getClass().getMethod("handleMap", Activity.class, String.class, double.class, double.class));
        String handlemap_AGRS = "activity,flagId,latitude,longitude";
        mapping.put("/handlemap_AGRS", handlemap_AGRS);
        String handlemap_TYPES = "android.app.Activity,java.lang.String,double,double";
        mapping.put("/handlemap_TYPES", handlemap_TYPES);


        // This method has twelve parameters, and the twelve Class arguments, twelve names and
        // twelve type names line up by position; for example, ratio is the tenth and is a
        // primitive float.
        mapping.put("/handlephone_METHOD", original.getClass().getMethod("handlePhone", Activity.class, String.class, int.class, String.class, int.class, int.class, int.class, int.class, int.class, float.class, int.class, String.class));
        String handlephone_AGRS = "activity,flagId,functionType,nameSpace,aspectX,aspectY,xLength,yLength,type,ratio,maxCount,filterMimeType";
        mapping.put("/handlephone_AGRS", handlephone_AGRS);
        String handlephone_TYPES = "android.app.Activity,java.lang.String,int,java.lang.String,int,int,int,int,int,float,int,java.lang.String";
        mapping.put("/handlephone_TYPES", handlephone_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
