/*
 * Shows an error message in a full-screen dialog fragment whose confirm button dismisses it. The
 * message comes from the fragment arguments under EXTRA_ERROR_INFO; onStart then stretches the
 * dialog window over the whole screen with a transparent background, so only the inflated layout
 * is seen.
 */
package com.syvero.toon.view.dialog;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvero.toon.view.R;

public class ToonErrorDialog extends DialogFragment {

    /**
     * Arguments key for the error text; callers put the message under it before showing the
     * fragment.
     */
    public static final String EXTRA_ERROR_INFO = "extra_error_info";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_common_error, container, false);
        String error = null;
        Bundle arguments = getArguments();
        if (arguments != null)
            error = arguments.getString(EXTRA_ERROR_INFO);
        // Missing arguments or an empty string leave the layout's own text in place.
        if (!TextUtils.isEmpty(error)) {
            TextView tvContent = (TextView) rootView.findViewById(R.id.tv_dialog_content);
            tvContent.setText(error);
        }
        TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_dialog_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //here we work with dialog's window
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Color 0 is fully transparent and replaces the dialog's default window background.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(wmlp);
    }
}
