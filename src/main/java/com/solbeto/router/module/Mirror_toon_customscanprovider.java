/*
 * Makes a CustomScanProvider callable by two paths, using one reflectively created instance and a
 * map of Method, parameter names and parameter types that invoke passes to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toonpro.business.scan.provider.CustomScanProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_customscanprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_customscanprovider() throws Exception {
        original = CustomScanProvider.class.newInstance();
        mapping = new HashMap<String, Object>();
        mapping.put("/getrulelist_METHOD", original.getClass().getMethod("getRuleList", android.content.Context.class));
        mapping.put("/getrulelist_AGRS", "context");
        mapping.put("/getrulelist_TYPES", "android.content.Context");
        // getRuleList takes a Context, while dealScanResult needs an Activity plus the scan text,
        // so a caller must supply an Activity for this route.
        mapping.put("/dealscanresult_METHOD", original.getClass().getMethod("dealScanResult", android.app.Activity.class, java.lang.String.class));
        mapping.put("/dealscanresult_AGRS", "activity,scanResult");
        mapping.put("/dealscanresult_TYPES", "android.app.Activity,java.lang.String");

    }

    @Override
    public final void invoke(String uri, ParamsWrapper baseParams) throws Exception {
        ModuleDelegater.invoke(uri, baseParams, original, mapping);
    }
}
