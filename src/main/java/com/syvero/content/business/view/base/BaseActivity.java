/*
 * Registers each content screen with AppContextUtils while it lives: pushed in onCreate and popped
 * in onDestroy.
 */
package com.syvero.content.business.view.base;

import android.os.Bundle;

import com.syvero.content.business.app.AppContextUtils;

/**
 * A content screen that stands on the layer's stack of screens while it lives.
 */
public abstract class BaseActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextUtils.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Popped before super.onDestroy, so the stack no longer holds this screen once the
        // activity tears down.
        AppContextUtils.popActivity(this);
        super.onDestroy();
    }
}
