/*
 * Exposes two SkinProvider methods to the router by path. The constructor creates one provider and
 * records each reflected Method with its parameter names and type names, and invoke forwards every
 * call with that instance and the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.tskin.provider.SkinProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link SkinProvider}, invoked by reflection.
 */
public final class Mirror_toon_skinprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_skinprovider() throws Exception {

        original = SkinProvider.class.newInstance();

        mapping = new HashMap();

        // initTCardDB takes no arguments, so getMethod gets no parameter types and both the name
        // and type lists are empty strings.
        mapping.put("/inittcarddb_METHOD", original.getClass().getMethod("initTCardDB"));
        String inittcarddb_AGRS = "";
        mapping.put("/inittcarddb_AGRS", inittcarddb_AGRS);
        String inittcarddb_TYPES = "";
        mapping.put("/inittcarddb_TYPES", inittcarddb_TYPES);


        // The single parameter is an Activity, which getMethod matches exactly.
        mapping.put("/openskinactivity_METHOD", original.getClass().getMethod("openSkinActivity", Activity.class));
        String openskinactivity_AGRS = "activity";
        mapping.put("/openskinactivity_AGRS", openskinactivity_AGRS);
        String openskinactivity_TYPES = "android.app.Activity";
        mapping.put("/openskinactivity_TYPES", openskinactivity_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
