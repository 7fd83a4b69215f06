/*
 * Sends share actions to the shareProvider host: opening the share panel, forwarding an activity
 * result, and requesting a cypher text for a string, with the answer delivered to a ToonCallback.
 * Each method routes a parameter map with call and returns void. Only openSharePanel passes a
 * Reject, and that Reject's body is empty.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.syvero.content.business.listener.ToonCallback;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class ForumShareModuleRouter extends BaseForumModuleRouter {
    /**
     * scheme and host are private here, unlike the public constants in most sibling routers, so
     * other classes cannot reuse them.
     */
    private static final String scheme="toon";
    private static final String host = "shareProvider";

    /**
     * 打开分享面板
     */
    public void openSharePanel(Activity activity, ShareBean bean) {
        HashMap<String, Object> map = new HashMap<>(4);
        map.put("activity", activity);
        map.put("bean", bean);
        AndroidRouter.open(scheme, host, "/openSharePanel", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });
    }

    /**
     * <p>
     * 功能描述：分享结果
     * </p>
     */
    public void shareResult(Context context, int requestCode, int resultCode, Intent data) {
        // Paths in this class are literals or locals rather than class constants, so each one is
        // written only at its call site.
        final String path = "/shareResult";
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("context ", context);
        params.put("requestCode", requestCode);
        params.put("resultCode", resultCode);
        params.put("data", data);
        AndroidRouter.open(scheme, host,path, params)
                .call();
    }

    /**
     * <p>
     * 功能描述：生成Text分享密码
     * </p>
     *
     * @param encryptStr 文本内容
     */
    public void generateAnonCypherText(String encryptStr, ToonCallback<String> callback) {
        String path = "/generateAnonCypherText";
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("encryptStr", encryptStr);
        params.put("callback", callback);
        AndroidRouter.open(scheme, host,path, params)
                .call();

    }

}
