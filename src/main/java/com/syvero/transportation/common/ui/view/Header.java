/*
 * Builds a title bar inside an existing RelativeLayout. Each Builder setter creates its view and
 * adds it to the container straight away, aligned by one RelativeLayout rule, so call order is
 * child order. build wraps the container and the optional right button in a Header and applies the
 * title background colour from ThemeUtil. Afterwards the Header only recolours the background or
 * the right button's text.
 */
package com.syvero.transportation.common.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.tutils.ThemeUtil;

/**
 * The title bar of the wallet screens: a back button on the left, the title in the middle and a
 * right button or icon, laid into the header container of the screen.
 */
public class Header {

    private final RelativeLayout view;
    /**
     * Null when setRightButton was never called.
     */
    private final TextView rightButton;

    private Header(RelativeLayout view, TextView rightButton) {
        this.view = view;
        this.rightButton = rightButton;
    }

    public RelativeLayout getView() {
        return view;
    }

    public void setRightBtnColor(int color) {
        // No-op when there is no right button.
        if (rightButton != null) {
            rightButton.setTextColor(color);
        }
    }

    public void invalidate() {
        // Only the background colour is read again; text colours set at build time stay as they
        // were.
        view.setBackgroundColor(ThemeUtil.getTitleBgColor());
    }

    public static class Builder {
        private final Context context;
        private final RelativeLayout container;
        private TextView rightButton;

        public Builder(Context context, RelativeLayout container) {
            this.context = context;
            this.container = container;
        }

        public Builder setTitle(String title) {
            TextView titleView = text(title, RelativeLayout.CENTER_IN_PARENT);
            // setTextSize(float) takes scaled pixels, so the title is 18sp and centred both
            // horizontally and vertically.
            titleView.setTextSize(18);
            return this;
        }

        public Builder setBackButton(View.OnClickListener listener) {
            text(context.getString(R.string.back), RelativeLayout.ALIGN_PARENT_LEFT).setOnClickListener(listener);
            return this;
        }

        public Builder setRightButton(int textResId, View.OnClickListener listener) {
            // Kept so that build can hand it to the Header for later recolouring.
            rightButton = text(context.getString(textResId), RelativeLayout.ALIGN_PARENT_RIGHT);
            rightButton.setOnClickListener(listener);
            return this;
        }

        public Builder setIcon(int resId, boolean hasMore, View.OnClickListener listener) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(resId);
            // Padding is in pixels, the same 24 used for the text views.
            icon.setPadding(24, 0, 24, 0);
            icon.setOnClickListener(listener);
            container.addView(icon, params(RelativeLayout.ALIGN_PARENT_RIGHT));
            return this;
        }

        public Header build() {
            Header header = new Header(container, rightButton);
            // Applies the background colour at once, so the bar is coloured as soon as it is
            // built.
            header.invalidate();
            return header;
        }

        private TextView text(String text, int rule) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(ThemeUtil.getTitleTxtColor());
            view.setGravity(Gravity.CENTER);
            view.setPadding(24, 0, 24, 0);
            container.addView(view, params(rule));
            return view;
        }

        private static RelativeLayout.LayoutParams params(int rule) {
            // Width wraps the content and height fills the container, so every item is as tall as
            // the bar; the single rule places it left, centre or right.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.addRule(rule);
            return lp;
        }
    }
}
