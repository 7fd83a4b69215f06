/*
 * Exposes three ShareProvider methods to the router by path. The constructor creates one provider
 * instance and fills a table with, for each path, the reflected Method, its comma-separated
 * parameter names and the matching type names. invoke hands each call, that instance and the table
 * to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.tshare.third.share.bean.ShareBean;
import com.syvero.tshare.third.share.provider.ShareProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link ShareProvider}, invoked by reflection.
 */
public final class Mirror_toon_shareprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_shareprovider() throws Exception {

        // This requires an accessible no-argument ShareProvider constructor; otherwise this
        // constructor throws.
        original = ShareProvider.class.newInstance();

        mapping = new HashMap();

        // ShareBean is named by its fully qualified class name in the type list, just like the
        // platform types.
        mapping.put("/opensharepanel_METHOD", original.getClass().getMethod("openSharePanel", Activity.class, ShareBean.class));
        String opensharepanel_AGRS = "activity,bean";
        mapping.put("/opensharepanel_AGRS", opensharepanel_AGRS);
        String opensharepanel_TYPES = "android.app.Activity,com.syvero.tshare.third.share.bean.ShareBean";
        mapping.put("/opensharepanel_TYPES", opensharepanel_TYPES);


        mapping.put("/dealshareonlychannel_METHOD", original.getClass().getMethod("dealShareOnlyChannel", Activity.class, ShareBean.class));
        String dealshareonlychannel_AGRS = "activity,bean";
        mapping.put("/dealshareonlychannel_AGRS", dealshareonlychannel_AGRS);
        String dealshareonlychannel_TYPES = "android.app.Activity,com.syvero.tshare.third.share.bean.ShareBean";
        mapping.put("/dealshareonlychannel_TYPES", dealshareonlychannel_TYPES);


        // The four parameters are a Context, two ints and an Intent; the name list calls them
        // context, requestCode, resultCode and data, and its positions stay aligned with the
        // types.
        mapping.put("/shareresult_METHOD", original.getClass().getMethod("shareResult", Context.class, int.class, int.class, Intent.class));
        String shareresult_AGRS = "context,requestCode,resultCode,data";
        mapping.put("/shareresult_AGRS", shareresult_AGRS);
        String shareresult_TYPES = "android.content.Context,int,int,android.content.Intent";
        mapping.put("/shareresult_TYPES", shareresult_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
