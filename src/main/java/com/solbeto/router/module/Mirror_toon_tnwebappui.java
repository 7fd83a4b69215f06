/*
 * Binds four route strings to methods of one AppUiProvider instance through reflection and
 * forwards calls to ModuleDelegater along with that instance and the table. Route keys and Java
 * method names are set independently: /openapp resolves to openWebApp and /openlistpage to
 * openPluginAppLibraryActivity.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.ArrayList;
import java.util.HashMap;

import syvero.com.appui.AppUiProvider;

public final class Mirror_toon_tnwebappui implements IMirror {
    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_tnwebappui() throws Exception {
        this.original = AppUiProvider.class.newInstance();
        this.mapping = new HashMap();
        this.mapping.put("/apphome_METHOD", this.original.getClass().getMethod("openAppHome", new Class[]{Activity.class}));
        this.mapping.put("/apphome_AGRS", "activity");
        this.mapping.put("/apphome_TYPES", "android.app.Activity");
        // The lookup uses ArrayList, not List, so it matches only a method declared with an
        // ArrayList parameter. The generic <java.lang.String> exists only in the _TYPES string,
        // because reflection sees the erased type.
        this.mapping.put("/openlistpage_METHOD", this.original.getClass().getMethod("openPluginAppLibraryActivity", new Class[]{Activity.class, ArrayList.class, String.class}));
        this.mapping.put("/openlistpage_AGRS", "activity,installAppList,additionInfo");
        this.mapping.put("/openlistpage_TYPES", "android.app.Activity,java.util.ArrayList<java.lang.String>,java.lang.String");
        this.mapping.put("/istoonprotocal_METHOD", this.original.getClass().getMethod("isToonProtocal", new Class[]{Activity.class, String.class, Resolve.class}));
        this.mapping.put("/istoonprotocal_AGRS", "activity,url,resolve");
        this.mapping.put("/istoonprotocal_TYPES", "android.app.Activity,java.lang.String,com.solbeto.router.Resolve");
        // Nine parameters, with the VPromise first, then the Activity, then seven Strings; _AGRS
        // and _TYPES list them in this same order.
        this.mapping.put("/openapp_METHOD", this.original.getClass().getMethod("openWebApp", new Class[]{VPromise.class, Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class}));
        this.mapping.put("/openapp_AGRS", "promise,activity,appUrl,appInfo,appId,appParams,userInfo,token,publishKeyUrl");
        this.mapping.put("/openapp_TYPES", "com.solbeto.router.VPromise,android.app.Activity,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
    }

    public final void invoke(String method, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(method, params, this.original, this.mapping);
    }
}
