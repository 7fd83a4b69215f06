/*
 * Routes four location paths to one SamsaraLocationProvider instance, built reflectively and
 * paired with a map of Method, parameter names and parameter types per path, which invoke hands to
 * ModuleDelegater. Because the same instance serves every path, any state the provider keeps
 * between startLocation and stopLocation lives in that one object.
 */
package com.solbeto.router.module;

import com.syvero.toonpro.business.locations.SamsaraLocationProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_customlocationprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_customlocationprovider() throws Exception {
        original = SamsaraLocationProvider.class.newInstance();
        mapping = new HashMap<String, Object>();
        mapping.put("/startlocation_METHOD", original.getClass().getMethod("startLocation", android.app.Activity.class));
        mapping.put("/startlocation_AGRS", "activity");
        mapping.put("/startlocation_TYPES", "android.app.Activity");
        // getLocation is the only route here with a second argument, the String flagId; the other
        // three take just the Activity.
        mapping.put("/getlocation_METHOD", original.getClass().getMethod("getLocation", android.app.Activity.class, java.lang.String.class));
        mapping.put("/getlocation_AGRS", "activity,flagId");
        mapping.put("/getlocation_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/stoplocation_METHOD", original.getClass().getMethod("stopLocation", android.app.Activity.class));
        mapping.put("/stoplocation_AGRS", "activity");
        mapping.put("/stoplocation_TYPES", "android.app.Activity");
        mapping.put("/destroyservice_METHOD", original.getClass().getMethod("destroyService", android.app.Activity.class));
        mapping.put("/destroyservice_AGRS", "activity");
        mapping.put("/destroyservice_TYPES", "android.app.Activity");

    }

    @Override
    public final void invoke(String uri, ParamsWrapper baseParams) throws Exception {
        ModuleDelegater.invoke(uri, baseParams, original, mapping);
    }
}
