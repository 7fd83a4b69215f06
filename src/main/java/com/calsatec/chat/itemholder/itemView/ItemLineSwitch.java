/*
 * Builds a settings row in code: a weighted text on the left and a Switch on the right, inside a
 * white LinearLayout 50 dp high. The Builder sets the label, top margin, starting state and
 * listener, then returns the row. mIsSetting separates changes made through the Builder from
 * changes made by the user, so only the user's changes reach the listener.
 */
package com.calsatec.chat.itemholder.itemView;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.syvero.tutils.ui.ScreenUtil;

/**
 * A setting row with left text and a switch; a change of the switch by the user is reported.
 */
public class ItemLineSwitch implements IBaseItemView {
    private final LinearLayout mView;
    private final TextView mLeftView;
    private final Switch mSwitch;
    private OnItemViewSwitchListener mListener;
    /**
     * True only while setCheckStatus is changing the switch.
     */
    private boolean mIsSetting;

    public interface OnItemViewSwitchListener {
        void onItemSwitch(View view, boolean curCheck);
    }

    @Override
    public View getView() {
        return mView;
    }

    public static class Builder {
        ItemLineSwitch item;

        public Builder(Context context) {
            item = new ItemLineSwitch(context);
        }

        public Builder setLeftText(String text) {
            item.mLeftView.setText(text);
            return this;
        }

        public Builder setMarginTop(int top) {
            // The cast holds because the constructor always sets LinearLayout.LayoutParams on the
            // row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.mView.getLayoutParams();
            params.topMargin = top;
            item.mView.setLayoutParams(params);
            return this;
        }

        public Builder setCheckStatus(boolean check) {
            // setChecked calls the change listener synchronously, so raising the flag around it
            // keeps the starting state from being reported; an unchanged state triggers no call at
            // all.
            item.mIsSetting = true;
            item.mSwitch.setChecked(check);
            item.mIsSetting = false;
            return this;
        }

        public Builder setOnItemSwitchListener(OnItemViewSwitchListener listener) {
            item.mListener = listener;
            return this;
        }

        public View build() {
            return item.getView();
        }
    }

    private ItemLineSwitch(Context context) {
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.HORIZONTAL);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        mView.setBackgroundColor(Color.WHITE);
        int padding = ScreenUtil.dp2px(16);
        mView.setPadding(padding, 0, padding, 0);
        mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50)));
        mLeftView = new TextView(context);
        mLeftView.setTextColor(Color.parseColor("#222222"));
        mLeftView.setTextSize(16);
        // Width 0 with weight 1 lets the text take all the free space and pushes the switch to the
        // right end.
        mView.addView(mLeftView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mSwitch = new Switch(context);
        mView.addView(mSwitch);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mIsSetting && mListener != null) {
                    // The listener receives the whole row view, not the Switch.
                    mListener.onItemSwitch(mView, isChecked);
                }
            }
        });
    }
}
