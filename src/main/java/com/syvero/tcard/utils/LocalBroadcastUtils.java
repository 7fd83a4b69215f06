package com.syvero.tcard.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcastUtils {
    /**
     * Values for the refreshType extra.
     */
    public static final int REFRESH_TYPE_CREATE_CARD = 1;
    public static final int REFRESH_TYPE_DELETE_CARD = 2;
    public static final int REFRESH_TYPE_UPDATE_CARD = 3;

    /**
     * Sends the update only inside this app's process. Receivers must listen for action
     * "com.syvero.tcard.update" and read these extra keys with matching types: long cardId and
     * int refreshType.
     */
    public static void sendRefreshTCard(Context context, String tcardUrl, long cardId, String userDomain, int refreshType) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent localBroadCastIntent = new Intent("com.syvero.tcard.update");
        localBroadCastIntent.putExtra("cardId", cardId);
        localBroadCastIntent.putExtra("userDomain", userDomain);
        localBroadCastIntent.putExtra("tcardUrl", tcardUrl);
        localBroadCastIntent.putExtra("refreshType", refreshType);
        localBroadcastManager.sendBroadcast(localBroadCastIntent);
    }
}
