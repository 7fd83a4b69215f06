/*
 * Wraps one TContactDBProvider so the router can call its no-argument initDB by route: the
 * constructor stores the Method and empty name and type strings under the /initdb keys, and invoke
 * hands the route, the parameters, the provider and the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.tcontact.provider.TContactDBProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tcontactdbprovider implements IMirror {
    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_tcontactdbprovider() throws Exception {
        this.original = TContactDBProvider.class.newInstance();
        this.mapping = new HashMap();
        this.mapping.put("/initdb_METHOD", this.original.getClass().getMethod("initDB", new Class[]{}));
        this.mapping.put("/initdb_AGRS", "");
        this.mapping.put("/initdb_TYPES", "");
    }

    public final void invoke(String method, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(method, params, this.original, this.mapping);
    }
}
