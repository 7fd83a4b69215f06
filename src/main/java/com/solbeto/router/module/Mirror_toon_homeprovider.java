/*
 * Exposes five routes into one HomepageProvider instance. Their Method handles are resolved once
 * at construction, and invoke forwards each call, with the instance and the route table, to
 * ModuleDelegater. Three routes reach overloads of jumpApp, told apart only by path, and a route
 * name need not match the method it reaches.
 */
package com.solbeto.router.module;

import com.syvero.customhomepage.provider.HomepageProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_homeprovider implements IMirror {

    private final Object original = HomepageProvider.class.newInstance();
    // per route path: the target Method (_METHOD), its parameter names (_AGRS) and parameter types (_TYPES)
    private final HashMap mapping = new java.util.HashMap();

    public Mirror_toon_homeprovider() throws Exception {
        // The suffixes "formap" and "forentity" select the jumpApp overload taking a Map or a
        // FirstPageInfo. The lookup matches the erased Map.class, so no key or value types are
        // recorded.
        mapping.put("/jumpappformap_METHOD", original.getClass().getMethod("jumpApp",android.app.Activity.class,java.util.Map.class));
        mapping.put("/jumpappformap_AGRS","activity,map");
        mapping.put("/jumpappformap_TYPES","android.app.Activity,java.util.Map");

        mapping.put("/jumpappforentity_METHOD", original.getClass().getMethod("jumpApp",android.app.Activity.class,com.syvero.customhomepage.bean.FirstPageInfo.class));
        mapping.put("/jumpappforentity_AGRS","activity,firstPageInfo");
        mapping.put("/jumpappforentity_TYPES","android.app.Activity,com.syvero.customhomepage.bean.FirstPageInfo");

        // This overload mixes boxed and primitive types: appId is java.lang.Long while appType and
        // isAuthentication are primitive int, eight parameters in the order listed below.
        mapping.put("/jumpapp_METHOD", original.getClass().getMethod("jumpApp",android.app.Activity.class,java.lang.Long.class,java.lang.String.class,java.lang.String.class,int.class,java.lang.String.class,java.lang.String.class,int.class));
        mapping.put("/jumpapp_AGRS","activity,appId,appTitle,appUrl,appType,androidUrl,iosUrl,isAuthentication");
        mapping.put("/jumpapp_TYPES","android.app.Activity,java.lang.Long,java.lang.String,java.lang.String,int,java.lang.String,java.lang.String,int");

        mapping.put("/jumphtml_METHOD", original.getClass().getMethod("jumpHtml",android.app.Activity.class,java.util.Map.class));
        mapping.put("/jumphtml_AGRS","activity,map");
        mapping.put("/jumphtml_TYPES","android.app.Activity,java.util.Map");

        // The path "/gohomecontroller" reaches initMainHomepage, so callers use the path, and only
        // this entry links the two names.
        mapping.put("/gohomecontroller_METHOD", original.getClass().getMethod("initMainHomepage",android.app.Activity.class));
        mapping.put("/gohomecontroller_AGRS","activity");
        mapping.put("/gohomecontroller_TYPES","android.app.Activity");

    }

    @Override
    public final void invoke(String methodName, ParamsWrapper wrapper) throws Exception {
        ModuleDelegater.invoke(methodName,wrapper,original,mapping);
    }
}
