/*
 * Inflates one row with a left label, a right value and an arrow icon, which Builder fills in
 * before build returns the root. A click anywhere on the row passes the row view and the
 * right-hand text to the listener.
 */
package com.calsatec.chat.itemholder.itemView;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;

public class ItemLineArrow implements IBaseItemView {
    private View mView;
    private LinearLayout mContentView;
    private TextView mLeftView;
    private TextView mRightView;
    private ImageView mRightArrow;

    private OnItemArrowViewClickListener onItemViewClickListener;


    public interface OnItemArrowViewClickListener {
        void onItemClick(View view, String content);
    }

    @Override
    public View getView() {
        return mView;
    }

    public static class Builder {
        ItemLineArrow arrow;

        public Builder(Context context) {
            arrow = new ItemLineArrow(context);
        }

        public Builder setLeftContent(String leftContent) {
            arrow.mLeftView.setText(leftContent);
            return this;
        }

        public Builder setRightContent(String rigthContent) {
            arrow.mRightView.setText(rigthContent);
            return this;
        }

        public Builder setRightArrowVisible(int visible) {
            arrow.mRightArrow.setVisibility(visible);
            return this;
        }

        /**
         * Reuses the params from inflation when present, otherwise creates full-width, 50 dp-high
         * params. The top margin is in pixels, and the cast needs a LinearLayout-parented content
         * view.
         */
        public Builder setMarginTop(int top) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.mContentView.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dp2px(50));
            }
            params.topMargin = top;
            arrow.mContentView.setLayoutParams(params);
            return this;
        }

        public Builder setOnItemClickListener(OnItemArrowViewClickListener listener) {
            arrow.setItemClickListener(listener);
            return this;
        }

        public View build() {
            return arrow.getView();
        }
    }

    private ItemLineArrow(Context context) {
        // createView assigns mView itself; initEvent runs after it because it attaches the click
        // handler to that view.
        mView = createView(context);
        initEvent();
    }

    private void initEvent() {
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    // An empty or null right text is reported as "", otherwise as its string; for
                    // example, a row showing "On" reports "On".
                    onItemViewClickListener.onItemClick(v, TextUtils.isEmpty(mRightView.getText()) ? "" : mRightView.getText().toString());
                }
            }
        });
    }

    private View createView(Context context) {
        mView = LayoutInflater.from(context).inflate(R.layout.item_line_arrow, null);
        mContentView = (LinearLayout) mView.findViewById(R.id.item_arrow_content);
        mLeftView = (TextView) mView.findViewById(R.id.item_left_content);
        mRightView = (TextView) mView.findViewById(R.id.item_right_arrow_content);
        mRightArrow = (ImageView) mView.findViewById(R.id.item_right_arrow);
        return mView;
    }


    private void setItemClickListener(OnItemArrowViewClickListener clickListener) {
        this.onItemViewClickListener = clickListener;
    }

}
