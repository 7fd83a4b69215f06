/*
 * Builds a single clickable TextView for use as a header item. Builder creates it, centres its
 * text and prepares wrap-content LinearLayout params. The setters write straight into the
 * TextView, except setMargins, which only changes the pending params. build attaches those params
 * and returns the view, and clicks go to the listener set by setViewClick.
 */
package com.calsatec.chat.itemholder.itemView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatec.notification.utils.IMThemeUtil;

public class ItemHeaderSimpleView implements IBaseItemView {

    private View mView;
    private TextView mTextView;
    private OnItemHeaderSimpleViewClickListener mListener;

    @Override
    public View getView() {
        return mView;
    }

    public void setListener(OnItemHeaderSimpleViewClickListener listener) {
        mListener = listener;
    }

    public interface OnItemHeaderSimpleViewClickListener {
        void onViewClick(View v);
    }

    public static class Builder {

        Context context;
        ItemHeaderSimpleView header;
        /**
         * Held until build, so margins set at any point before build are applied together.
         */
        LinearLayout.LayoutParams params;

        public Builder(Context context) {
            this.context = context;
            header = new ItemHeaderSimpleView(context);
            header.mTextView.setGravity(Gravity.CENTER);
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * Loads the drawable and tints it with the current theme colour; the two-argument overload
         * tints with the given colour string instead.
         */
        public Builder setResource(int resourceId) {
            header.mTextView.setBackground(IMThemeUtil.getDrawableWithThemeColor(context.getResources().getDrawable(resourceId)));
            return this;
        }

        public Builder setResource(int resourceId, String defColor) {
            header.mTextView.setBackground(IMThemeUtil.getDrawableWithColor(context.getResources().getDrawable(resourceId), defColor));
            return this;
        }

        public Builder setText(int resId){
            header.mTextView.setText(resId);
            return this;
        }

        public Builder setTextColor(int resId){
            header.mTextView.setTextColor(resId);
            return this;
        }

        /**
         * Width and height are in pixels and fix the TextView's size instead of letting it wrap
         * its content.
         */
        public Builder setWidth(int width){
            header.mTextView.setWidth(width);
            return this;
        }

        public Builder setHeight(int height){
            header.mTextView.setHeight(height);
            return this;
        }

        public Builder setVisibility(int visibility) {
            header.mTextView.setVisibility(visibility);
            return this;
        }

        public Builder setPadding(int left, int top, int right, int bottom) {
            header.mTextView.setPadding(left, top, right, bottom);
            return this;
        }

        public Builder setMargins(int left, int top, int right, int bottom) {
            params.setMargins(left, top, right, bottom);
            return this;
        }

        public Builder setViewClick(OnItemHeaderSimpleViewClickListener listener) {
            header.setListener(listener);
            return this;
        }

        public Builder setViewId(int id) {
            header.mTextView.setId(id);
            return this;
        }



        /**
         * Must be called last, because only here do the collected margins reach the view.
         */
        public View build() {
            header.mTextView.setLayoutParams(params);
            return header.getView();
        }

    }


    /**
     * The TextView is the whole view, so mView and mTextView refer to the same object.
     */
    private View createView(Context context) {
        mTextView = new TextView(context);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after build.
                if(mListener!=null){
                    mListener.onViewClick(v);
                }
            }
        });
        return mTextView;
    }


    private ItemHeaderSimpleView(Context context) {
        mView = createView(context);
    }


}
