/*
 * Shows a top-left anchored guide dialog with a transparent background, filling a label with the
 * title of the role stored in HomePreferencesUtil. The style is set in onCreate; onCreateView
 * inflates the layout and hands it to initView, which styles the dialog window and wires the
 * dismiss tap. It closes on a tap outside or on the guide_dpf_rl area.
 */
package com.syvero.customhomepage.widget;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.util.HomePreferencesUtil;

public class HomepageRoleGuideDialogFragment extends DialogFragment {

    private TextView tvName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default dialog theme and only drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.hp_view_custom_homepage_dpf_guide, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // getDialog() already exists here because DialogFragment builds its dialog before
        // onCreateView when shown as a dialog; calling initView from elsewhere could hit a null
        // dialog.
        Window win = getDialog().getWindow();
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        win.setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = win.getAttributes();
        // With the default x and y offsets of 0, this pins the window to the screen's top-left
        // corner, not the center.
        params.gravity = Gravity.TOP | Gravity.LEFT;
        win.setAttributes(params);

        tvName = (TextView) view.findViewById(R.id.choose_city_text);
        RoleBean roleBean = HomePreferencesUtil.getInstance().getSelectorRole();
        // With no stored role, the label keeps whatever text the layout defines.
        if(roleBean != null){
            tvName.setText(roleBean.getTitle());
        }
        RelativeLayout chooseRl = (RelativeLayout) view.findViewById(R.id.choose_rl);
        // Only below API 21 is choose_rl shifted by the hp_px_5 and hp_px_7 offsets; this replaces
        // its left and top margins and sets right and bottom to 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chooseRl.getLayoutParams();
            layoutParams.setMargins(getActivity().getResources().getDimensionPixelOffset(R.dimen.hp_px_5), getActivity().getResources().getDimensionPixelOffset(R.dimen.hp_px_7), 0, 0);
            chooseRl.setLayoutParams(layoutParams);
        }

        view.findViewById(R.id.guide_dpf_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
