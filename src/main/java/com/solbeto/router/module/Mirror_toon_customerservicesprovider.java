/*
 * Registers a single path on one TCustomServiceProvider instance and forwards each invoke to
 * ModuleDelegater together with that instance and the map.
 */
package com.solbeto.router.module;

import com.syvero.tcustomservice.provider.TCustomServiceProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_customerservicesprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_customerservicesprovider() throws Exception {
        original = TCustomServiceProvider.class.newInstance();
        mapping = new HashMap<String, Object>();
        // The path mentions an access id but resolves to initCustomService(Activity, String). The
        // accessId name in the next entry labels that String parameter.
        mapping.put("/initcustomservicewithaccessid_METHOD", original.getClass().getMethod("initCustomService", android.app.Activity.class, java.lang.String.class));
        mapping.put("/initcustomservicewithaccessid_AGRS", "activity,accessId");
        mapping.put("/initcustomservicewithaccessid_TYPES", "android.app.Activity,java.lang.String");

    }

    @Override
    public final void invoke(String uri, ParamsWrapper baseParams) throws Exception {
        ModuleDelegater.invoke(uri, baseParams, original, mapping);
    }
}
