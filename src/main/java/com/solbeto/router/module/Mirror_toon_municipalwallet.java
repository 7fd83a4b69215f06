/*
 * Exposes MuWalletProvider methods to the router by path. The constructor creates one provider and
 * registers, for each path, the reflected method with its parameter names and type names under
 * "_METHOD", "_AGRS" and "_TYPES" keys. invoke forwards each call, with that instance and the
 * table, to ModuleDelegater. Six paths are registered: five take (Activity, String, int), while
 * "/authorizedbybus" ends up bound to a two-argument overload because a later put replaces the
 * first.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.transportation.mutual.MuWalletProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link MuWalletProvider}, invoked by reflection.
 */
public final class Mirror_toon_municipalwallet implements IMirror {

    private final Object original;
    /**
     * After construction this holds 18 entries, six paths times three suffixes, because the second
     * "/authorizedbybus" block overwrites its three keys instead of adding new ones.
     */
    private final HashMap mapping;

    public Mirror_toon_municipalwallet() throws Exception {

        original = MuWalletProvider.class.newInstance();

        mapping = new HashMap();

        // getMethod resolves only public methods with exactly (Activity, String, int); a
        // NoSuchMethodException here stops the whole mirror from being created.
        mapping.put("/recharge_METHOD", original.getClass().getMethod("openMuWalletRechargeActivity", Activity.class, String.class, int.class));
        String recharge_AGRS = "activity,args,requestCode";
        mapping.put("/recharge_AGRS", recharge_AGRS);
        String recharge_TYPES = "android.app.Activity,java.lang.String,int";
        mapping.put("/recharge_TYPES", recharge_TYPES);


        mapping.put("/invoice_METHOD", original.getClass().getMethod("openMuWalletInvoiceChooseActivity", Activity.class, String.class, int.class));
        String invoice_AGRS = "activity,args,requestCode";
        mapping.put("/invoice_AGRS", invoice_AGRS);
        String invoice_TYPES = "android.app.Activity,java.lang.String,int";
        mapping.put("/invoice_TYPES", invoice_TYPES);


        mapping.put("/tradelist_METHOD", original.getClass().getMethod("openMuWalletTradeHistoryActivity", Activity.class, String.class, int.class));
        String tradelist_AGRS = "activity,args,requestCode";
        mapping.put("/tradelist_AGRS", tradelist_AGRS);
        String tradelist_TYPES = "android.app.Activity,java.lang.String,int";
        mapping.put("/tradelist_TYPES", tradelist_TYPES);


        mapping.put("/qrcode_METHOD", original.getClass().getMethod("openMuWalletQrCodeScannerActivity", Activity.class, String.class, int.class));
        String qrcode_AGRS = "activity,args,requestCode";
        mapping.put("/qrcode_AGRS", qrcode_AGRS);
        String qrcode_TYPES = "android.app.Activity,java.lang.String,int";
        mapping.put("/qrcode_TYPES", qrcode_TYPES);


        // This entry is overwritten below, but the three-argument overload is still looked up, so
        // removing it from MuWalletProvider would make construction throw.
        mapping.put("/authorizedbybus_METHOD", original.getClass().getMethod("openAuthorizedbybus", Activity.class, String.class, int.class));
        String authorizedbybus_AGRS = "activity,args,requestCode";
        mapping.put("/authorizedbybus_AGRS", authorizedbybus_AGRS);
        String authorizedbybus_TYPES = "android.app.Activity,java.lang.String,int";
        mapping.put("/authorizedbybus_TYPES", authorizedbybus_TYPES);


        // Registered under the same path, so this overload replaces the one above
        mapping.put("/authorizedbybus_METHOD", original.getClass().getMethod("openAuthorizedbybus", Activity.class, String.class));
        String authorizedbybus_AGRS_2 = "activity,args";
        // The name and type lists are overwritten along with the Method, so all three entries for
        // this path describe the same two-parameter overload.
        mapping.put("/authorizedbybus_AGRS", authorizedbybus_AGRS_2);
        String authorizedbybus_TYPES_2 = "android.app.Activity,java.lang.String";
        mapping.put("/authorizedbybus_TYPES", authorizedbybus_TYPES_2);


        mapping.put("/tradedetail_METHOD", original.getClass().getMethod("openMuWalletTradeDetailActivity", Activity.class, String.class, int.class));
        String tradedetail_AGRS = "activity,args,requestCode";
        mapping.put("/tradedetail_AGRS", tradedetail_AGRS);
        String tradedetail_TYPES = "android.app.Activity,java.lang.String,int";
        mapping.put("/tradedetail_TYPES", tradedetail_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
