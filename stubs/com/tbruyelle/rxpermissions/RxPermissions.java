/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions.RxPermissions, RxJava 1 line):
 * asks the platform for the permissions and emits whether all of them are granted.
 */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * This emits the state from before the user answers, so a first request gives false, while the
     * library waits for the user's answer before it emits.
     */
    public Observable<Boolean> request(final String... permissions) {
        if (!granted(permissions)) {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
        return Observable.just(granted(permissions));
    }

    private boolean granted(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
