/*
 * hasPermission returns true only when every listed permission is granted, so an empty list yields
 * true. requestPermissions asks for all of them in one system request.
 */
package com.syvero.search.base;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the search screens that asks for and checks run-time permissions (the voice input needs
 * the microphone).
 */
public class PermissionActivity extends AppCompatActivity {

    private static final int REQUEST_PERMISSIONS = 100;

    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(String... permissions) {
        // Every request uses the same code 100, so results cannot be told apart by request code.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS);
    }
}
