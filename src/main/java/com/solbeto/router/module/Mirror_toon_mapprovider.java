/*
 * Exposes four MapProvider methods to the router by path, each looked up by reflection once in the
 * constructor. Each path stores three entries in the shared table: the Method, a comma-separated
 * list of parameter names, and a matching list of type names in the same order. invoke hands every
 * call, with the single provider instance and the table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.tmap.provider.MapProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link MapProvider}, invoked by reflection.
 */
public final class Mirror_toon_mapprovider implements IMirror {

    private final Object original;
    /**
     * This is a raw map, so values come back as Object: a Method under "_METHOD" keys and a String
     * under "_AGRS" and "_TYPES" keys, to be cast according to the key's suffix.
     */
    private final HashMap mapping;

    public Mirror_toon_mapprovider() throws Exception {

        original = MapProvider.class.newInstance();

        mapping = new HashMap();

        // getMethod matches public methods by exact parameter types, so double here means the
        // primitive; a method declared with Double would throw NoSuchMethodException and stop
        // construction.
        mapping.put("/openmapshow_METHOD", original.getClass().getMethod("openMapShow", Activity.class, String.class, double.class, double.class));
        String openmapshow_AGRS = "activity,title,lat,lon";
        mapping.put("/openmapshow_AGRS", openmapshow_AGRS);
        String openmapshow_TYPES = "android.app.Activity,java.lang.String,double,double";
        mapping.put("/openmapshow_TYPES", openmapshow_TYPES);


        mapping.put("/openlocationmap_METHOD", original.getClass().getMethod("openLocationMap", Activity.class, int.class, int.class, boolean.class));
        String openlocationmap_AGRS = "activity,enterType,requestCode,isReturnJsonStr";
        mapping.put("/openlocationmap_AGRS", openlocationmap_AGRS);
        String openlocationmap_TYPES = "android.app.Activity,int,int,boolean";
        mapping.put("/openlocationmap_TYPES", openlocationmap_TYPES);


        // The eight Class arguments here, the eight names and the eight type names line up by
        // position; for example, requestCode is the seventh and is an int.
        mapping.put("/openlocationmapforanim_METHOD", original.getClass().getMethod("openLocationMapForAnim", Activity.class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class));
        String openlocationmapforanim_AGRS = "activity,enterType,enterAnim,exitAnim,enterAnim1,exitAnim1,requestCode,isReturnJsonStr";
        mapping.put("/openlocationmapforanim_AGRS", openlocationmapforanim_AGRS);
        String openlocationmapforanim_TYPES = "android.app.Activity,int,int,int,int,int,int,boolean";
        mapping.put("/openlocationmapforanim_TYPES", openlocationmapforanim_TYPES);


        // The key is built from the path "/getlocationgps", not from the method name getLocation.
        mapping.put("/getlocationgps_METHOD", original.getClass().getMethod("getLocation", Activity.class, VPromise.class));
        String getlocationgps_AGRS = "activity,promise";
        mapping.put("/getlocationgps_AGRS", getlocationgps_AGRS);
        String getlocationgps_TYPES = "android.app.Activity,com.solbeto.router.VPromise";
        mapping.put("/getlocationgps_TYPES", getlocationgps_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
