/*
 * Returns a fragment's named string argument, or null when the fragment, its arguments or the key
 * are missing.
 */
package com.syvero.content.business.util;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Reads a fragment's arguments.
 */
public class BundleUtils {

    public String getBundleStringValue(Fragment fragment, String key) {
        Bundle args = fragment == null ? null : fragment.getArguments();
        return args == null ? null : args.getString(key);
    }
}
