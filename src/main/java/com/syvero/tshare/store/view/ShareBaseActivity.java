package com.syvero.tshare.store.view;

import android.app.Activity;

/**
 * Base of the share module's screens.
 */
public class ShareBaseActivity extends Activity {
}
