/*
 * Serves the routes of RouterTestProvider through IMirror. The constructor fills one map with
 * three entries per path, keyed by the lower-cased path plus "_METHOD", "_AGRS" and "_TYPES": the
 * reflected method, its parameter names and its type names. invoke passes the path, the
 * parameters, the single provider instance and this map to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Route table for RouterTestProvider, in the form of the generated Mirror_* tables.
 */
public final class Mirror_test_routertestprovider implements IMirror {

    /**
     * A single provider instance serves every call. newInstance and getMethod throw checked
     * exceptions, which is why the constructor declares Exception.
     */
    private final Object original = RouterTestProvider.class.newInstance();
    private final HashMap mapping = new java.util.HashMap();

    public Mirror_test_routertestprovider() throws Exception {
        mapping.put("/addnumbers_METHOD", original.getClass().getMethod("addNumbers",int.class,int.class));
        mapping.put("/addnumbers_AGRS","a,b");
        mapping.put("/addnumbers_TYPES","int,int");

        mapping.put("/hold_METHOD", original.getClass().getMethod("hold",com.solbeto.router.VPromise.class));
        mapping.put("/hold_AGRS","promise");
        mapping.put("/hold_TYPES","com.solbeto.router.VPromise");

        mapping.put("/getcard_METHOD", original.getClass().getMethod("getCard",long.class));
        mapping.put("/getcard_AGRS","cardId");
        mapping.put("/getcard_TYPES","long");

    }

    @Override
    public final void invoke(String methodName, ParamsWrapper wrapper) throws Exception {
        ModuleDelegater.invoke(methodName,wrapper,original,mapping);
    }
}
