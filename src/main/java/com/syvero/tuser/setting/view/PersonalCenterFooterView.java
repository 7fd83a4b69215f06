/*
 * A footer view for the personal center that inflates its own layout and exposes one clickable row
 * and a styleable quit label. Every constructor funnels into init, so the child views exist
 * however the view is created, from code or from XML.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tuser.R;

public class PersonalCenterFooterView extends RelativeLayout {
    private RelativeLayout againEnterItem;
    private TextView tvQuit;

    public PersonalCenterFooterView(Context context) {
        super(context);
        init(context);
    }

    public PersonalCenterFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PersonalCenterFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout directly under this RelativeLayout,
        // which is why findViewById works on the returned view.
        View inflaterView = inflate(context, R.layout.view_personal_center_footer, this);
        againEnterItem = (RelativeLayout) inflaterView.findViewById(R.id.rl_again_enter);
        tvQuit = (TextView) inflaterView.findViewById(R.id.tv_setting_quit);
    }

    /**
     * Only the row found as rl_again_enter receives the listener; the quit label gets none here.
     */
    public void setViewOnClickListener(OnClickListener listener) {
        againEnterItem.setOnClickListener(listener);
    }


    /**
     * TextView.setTextSize with a single number treats it as scaled pixels, so 16 means 16sp.
     */
    public void setQuitTextSize(int textSize) {
        if (tvQuit != null) {
            tvQuit.setTextSize(textSize);
        }
    }


    public void setQuitTextColor(int textColor) {
        if (tvQuit != null) {
            tvQuit.setTextColor(textColor);
        }
    }


    public void setQuitTextContent(String quitText) {
        if (tvQuit != null) {
            tvQuit.setText(quitText);
        }
    }

}
