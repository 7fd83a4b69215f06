/*
 * Asks the accountService module for an ICP config value by keyword and returns the CPromise from
 * AndroidRouter.open without calling it, so the caller decides how to consume the result.
 */
package com.syvero.tcontact.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class CentreModuleRouter extends BaseModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "accountService";
    private static final String path_getIcp = "/getIcp";

    /**
     * 获取ICP配置
     * @param keyword
     * @return
     */
    public CPromise getConfigForCentre(String keyword) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("keyword",keyword);
        return AndroidRouter.open(scheme, host, path_getIcp, params);
    }

}
