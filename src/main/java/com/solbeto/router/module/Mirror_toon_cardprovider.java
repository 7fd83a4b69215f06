/*
 * Route table that binds the single path /getmultiplecardlevel to getMultipleCardLevel(String) on
 * its own CardProvider instance. The argument is requested from the ParamsWrapper under the name
 * feedIds at position 0.
 */
package com.solbeto.router.module;

import com.syvero.tcard.provider.CardProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link CardProvider}, invoked by reflection.
 */
public final class Mirror_toon_cardprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_cardprovider() throws Exception {

        // This instance is separate from the CardProvider built by Mirror_toon_feedcardprovider,
        // so the two hosts share no provider state.
        original = CardProvider.class.newInstance();

        mapping = new HashMap();

        mapping.put("/getmultiplecardlevel_METHOD", original.getClass().getMethod("getMultipleCardLevel", String.class));
        String getmultiplecardlevel_AGRS = "feedIds";
        mapping.put("/getmultiplecardlevel_AGRS", getmultiplecardlevel_AGRS);
        String getmultiplecardlevel_TYPES = "java.lang.String";
        mapping.put("/getmultiplecardlevel_TYPES", getmultiplecardlevel_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
