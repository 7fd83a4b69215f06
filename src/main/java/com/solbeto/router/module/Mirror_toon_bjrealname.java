/*
 * Routes five paths to one reflectively created AuthenticationProvider instance. The constructor
 * maps each path to a Method plus comma-separated parameter names and type names, and invoke hands
 * the uri, the parameters, the instance and the map to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.syvero.toonauth.authentication.provider.AuthenticationProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_bjrealname implements IMirror {
    private final Object original;
    private final HashMap<String, Object> mapping;

    public Mirror_toon_bjrealname() throws Exception {
        original = AuthenticationProvider.class.newInstance();
        mapping = new HashMap<String, Object>();
        // The path /bjrealnamegrade resolves to openAuthenticationLevelPage. The route name and
        // the method name share no text, so a rename has to be made on both sides together.
        mapping.put("/bjrealnamegrade_METHOD", original.getClass().getMethod("openAuthenticationLevelPage", android.app.Activity.class));
        mapping.put("/bjrealnamegrade_AGRS", "activity");
        mapping.put("/bjrealnamegrade_TYPES", "android.app.Activity");
        mapping.put("/bjrealnametakephoto_METHOD", original.getClass().getMethod("openBJCameraActivity", android.app.Activity.class, java.lang.String.class, int.class, int.class));
        mapping.put("/bjrealnametakephoto_AGRS", "activity,flagId,aspectX,aspectY");
        mapping.put("/bjrealnametakephoto_TYPES", "android.app.Activity,java.lang.String,int,int");
        mapping.put("/authencertificatedvc_METHOD", original.getClass().getMethod("authenCertificatedVC", android.app.Activity.class));
        mapping.put("/authencertificatedvc_AGRS", "activity");
        mapping.put("/authencertificatedvc_TYPES", "android.app.Activity");
        // getAuthToonNo and getPersonToken take no parameters, so getMethod receives no classes
        // and both companion strings are empty. The same two paths are also registered in the
        // CSTAuthProvider mirror, but each mirror owns a separate map and instance, so they do not
        // collide.
        mapping.put("/getauthtoonno_METHOD", original.getClass().getMethod("getAuthToonNo"));
        mapping.put("/getauthtoonno_AGRS", "");
        mapping.put("/getauthtoonno_TYPES", "");
        mapping.put("/getpersontoken_METHOD", original.getClass().getMethod("getPersonToken"));
        mapping.put("/getpersontoken_AGRS", "");
        mapping.put("/getpersontoken_TYPES", "");

    }

    @Override
    public final void invoke(String uri, ParamsWrapper baseParams) throws Exception {
        ModuleDelegater.invoke(uri, baseParams, original, mapping);
    }
}
