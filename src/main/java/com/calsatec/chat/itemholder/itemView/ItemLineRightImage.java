/*
 * Builds one list-row view, with text on the left and an image on the right, from a layout
 * resource, and is configured only through the nested Builder. The private constructor inflates
 * the layout, keeps the row root, the content container, the text view and the image view in
 * fields, and attaches a single click handler to the root. That handler reads the listener field
 * at click time, so the listener may be set before or after the other Builder setters. Each
 * Builder setter writes straight into the kept views and returns the builder for chaining, and
 * build hands back the same inflated root on every call.
 */
package com.calsatec.chat.itemholder.itemView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;

public class ItemLineRightImage implements IBaseItemView {

    private View mView;
    private TextView mLeftView;
    private ImageView mRightImage;
    private LinearLayout mContentView;
    private OnItemArrowViewClickListener onItemViewClickListener;

    private ItemLineRightImage(Context context) {
        mView = createView(context);
        initEvent();
    }

    private void initEvent() {
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so a click on a row with none set does nothing.
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemClick(v);
                }
            }
        });
    }

    private View createView(Context context) {
        // Inflating with a null parent means the root gets no layout params from the XML, so the
        // container it is added to supplies them.
        mView = View.inflate(context, R.layout.item_line_right_image, null);
        mContentView = (LinearLayout) mView.findViewById(R.id.item_arrow_content);
        mLeftView = (TextView) mView.findViewById(R.id.item_left_content);
        mRightImage = (ImageView) mView.findViewById(R.id.item_right_image);
        return mView;
    }

    private void setItemClickListener(OnItemArrowViewClickListener listener) {
        this.onItemViewClickListener = listener;
    }

    @Override
    public View getView() {
        return mView;
    }

    public interface OnItemArrowViewClickListener {
        void onItemClick(View v);
    }

    public static class Builder {
        ItemLineRightImage itemLineRightImageView;

        public Builder(Context context){
            itemLineRightImageView = new ItemLineRightImage(context);
        }

        public Builder setLeftContent(String leftContent) {
            itemLineRightImageView.mLeftView.setText(leftContent);
            return this;
        }

        public Builder setRightImage(int res) {
            itemLineRightImageView.mRightImage.setImageResource(res);
            return this;
        }

        public Builder setMarginTop(int top) {
            // The cast assumes the content view sits inside a LinearLayout in the layout resource.
            // If no params exist yet, the fallback is full width and a 50dp height. The top value
            // is stored as given, in pixels, with no dp conversion.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemLineRightImageView.mContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(50));
            }
            layoutParams.topMargin = top;

            itemLineRightImageView.mContentView.setLayoutParams(layoutParams);
            return this;
        }

        public Builder setOnItemClickListener(OnItemArrowViewClickListener listener) {
            itemLineRightImageView.setItemClickListener(listener);
            return this;
        }

        public View build() {
            return itemLineRightImageView.getView();
        }
    }
}
