package com.syvero.tcontact.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class CardModuleRouter extends BaseModuleRouter{
    private final String scheme = "toon";
    private final String host   = "tcardProvider";
    private final String path_openCardHolderActivity = "/openCardHolderActivity";


    /** 名片夹入口 */
    public void openCardHolderActivity(Activity activity) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // Fire-and-forget call with no reject handler, so failures from the card module are not
        // reported here.
        AndroidRouter.open(scheme, host, path_openCardHolderActivity, params).call();
    }
}
