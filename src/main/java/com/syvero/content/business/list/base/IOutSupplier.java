/*
 * Callbacks a host supplies for list content: a Context, the current card, and domain and paths
 * for like and unlike requests.
 */
package com.syvero.content.business.list.base;

import android.content.Context;

public interface IOutSupplier {

    Context getContext();
    String getCurrentCard();
    ILikeConfig getLikeConfig();

    interface ILikeConfig {
        String getDomain();
        String getDoLikePath();
        String getUnDoLikePath();
    }
}
