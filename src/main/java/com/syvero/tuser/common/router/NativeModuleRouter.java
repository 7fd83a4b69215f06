/*
 * Puts an image path under the key imgPath and targets a native provider's compress path. The
 * CPromise is returned without being invoked, so the caller decides when to run it and reads its
 * result.
 */
package com.syvero.tuser.common.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class NativeModuleRouter {

    private static final String SCHEME = "toon";
    private static final String HOST = "nativeProvider";
    private static final String PATH = "/compressBitmap";

    public CPromise compressPicture(String imageUrl) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("imgPath", imageUrl);
        return AndroidRouter.open(SCHEME, HOST, PATH, parameter);
    }
}
