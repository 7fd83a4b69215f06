/*
 * Exposes MwapProvider.openapp to the router under "/openapp". The constructor creates one
 * provider instance and stores the reflected method with its parameter names and type names, and
 * invoke forwards each call with that instance and the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.valsalin.tmwap.MwapProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link MwapProvider}, invoked by reflection.
 */
public final class Mirror_toon_mwap implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_mwap() throws Exception {

        // Construction fails if MwapProvider has no accessible no-argument constructor.
        original = MwapProvider.class.newInstance();

        mapping = new HashMap();

        mapping.put("/openapp_METHOD", original.getClass().getMethod("openapp", Activity.class, String.class));
        String openapp_AGRS = "activity,appUrl";
        mapping.put("/openapp_AGRS", openapp_AGRS);
        String openapp_TYPES = "android.app.Activity,java.lang.String";
        mapping.put("/openapp_TYPES", openapp_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
