/*
 * Sends a parameterless request through AndroidRouter, addressed by a single URI string.
 */
package com.syvero.tuser.common.router;

import com.solbeto.router.AndroidRouter;

public class RefreshRouter {

    public void refreshData() {
        AndroidRouter.open("toon://accountService/accountSettingChanged").call();
    }
}
