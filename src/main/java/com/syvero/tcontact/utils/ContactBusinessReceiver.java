/*
 * A BroadcastReceiver whose onReceive returns without acting on the context or intent it is given.
 */
package com.syvero.tcontact.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ContactBusinessReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
