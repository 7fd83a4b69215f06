/*
 * Wraps a TNBGetSinglePictureView dialog that callers open with showLayour and close with
 * hidePictureLayour, and connects its buttons to the JSON request in popJson. The album button
 * reads "maxCount" (default 9) to choose between a single-picture pick and a multi-select. The
 * cancel button closes the dialog and sends a cancel to LocalServer with the id taken from
 * popJson.
 */
package com.valsalin.tmwap.view;

import android.app.Activity;
import android.view.View;

import com.valsalin.tmwap.browserhttpserver.server.LocalServer;
import com.valsalin.tmwap.utils.TNBNativeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TNBSinglePictureManager {

    private TNBGetSinglePictureView pictureLayour;

    public TNBSinglePictureManager(final Activity activity, final JSONObject popJson, final int cameraQequestCode, final int albumRequestCode) {
        pictureLayour = new TNBGetSinglePictureView(activity).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        pictureLayour.getCameraView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePictureLayour();
            }
        });
        pictureLayour.getAlbumView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With maxCount 1 the single-picture album opens with request code 12354; above 1
                // multi-select runs; 0 or a negative value opens nothing. The dialog is dismissed
                // in every case, including a JSON error.
                int maxCount = 9;
                try {
                    if (popJson.has("maxCount")) {
                        maxCount = popJson.getInt("maxCount");
                    }
                    if (maxCount == 1) {
                        new TNBNativeUtils().getSinglePictureAlbum(activity, popJson, 12354);
                    } else if (maxCount > 1) {
                        new TNBNativeUtils().handleAlbumMultiSelect(popJson, activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                hidePictureLayour();
            }
        });
        // Dismisses before sending the cancel, using the id that getFloagIdFromJson reads from the
        // same popJson.
        pictureLayour.getCanvelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePictureLayour();
                LocalServer.getInstance().sendCancel(TNBNativeUtils.getFloagIdFromJson(popJson));
            }
        });
    }

    public void hidePictureLayour() {
        if (pictureLayour != null) {
            pictureLayour.dismiss();
        }
    }

    public void showLayour() {
        if (pictureLayour != null) {
            pictureLayour.show();
        }
    }


}
