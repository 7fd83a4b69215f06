/*
 * Opens the account manager page by calling the "/openAccountManagerPage" route on the
 * "accountService" host under the "toon" scheme, with an empty parameter map.
 */
package com.syvero.tuser.workbench.router;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

/**
 * 账户管理入口
 */
public class AccountModuleRouter {
    public AccountModuleRouter() {
    }

    public void openAccountManagerPage() {
        HashMap<String, Object> params = new HashMap<>();
        AndroidRouter.open("toon", "accountService", "/openAccountManagerPage", params).call();
    }
}
