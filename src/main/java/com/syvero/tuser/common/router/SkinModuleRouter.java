/*
 * Sends the Activity to a skin provider's openSkinActivity path through AndroidRouter. Any failure
 * reported to the Reject callback has its message printed to standard output.
 */
package com.syvero.tuser.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class SkinModuleRouter {

    public void openNewMsgSet(Activity activity) {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("activity", activity);
        AndroidRouter.open("toon", "skinProvider", "/openSkinActivity", parameter).call(new Reject() {
            @Override
            public void call(Exception e) {
                System.out.println(e.getMessage());
            }
        });
    }
}
