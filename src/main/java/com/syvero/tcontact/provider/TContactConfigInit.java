/*
 * Starts a fresh ContactTask whenever asked and always reports true; the context and params
 * arguments go unused.
 */
package com.syvero.tcontact.provider;

import android.content.Context;

import com.syvero.tcontact.service.ContactTask;

public class TContactConfigInit {
    
    public boolean startContactTask(Context context, String params) {
        new ContactTask().onStartTask();
        return true;
    }
    

}
