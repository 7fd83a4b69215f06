/*
 * Implements the WebView-to-native interface with empty method bodies and a background color of 0.
 * It also adds two helpers: one opens the album picker for multi-select, and one reads a flag id
 * from a JSON object.
 */
package com.valsalin.tmwap.utils;

import android.app.Activity;
import android.content.Intent;

import com.valsalin.tmwap.activity.natives.TNBAlbumCatalogueActivity;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class TNBNativeUtils implements TNBINatives {


    @Override
    public void getSinglePictureCamera(Activity activity, JSONObject jsonObject, int requestId) {

    }

    @Override
    public void getSinglePictureAlbum(Activity activity, JSONObject jsonObject, int requestId) {

    }

    @Override
    public int getBgColor() {
        return 0;
    }

    @Override
    public void toToonProtocol(Activity activity, String url) {

    }

    public void handleAlbumMultiSelect(JSONObject jsonObject, Activity activity) {
        Intent intent = new Intent(activity, TNBAlbumCatalogueActivity.class);
        int maxCount = 9;

        try {
            // getString also returns numbers as text, so 5 and "5" both work; a missing or
            // unparsable value leaves the 9 set above.
            String jsonString = jsonObject.getString("maxCount");
            maxCount = Integer.parseInt(jsonString);

            // Out-of-range counts such as 0 or 12 fall back to 9.
            if (maxCount <= 0 || maxCount > 9) {
                maxCount = 9;
            }
        } catch (Exception e) {

        }
        intent.putExtra("maxCount", maxCount);
        // 相册多选的请求码
        activity.startActivityForResult(intent, 12356);
    }

    public static String getFloagIdFromJson(JSONObject jsonObject) {
        if (jsonObject.has("flagId")) {
            try {
                Object flagIdObject = jsonObject.get("flagId");
                // Doubles are written in plain form, e.g. 1.5E10 becomes "15000000000"; a missing
                // key returns null.
                if (flagIdObject instanceof Double || flagIdObject instanceof Float) {
                    BigDecimal bigDecimal = new BigDecimal(flagIdObject.toString());
                    flagIdObject = bigDecimal.toPlainString();
                }
                return flagIdObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
