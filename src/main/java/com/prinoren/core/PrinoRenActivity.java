/*
 * Entry activity that registers lifecycle callbacks through PrinoRenHelper and reads a class name
 * from main_boot.json. It starts that activity if the name is non-empty and always finishes
 * itself.
 */
package com.prinoren.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

public class PrinoRenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrinoRenHelper.registerActivityLifecycleCallbacks(getApplication());
        // "[0]" reads the first element of a top-level JSON array; a missing file or other content
        // gives "".
        String mainActivityDiscription = LegoConfigService.getJsonLoader("/main_boot.json").getString("[0]", "");
        if (!TextUtils.isEmpty(mainActivityDiscription)) {
            ActivityLaucher.lauch(mainActivityDiscription);
        }
        finish();
    }

}
