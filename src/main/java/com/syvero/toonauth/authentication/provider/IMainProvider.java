/*
 * Contract only; the overloads differ in how much of the destination the caller gives, from a uri
 * to a tab with a feed, card type and a flag for clearing the task.
 */
package com.syvero.toonauth.authentication.provider;

import android.content.Context;
import android.net.Uri;

/**
 * Opens the app's main screen: from a uri, on a tab, or on a tab with a feed and card type.
 */
public interface IMainProvider {

    void openMainActivity(Context context, Uri uri);

    void openMainActivityFromMenu(Context context, int index);

    void openMainActivity(Context context, int index, String feedId, String cardType);

    void openMainActivity(Context context, int index, String feedId, String cardType, boolean isClearTask);
}
