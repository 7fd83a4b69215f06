/*
 * Inflates one row holding a button inside a ripple container, and Builder sets its text, colour
 * and top margin before build returns the root. Clicks on the root view reach the listener
 * registered through setOnButtonClickListener.
 */
package com.calsatec.chat.itemholder.itemView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tuser.common.base.view.RippleView;

public class ItemLineButton implements IBaseItemView {
    private View mView;
    private RippleView mContentView;
    private Button mButton;
    private OnButtonClickListener clickListener;

    @Override
    public View getView() {
        return mView;
    }

    public interface OnButtonClickListener {
        void onClick(View v);
    }

    public static class Builder {
        ItemLineButton center;

        public Builder(Context context) {
            center = new ItemLineButton(context);
        }


        public Builder setText(String text) {
            center.mButton.setText(text);
            return this;
        }

        public Builder setTextColor(int color) {
            center.mButton.setTextColor(color);
            return this;
        }

        /**
         * Adjusts the ripple container, not the button. It keeps the inflated params when present,
         * or falls back to full-width, 50 dp-high params, and the top margin is in pixels.
         */
        public Builder setMarginTop(int top) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) center.mContentView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dp2px(50));
            }
            params.topMargin = top;
            center.mContentView.setLayoutParams(params);
            return this;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener listener) {
            center.setButtonClickListener(listener);
            return this;
        }

        public View build() {
            return center.getView();
        }
    }

    private ItemLineButton(Context context) {
        mView = createView(context);
        initEvent();
    }

    private void initEvent() {
        // The handler is on the inflated root, and the listener is read at click time, so setting
        // it after build still works.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    private View createView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.item_line_btn, null);
        mContentView = (RippleView) mView.findViewById(R.id.item_ripple_view);
        mButton = (Button) mView.findViewById(R.id.item_press_btn);
        return mView;
    }


    private void setButtonClickListener(OnButtonClickListener listener) {
        this.clickListener = listener;
    }


}
