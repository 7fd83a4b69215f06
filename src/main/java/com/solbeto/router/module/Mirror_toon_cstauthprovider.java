/*
 * Routes nine paths to a single CSTAuthProvider instance for auth-level queries and checks. The
 * constructor looks up each Method on the instance's class and stores it, along with
 * comma-separated parameter names and types, under the path plus a suffix. invoke forwards the
 * uri, the parameters, the instance and the map to ModuleDelegater. A missing or retyped provider
 * method makes the constructor throw.
 */
package com.solbeto.router.module;

import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_cstauthprovider implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_cstauthprovider() throws Exception {
        original = CSTAuthProvider.class.newInstance();
        mapping = new HashMap<String, Object>();
        mapping.put("/getuserauthlevel_METHOD", original.getClass().getMethod("getUserAuthLevel"));
        mapping.put("/getuserauthlevel_AGRS", "");
        mapping.put("/getuserauthlevel_TYPES", "");
        mapping.put("/getuserauthinfo_METHOD", original.getClass().getMethod("getUserAuthInfo"));
        mapping.put("/getuserauthinfo_AGRS", "");
        mapping.put("/getuserauthinfo_TYPES", "");
        // This is the only route here with a second parameter. requiredAuthLevel is a primitive
        // int, matched by int.class and named int in the type string.
        mapping.put("/checkauthlevelvalid_METHOD", original.getClass().getMethod("checkAuthLevelValid", android.app.Activity.class, int.class));
        mapping.put("/checkauthlevelvalid_AGRS", "activity,requiredAuthLevel");
        mapping.put("/checkauthlevelvalid_TYPES", "android.app.Activity,int");
        mapping.put("/checkauthlevelvalidl2_METHOD", original.getClass().getMethod("checkAuthLevelValidL2", android.app.Activity.class));
        mapping.put("/checkauthlevelvalidl2_AGRS", "activity");
        mapping.put("/checkauthlevelvalidl2_TYPES", "android.app.Activity");
        // The path ends in validl3 but resolves to checkAuthLevelL3, not to a ...Valid... method
        // like its L2 neighbour.
        mapping.put("/checkauthlevelvalidl3_METHOD", original.getClass().getMethod("checkAuthLevelL3", android.app.Activity.class));
        mapping.put("/checkauthlevelvalidl3_AGRS", "activity");
        mapping.put("/checkauthlevelvalidl3_TYPES", "android.app.Activity");
        mapping.put("/openauthenticationlevelpage_METHOD", original.getClass().getMethod("openAuthenticationLevelPage", android.app.Activity.class));
        mapping.put("/openauthenticationlevelpage_AGRS", "activity");
        mapping.put("/openauthenticationlevelpage_TYPES", "android.app.Activity");
        // These two paths are also registered by the bjrealname mirror against a different
        // provider class. They do not collide because every mirror keeps its own map.
        mapping.put("/getauthtoonno_METHOD", original.getClass().getMethod("getAuthToonNo"));
        mapping.put("/getauthtoonno_AGRS", "");
        mapping.put("/getauthtoonno_TYPES", "");
        mapping.put("/getpersontoken_METHOD", original.getClass().getMethod("getPersonToken"));
        mapping.put("/getpersontoken_AGRS", "");
        mapping.put("/getpersontoken_TYPES", "");
        mapping.put("/accessintroduceorauthlevel_METHOD", original.getClass().getMethod("accessIntroduceOrAuthLevel", android.app.Activity.class));
        mapping.put("/accessintroduceorauthlevel_AGRS", "activity");
        mapping.put("/accessintroduceorauthlevel_TYPES", "android.app.Activity");

    }

    @Override
    public final void invoke(String uri, ParamsWrapper baseParams) throws Exception {
        ModuleDelegater.invoke(uri, baseParams, original, mapping);
    }
}
