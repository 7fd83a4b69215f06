/*
 * Starts TransferJumpActivity for a result, carrying the action under KEY_JUMP_ACTION, and turns
 * off the transition animation.
 */
package com.syvero.content.business.util.jumpt;

import android.app.Activity;
import android.content.Intent;

import com.syvero.content.business.bean.JumpActionBean;
import com.syvero.content.business.view.TransferJumpActivity;

/**
 * Opens the see-through TransferJumpActivity with an action, which the caller gets back in
 * onActivityResult under the request code.
 */
public class TransferJumpAssist {

    public static void jumpTransferActivity(Activity activity, JumpActionBean action, int requestCode) {
        // With a null activity or action nothing is started, so the caller's onActivityResult
        // never fires for this request code.
        if (activity == null || action == null) {
            return;
        }
        Intent intent = new Intent(activity, TransferJumpActivity.class);
        intent.putExtra(TransferJumpActivity.KEY_JUMP_ACTION, action);
        activity.startActivityForResult(intent, requestCode);
        // Zero for both animation resources turns off the enter transition for the screen that was
        // just started.
        activity.overridePendingTransition(0, 0);
    }
}
