/*
 * Holds a static Context shared by the card-reading code; it stays null until a caller assigns it.
 */
package com.syvero.toongine.nativeapi.common.nfc;

import android.content.Context;

/**
 * 读卡（HCE）时所在的页面
 */
public final class SPEC {

    public static Context context;

    private SPEC() {
    }
}
