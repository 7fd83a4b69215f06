package com.syvero.tcreader.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class MessageRouter extends BaseModuleRouter {
    /**
     * This instance field hides BaseModuleRouter's scheme, so calls here use tmail.
     */
    private String scheme = "tmail";
    private String host = "message";
    private String path_openChat = "/openChat";

    public void openChat(Activity activity, int requestCode, String mTmail, String talkerTmail) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("sessionType", "101");
        // The caller's own tmail is sent only for request codes 1 and 3.
        if (requestCode == 1 || requestCode == 3)
            params.put("myTmail", mTmail);
        params.put("talkerTmail", talkerTmail);
        params.put("backType", "1");
        AndroidRouter.
                open(scheme, host, path_openChat, params).call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        MessageRouter.this.printErrorLog("androidRouter", scheme, host, path_openChat, e);
                    }
                });
    }
}
