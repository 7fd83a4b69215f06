/*
 * Opens another module's app list page through AndroidRouter. It passes the activity, the cached
 * install list and the card details packed as a JSON string, and shows an error toast if the route
 * is rejected.
 */
package com.syvero.card.router;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppModuleRouter extends BaseModuleRouter {
    private final String scheme = "toon";
    private final String appUiHost = "tnwebappui";

    /**
     * 进入应用列表页面
     */
    public void openListPage(Activity activity, List<String> installAppCacheList, long cardId, String cardDomain) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("installAppList", installAppCacheList);
        // A cardId of 0 and an empty domain count as absent. With both absent, additionInfo is
        // still sent, as the string "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            if (cardId != 0)
                jsonObject.put("cardId", cardId);
            if (!TextUtils.isEmpty(cardDomain))
                jsonObject.put("cardDomain", cardDomain);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("additionInfo", jsonObject.toString());
        // On rejection the Reject handler only shows the toast; the caller gets no return value or
        // signal.
        AndroidRouter.open(scheme, appUiHost, "/openlistpage", map)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        ToastUtil.showErrorToast("未集成应用项目");
                    }
                });
    }

}
