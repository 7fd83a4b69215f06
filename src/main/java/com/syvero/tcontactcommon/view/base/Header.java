/*
 * Builder methods create views directly in the given RelativeLayout as they are called, so its
 * existing children stay and each call adds another view. build only wraps the container and the
 * last right button into a Header. Colours are read from the skin key navBar_centerTitleColor when
 * each view is made, so a later skin change does not recolour them.
 */
package com.syvero.tcontactcommon.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontactcommon.R;
import com.syvero.tutils.ThemeConfigUtil;

/**
 * Title bar of the contact pages, built into the page's header container: a back button on the
 * left, the title in the middle and a text button on the right.
 */
public class Header {

    private final RelativeLayout mView;
    /**
     * Null when the builder never set a right button, which is why setRightBtnEnable checks for
     * null.
     */
    private final TextView mRightButton;

    private Header(RelativeLayout view, TextView rightButton) {
        mView = view;
        mRightButton = rightButton;
    }

    public RelativeLayout getView() {
        return mView;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    /**
     * A disabled right button is shown at half strength.
     */
    public void setRightBtnEnable(boolean enable) {
        if (mRightButton != null) {
            mRightButton.setEnabled(enable);
            // Alpha is the only visual cue for the disabled state; setEnabled is what stops the
            // clicks.
            mRightButton.setAlpha(enable ? 1f : 0.5f);
        }
    }

    public void invalidate() {
        mView.invalidate();
    }

    public static class Builder {

        private final Context mContext;
        private final RelativeLayout mContainer;
        private TextView mRightButton;

        public Builder(Context context, RelativeLayout container) {
            mContext = context;
            mContainer = container;
        }

        public Builder setBackButton(View.OnClickListener listener) {
            ImageView back = new ImageView(mContext);
            back.setImageResource(R.drawable.icon_navigation_bar_back);
            back.setScaleType(ImageView.ScaleType.CENTER);
            back.setOnClickListener(listener);
            // The back button is 44 dp wide, as tall as the bar and pinned to its left edge.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp(44), ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            mContainer.addView(back, lp);
            return this;
        }

        /**
         * Places the same icon-only back button as the one-argument form.
         */
        public Builder setBackButton(String backTitle, View.OnClickListener listener) {
            return setBackButton(listener);
        }

        public Builder setTitle(String title) {
            return setMiddleTitle(title);
        }

        public Builder setMiddleTitle(String title) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));
            titleView.setSingleLine(true);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            mContainer.addView(titleView, lp);
            return this;
        }

        public Builder setRightButton(int textResId, View.OnClickListener listener) {
            return setRightButton(mContext.getString(textResId), listener);
        }

        /**
         * Calling this twice adds two buttons, and only the later one is kept for getRightButton
         * and setRightBtnEnable.
         */
        public Builder setRightButton(String text, View.OnClickListener listener) {
            mRightButton = new TextView(mContext);
            mRightButton.setText(text);
            mRightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mRightButton.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));
            mRightButton.setGravity(Gravity.CENTER);
            // The 15 dp padding on each side widens the touch area around the text, and the view
            // fills the bar's height.
            mRightButton.setPadding(dp(15), 0, dp(15), 0);
            mRightButton.setOnClickListener(listener);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mContainer.addView(mRightButton, lp);
            return this;
        }

        public Header build() {
            return new Header(mContainer, mRightButton);
        }

        private int dp(float dp) {
            // Rounds dp to the nearest pixel: at density 2.75, 44 dp gives 121 + 0.5, cast to 121,
            // and 15 dp gives 41.75, cast to 41.
            return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
