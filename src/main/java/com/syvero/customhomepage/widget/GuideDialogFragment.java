package com.syvero.customhomepage.widget;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.util.HomePreferencesUtil;

/**
 * The app manager's first-start guide: shown once, closed by a tap.
 */
public class GuideDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        getDialog().setCanceledOnTouchOutside(true);
        TextView guide = new TextView(getActivity());
        guide.setText(R.string.hp_manager_guide);
        guide.setTextColor(0xFFFFFFFF);
        guide.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelOffset(R.dimen.hp_px_15);
        guide.setPadding(padding, padding, padding, padding);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        HomePreferencesUtil.getInstance().putIsAppsFirstStart(false);
        return guide;
    }
}
