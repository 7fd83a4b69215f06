/*
 * Requests a value from the account service route through AndroidRouter and hands the resulting
 * promise back to the caller unresolved.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;

public class AccountModuleRouter extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String host = "accountService";

    /**
     * 获取其实ICP
     * @return
     */
    public CPromise getAccountCard() {
        // The only parameter sent is the fixed keyword "tcard"; the method takes no input of its
        // own.
        HashMap<String, Object> map = new HashMap<>();
        map.put("keyword", "tcard");
        return AndroidRouter.open(scheme, host, "/getIcp", map);
    }

}
