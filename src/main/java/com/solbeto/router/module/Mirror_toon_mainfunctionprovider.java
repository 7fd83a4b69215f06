/*
 * Exposes two MainFunctionProvider methods to the router by path. The constructor builds one
 * provider instance and a table holding, for each path, the reflected Method under "_METHOD", its
 * comma-separated parameter names under "_AGRS" and its type names under "_TYPES". invoke passes
 * the action name, the parameters, the instance and the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.tframeview.Provider.MainFunctionProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Maps router paths to methods of {@link MainFunctionProvider}, invoked by reflection.
 */
public final class Mirror_toon_mainfunctionprovider implements IMirror {

    private final Object original;
    private final HashMap mapping;

    public Mirror_toon_mainfunctionprovider() throws Exception {

        // Class.newInstance needs an accessible no-argument constructor, and any failure there
        // escapes this constructor, so the mirror is never built.
        original = MainFunctionProvider.class.newInstance();

        mapping = new HashMap();

        mapping.put("/openmainactivity_METHOD", original.getClass().getMethod("openMainActivity", Activity.class, int.class));
        // The names follow the parameter order of the lookup above: activity is the Activity and
        // index is the int.
        String openmainactivity_AGRS = "activity,index";
        mapping.put("/openmainactivity_AGRS", openmainactivity_AGRS);
        String openmainactivity_TYPES = "android.app.Activity,int";
        mapping.put("/openmainactivity_TYPES", openmainactivity_TYPES);


        mapping.put("/openinmainactivity_METHOD", original.getClass().getMethod("openInMainActivity", Activity.class, String.class));
        String openinmainactivity_AGRS = "activity,className";
        mapping.put("/openinmainactivity_AGRS", openinmainactivity_AGRS);
        String openinmainactivity_TYPES = "android.app.Activity,java.lang.String";
        mapping.put("/openinmainactivity_TYPES", openinmainactivity_TYPES);


    }

    @Override
    public final void invoke(String actionName, ParamsWrapper params) throws Exception {

        ModuleDelegater.invoke(actionName, params, original, mapping);
    }

}
