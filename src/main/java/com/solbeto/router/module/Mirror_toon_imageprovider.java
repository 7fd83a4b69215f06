/*
 * Routes image-display requests to one ImageProvider instance. The constructor resolves eight
 * displayImage methods with getMethod and records their parameter names and types, and invoke
 * forwards the route name, parameters, instance and table to ModuleDelegater. Every target takes
 * an android.view.View and a String url first and differs only in trailing int and boolean
 * parameters.
 */
package com.solbeto.router.module;

import com.syvero.toon.imageloader.provider.ImageProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_imageprovider implements IMirror {

    private final Object original = ImageProvider.class.newInstance();
    // per route path: the target Method (_METHOD), its parameter names (_AGRS) and parameter types (_TYPES)
    private final HashMap mapping = new java.util.HashMap();

    public Mirror_toon_imageprovider() throws Exception {
        mapping.put("/displayimage_METHOD", original.getClass().getMethod("displayImage",android.view.View.class,java.lang.String.class));
        mapping.put("/displayimage_AGRS","view,url");
        mapping.put("/displayimage_TYPES","android.view.View,java.lang.String");

        // boolean.class requires primitive boolean on the target. isCache is the third argument,
        // after view and url.
        mapping.put("/displayimagewithcache_METHOD", original.getClass().getMethod("displayImageWithCache",android.view.View.class,java.lang.String.class,boolean.class));
        mapping.put("/displayimagewithcache_AGRS","view,url,isCache");
        mapping.put("/displayimagewithcache_TYPES","android.view.View,java.lang.String,boolean");

        mapping.put("/displayimagewithempty_METHOD", original.getClass().getMethod("displayImageWithEmpty",android.view.View.class,java.lang.String.class,int.class));
        mapping.put("/displayimagewithempty_AGRS","view,url,emptyResId");
        mapping.put("/displayimagewithempty_TYPES","android.view.View,java.lang.String,int");

        // The two ints, loadResId then emptyResId, are matched by getMethod only as int,int.
        // Swapping their names in _AGRS would still resolve the method but would pair each value
        // with the wrong parameter name.
        mapping.put("/displayimagewithloading_METHOD", original.getClass().getMethod("displayImageWithLoading",android.view.View.class,java.lang.String.class,int.class,int.class));
        mapping.put("/displayimagewithloading_AGRS","view,url,loadResId,emptyResId");
        mapping.put("/displayimagewithloading_TYPES","android.view.View,java.lang.String,int,int");

        mapping.put("/displayimagewithloadcache_METHOD", original.getClass().getMethod("displayImageWithLoadCache",android.view.View.class,java.lang.String.class,int.class,int.class,boolean.class));
        mapping.put("/displayimagewithloadcache_AGRS","view,url,loadResId,emptyResId,isCache");
        mapping.put("/displayimagewithloadcache_TYPES","android.view.View,java.lang.String,int,int,boolean");

        mapping.put("/displayimagewithoptions_METHOD", original.getClass().getMethod("displayImageWithOptions",android.view.View.class,java.lang.String.class,int.class,int.class,boolean.class,boolean.class));
        mapping.put("/displayimagewithoptions_AGRS","view,url,loadResId,emptyResId,isCache,isScaleType");
        mapping.put("/displayimagewithoptions_TYPES","android.view.View,java.lang.String,int,int,boolean,boolean");

        // Same six-parameter shape as displayImageWithOptions, and only the Java method name
        // differs, so the route path alone decides which of the two runs.
        mapping.put("/displayimagewithwebp_METHOD", original.getClass().getMethod("displayImageWithWebp",android.view.View.class,java.lang.String.class,int.class,int.class,boolean.class,boolean.class));
        mapping.put("/displayimagewithwebp_AGRS","view,url,loadResId,emptyResId,isCache,isScaleType");
        mapping.put("/displayimagewithwebp_TYPES","android.view.View,java.lang.String,int,int,boolean,boolean");

        // Same five-parameter shape as displayImageWithLoadCache, separated from it only by method
        // name and route path.
        mapping.put("/displayimagewithloadcachewebp_METHOD", original.getClass().getMethod("displayImageWithLoadCacheWebp",android.view.View.class,java.lang.String.class,int.class,int.class,boolean.class));
        mapping.put("/displayimagewithloadcachewebp_AGRS","view,url,loadResId,emptyResId,isCache");
        mapping.put("/displayimagewithloadcachewebp_TYPES","android.view.View,java.lang.String,int,int,boolean");

    }

    @Override
    public final void invoke(String methodName, ParamsWrapper wrapper) throws Exception {
        ModuleDelegater.invoke(methodName,wrapper,original,mapping);
    }
}
