/*
 * Tells the user their authentication level is too low. The message depends on which level is
 * needed, and the confirm button routes according to whether basic authentication is done. Both
 * flags travel in the fragment arguments, not in fields.
 */
package com.syvero.toonauth.authentication.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.view.activity.AuthLevelActivity;
import com.syvero.toonauth.authentication.view.activity.AuthenticationIntroduceActivity;

/**
 * 认证等级不足: asks the user to authenticate first. Without the basic authentication it leads to
 * the introduction; with it, to the level page where the advanced authentication is taken.
 */
public class AuthPromptDialog extends DialogFragment {

    /**
     * Argument keys written by newInstance and read back in onCreateDialog.
     */
    private static final String NEED_L3 = "need_l3";
    private static final String PRIMARY_AUTHED = "primary_authed";

    /**
     * Storing the flags in the arguments Bundle means they come back if the fragment is recreated.
     */
    public static AuthPromptDialog newInstance(boolean needL3, boolean isPrimaryAuthed) {
        Bundle args = new Bundle();
        args.putBoolean(NEED_L3, needL3);
        args.putBoolean(PRIMARY_AUTHED, isPrimaryAuthed);
        AuthPromptDialog dialog = new AuthPromptDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read into a final local so the anonymous click listener can use it.
        final boolean primaryAuthed = getArguments().getBoolean(PRIMARY_AUTHED);
        // needL3 picks only the message text; it does not affect where the button leads.
        int message = getArguments().getBoolean(NEED_L3) ? R.string.auth_prompt_need_l3 : R.string.auth_prompt_need_l2;
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.auth_prompt_go, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If basic authentication is done, the user goes to the level page;
                        // otherwise to the introduction. Both are started with request code 0.
                        if (primaryAuthed) {
                            AuthLevelActivity.startActivity(getActivity(), 0);
                        } else {
                            AuthenticationIntroduceActivity.startActivity(getActivity(), 0);
                        }
                    }
                })
                .create();
    }
}
