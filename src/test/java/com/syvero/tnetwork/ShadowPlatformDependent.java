/*
 * Under Robolectric, RxJava's Android API level lookup is replaced by a read of the sandbox's
 * Build. This takes effect wherever Robolectric's configuration lists this shadow.
 */
package com.syvero.tnetwork;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 looks for android.os.Build through the system class loader, whose android-all copy
 * cannot initialise outside Robolectric's sandbox; this answers with the sandbox's SDK level.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
