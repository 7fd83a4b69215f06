/*
 * Route table that serves a second host with CardProvider. Its one path, /getmycardfeedidsbytype,
 * calls getMyCardFeedIdsByType(String) with the argument named type, and a non-void return value
 * resolves the caller's promise.
 */
package com.solbeto.router.module;

import com.syvero.tcard.provider.CardProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths of host feedCardProvider to methods of {@link CardProvider}, invoked by reflection.
 */
public final class Mirror_toon_feedcardprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_feedcardprovider() throws Exception {

        // Built independently of Mirror_toon_cardprovider's instance, so each host keeps its own
        // CardProvider.
        original = CardProvider.class.newInstance();

        mapping = new HashMap();

        mapping.put("/getmycardfeedidsbytype_METHOD", original.getClass().getMethod("getMyCardFeedIdsByType", String.class));
        String getmycardfeedidsbytype_AGRS = "type";
        mapping.put("/getmycardfeedidsbytype_AGRS", getmycardfeedidsbytype_AGRS);
        String getmycardfeedidsbytype_TYPES = "java.lang.String";
        mapping.put("/getmycardfeedidsbytype_TYPES", getmycardfeedidsbytype_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
