/*
 * A screen that never shows content of its own. onCreate calls getData, which reads the
 * JumpActionBean from its extras and at once finishes with that action as the result. Subclasses
 * can override getData to choose a different action before calling finishForResult.
 */
package com.syvero.content.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvero.content.business.bean.JumpActionBean;

/**
 * A see-through screen that hands an action back to the screen that opened it, as the result
 * "jumpResultAction". It reads its input in getData; this one hands back the action it was given.
 */
public class TransferJumpActivity extends AppCompatActivity {

    public static final String KEY_JUMP_ACTION = "jumpAction";
    public static final String KEY_JUMP_RESULT_ACTION = "jumpResultAction";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    /**
     * Runs from onCreate after super. An override must end in finishForResult, or the screen stays
     * open.
     */
    protected void getData() {
        Bundle extras = getIntent().getExtras();
        // Missing extras or a missing action give null, which finishForResult reports as
        // RESULT_CANCELED.
        finishForResult(extras == null ? null : (JumpActionBean) extras.getSerializable(KEY_JUMP_ACTION));
    }

    /** Closes with RESULT_OK and the chosen action, or RESULT_CANCELED when none was chosen. */
    protected void finishForResult(JumpActionBean action) {
        if (action == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(KEY_JUMP_RESULT_ACTION, action));
        }
        finish();
        // Called after finish so that the closing transition is also turned off.
        overridePendingTransition(0, 0);
    }
}
