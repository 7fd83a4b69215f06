/*
 * Keeps the share content that a web page supplies for each channel, then opens the native share
 * panel built from it. saveShareInfo parses the page's JSON into one ShareObj per listed channel
 * and stores them in a static, insertion-ordered map. It announces the outcome on GlobalEventBus.
 * doShare turns a refresh entry and then each stored channel into ShareContext configuration maps.
 * It wraps them in a ShareBean and passes it to ShareModuleRouter. The map is static, so contents
 * saved for one page stay until a later save overwrites or clears them.
 */
package com.syvero.toongine.nativeapi.share;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.nativeapi.router.business.ShareModuleRouter;
import com.syvero.toongine.nativeapi.share.bean.ShareObj;
import com.syvero.toongine.utils.FileHelper;
import com.syvero.toongine.utils.event.GlobalEventBus;
import com.syvero.toongine.utils.event.bean.GlobalBean;
import com.syvero.toongine.utils.event.bean.Value;
import com.syvero.toongine.utils.log.LogUtils;
import com.syvero.tshare.third.share.bean.ShareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtil {

    private static final String TAG = ShareUtil.class.getSimpleName();
    private static final int SHARE_SOURCE_H5 = 6;
    /**
     * Compared to the whole input string, so only the exact text "{}" clears the map. Any
     * whitespace inside it sends the input down the parsing path instead.
     */
    private static final String CLEAR_SHAREMAPINFO_FLAG = "{}";

    /**
     * The LinkedHashMap keeps channel insertion order, which becomes the panel order. Saving a
     * channel again replaces its ShareObj but keeps its original position.
     */
    private static Map<String, ShareObj> sShareMapInfo = new LinkedHashMap<>();

    private static class SingletonHolder {
        private static final ShareUtil INSTANCE = new ShareUtil();
    }

    public static ShareUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ShareUtil() {
    }

    /**
     * Returns true when every listed channel parsed, and false on clearing, on empty content, or
     * on a JSONException. Channels put before a failing one stay in the map, and no event is
     * posted in that case.
     */
    public boolean saveShareInfo(Activity activity, String jsonString) {
        if (jsonString.equals(CLEAR_SHAREMAPINFO_FLAG)) {
            sShareMapInfo.clear();
            // A clear posts code 400 with value -1 and still returns false.
            GlobalEventBus.post(new GlobalBean(400, new Value(-1, "msg-failure", "data-failure")));
            return false;
        }

        String shareChannel = "";
        String channels = "";
        try {
            JSONObject json = new JSONObject(jsonString);
            // "channels" must hold a JSON array of channel names. Each name must also be a key in
            // the same object whose value is that channel's own JSON. The names later become
            // ShareContext keys.
            channels = json.getString("channels");
            String buf = null;

            if (TextUtils.isEmpty(channels)) {
                LogUtils.e(TAG, "channels is empty!");
                return false;
            }

            JSONArray jsonArray = FileHelper.toJsonArray(channels);
            for (int i = 0; i < jsonArray.length(); i++) {
                ShareObj shareObjInfo = new ShareObj();
                shareChannel = jsonArray.getString(i);
                buf = json.getString(shareChannel);
                if (TextUtils.isEmpty(buf)) {
                    LogUtils.e(TAG, "buf is empty!");
                    return false;
                }
                HashMap<String, Object> shareMapInfo = FileHelper.toHashMap(buf);
                // Each optional field is copied only when present and not the text "null" that
                // String.valueOf makes from a missing key.
                if (shareMapInfo.isEmpty() == false) {
                    String title = String.valueOf(shareMapInfo.get("title"));
                    if (!TextUtils.isEmpty(title) && !title.equals("null")) {
                        shareObjInfo.setTitle(title);
                    }

                    String describe = String.valueOf(shareMapInfo.get("describe"));
                    if (!TextUtils.isEmpty(describe) && !describe.equals("null")) {
                        shareObjInfo.setDescribe(describe);
                    }

                    String targetUrl = String.valueOf(shareMapInfo.get("targetUrl"));
                    if (!TextUtils.isEmpty(targetUrl) && !targetUrl.equals("null")) {
                        shareObjInfo.setTargetUrl(targetUrl);
                    }

                    String iconUrl = String.valueOf(shareMapInfo.get("iconUrl"));
                    if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
                        shareObjInfo.setIconUrl(iconUrl);
                    }

                    String returnTag = String.valueOf(shareMapInfo.get("returnTag"));
                    if (!TextUtils.isEmpty(returnTag) && !returnTag.equals("null")) {
                        shareObjInfo.setReturnTag(returnTag);
                    }

                    String attachData = String.valueOf(shareMapInfo.get("attachData"));
                    if (!TextUtils.isEmpty(attachData) && !attachData.equals("null")) {
                        shareObjInfo.setAttachData(attachData);
                    }

                    String toonProtocolUrl = String.valueOf(shareMapInfo.get("toonProtocolUrl"));
                    if (!TextUtils.isEmpty(toonProtocolUrl) && !toonProtocolUrl.equals("null")) {
                        shareObjInfo.setToonProtocolUrl(toonProtocolUrl);
                    }
                } else {
                    LogUtils.e(TAG, "map is empty!");
                    return false;
                }

                // Stored only after all fields are read, so one channel's JSON fills exactly one
                // ShareObj.
                sShareMapInfo.put(shareChannel, shareObjInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        // The success event also fires when this call added nothing but earlier calls left entries
        // in the map.
        if (sShareMapInfo.size() > 0) {
            GlobalEventBus.post(new GlobalBean(400, new Value(0, "msg-success", "data-success")));
        }

        return true;
    }

    public void doShare(Activity activity, BridgeWebView bridgeWebView) {
        ArrayList<Map<String, Object>> shareList = new ArrayList<>();
        // The refresh entry is always first, even when no channels are saved, so the panel is
        // never empty.
        shareList.add(new ShareContext(activity, bridgeWebView, ShareContext.SHARE_REFRESH).getShareConfig());
        if (!sShareMapInfo.isEmpty()) {
            for (Map.Entry<String, ShareObj> entry : sShareMapInfo.entrySet()) {
                shareList.add(new ShareContext(activity, bridgeWebView, entry.getKey(), entry.getValue()).getShareConfig());
            }
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setList(shareList);
        // The fixed source value is handed to the ShareBean unchanged.
        shareBean.setShareSource(SHARE_SOURCE_H5);
        ShareModuleRouter shareModuleRouter = new ShareModuleRouter();
        shareModuleRouter.openSharePanel(activity, shareBean);
    }
}
