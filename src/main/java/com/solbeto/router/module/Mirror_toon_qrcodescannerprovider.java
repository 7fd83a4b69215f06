/*
 * Exposes seven QrcodeScannerProvider methods to the router by path. The constructor creates one
 * provider and, for each path, stores the reflected Method, a comma-separated list of parameter
 * names and a matching list of type names under "_METHOD", "_AGRS" and "_TYPES" keys. invoke
 * forwards each call, with that single instance and the table, to ModuleDelegater. The methods
 * here take a Context, a Context and a String, or no arguments.
 */
package com.solbeto.router.module;

import android.content.Context;

import com.syvero.transportation.qrcodescan.provider.QrcodeScannerProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link QrcodeScannerProvider}, invoked by reflection.
 */
public final class Mirror_toon_qrcodescannerprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    /**
     * Class.newInstance rethrows any exception from the provider's constructor, including
     * undeclared checked ones, so this mirror can fail to build for reasons beyond the method
     * lookups.
     */
    public Mirror_toon_qrcodescannerprovider() throws Exception {

        original = QrcodeScannerProvider.class.newInstance();

        mapping = new HashMap();

        // Context.class is matched exactly, so a provider method declared with an Activity
        // parameter would not be found, even though an Activity is a Context.
        mapping.put("/openqrcodescanneractivity_METHOD", original.getClass().getMethod("openQrcodeScannerActivity", Context.class));
        String openqrcodescanneractivity_AGRS = "context";
        mapping.put("/openqrcodescanneractivity_AGRS", openqrcodescanneractivity_AGRS);
        String openqrcodescanneractivity_TYPES = "android.content.Context";
        mapping.put("/openqrcodescanneractivity_TYPES", openqrcodescanneractivity_TYPES);


        mapping.put("/getriskcontrol_METHOD", original.getClass().getMethod("getRiskControl", Context.class));
        String getriskcontrol_AGRS = "context";
        mapping.put("/getriskcontrol_AGRS", getriskcontrol_AGRS);
        String getriskcontrol_TYPES = "android.content.Context";
        mapping.put("/getriskcontrol_TYPES", getriskcontrol_TYPES);


        // There are two parameters, context and then toonNo, and the names and types below keep
        // that order.
        mapping.put("/savetoonno_METHOD", original.getClass().getMethod("saveToonNo", Context.class, String.class));
        String savetoonno_AGRS = "context,toonNo";
        mapping.put("/savetoonno_AGRS", savetoonno_AGRS);
        String savetoonno_TYPES = "android.content.Context,java.lang.String";
        mapping.put("/savetoonno_TYPES", savetoonno_TYPES);


        mapping.put("/getaccountinfo_METHOD", original.getClass().getMethod("getAccountInfo", Context.class));
        String getaccountinfo_AGRS = "context";
        mapping.put("/getaccountinfo_AGRS", getaccountinfo_AGRS);
        String getaccountinfo_TYPES = "android.content.Context";
        mapping.put("/getaccountinfo_TYPES", getaccountinfo_TYPES);


        mapping.put("/loadredirecturl_METHOD", original.getClass().getMethod("loadRedirecturl", Context.class));
        String loadredirecturl_AGRS = "context";
        mapping.put("/loadredirecturl_AGRS", loadredirecturl_AGRS);
        String loadredirecturl_TYPES = "android.content.Context";
        mapping.put("/loadredirecturl_TYPES", loadredirecturl_TYPES);


        // Called with no parameter types, getMethod finds the zero-argument method, so its name
        // and type lists are stored as empty strings.
        mapping.put("/checkinnerwhite_METHOD", original.getClass().getMethod("checkInnerWhite"));
        String checkinnerwhite_AGRS = "";
        mapping.put("/checkinnerwhite_AGRS", checkinnerwhite_AGRS);
        String checkinnerwhite_TYPES = "";
        mapping.put("/checkinnerwhite_TYPES", checkinnerwhite_TYPES);


        mapping.put("/clearplatformsigncache_METHOD", original.getClass().getMethod("clearPlatformSignCache"));
        String clearplatformsigncache_AGRS = "";
        mapping.put("/clearplatformsigncache_AGRS", clearplatformsigncache_AGRS);
        String clearplatformsigncache_TYPES = "";
        mapping.put("/clearplatformsigncache_TYPES", clearplatformsigncache_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
