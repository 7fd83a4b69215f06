/*
 * A Builder collects optional back, close, title and right-button views into a HeaderController
 * bound to a caller's RelativeLayout. build applies them and returns a Header that wraps the
 * controller. With default styling the container is cleared and the views are placed in a new
 * bottom-aligned row, as tall as the container was at build time. With custom styling nothing is
 * added and the caller's own layout stays. Header methods then update those views in place, skip
 * any view the Builder never created, and can show, hide or grow the container.
 */
package com.syvero.customhomepage.base.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.util.DensityUtil;

public final class Header {

    HeaderController mController;

    protected Header(HeaderController hc) {
        mController = hc;
    }

    public RelativeLayout getView() {
        return mController.mContainer;
    }

    public void setTitle(CharSequence title) {
        if (mController.mTitleView != null) {
            mController.mTitleView.setText(title);
        }
    }

    public TextView getTitle() {
        // This returns null when the Builder set no title.
        return (mController.mTitleView != null) ? mController.mTitleView : null;
    }

    public void setRightBtnBackground(int resId) {
        if (mController.mRightButton != null) {
            mController.mRightButton.setBackgroundResource(resId);
        }
    }

    public void setRightBtnText(int resId) {
        if (mController.mRightButton != null) {
            mController.mRightButton.setText(resId);
        }
    }

    public void hideHeader() {
        // This hides the whole container, not just the inner row.
        mController.mContainer.setVisibility(View.GONE);
    }

    public void showHeader() {
        mController.mContainer.setVisibility(View.VISIBLE);
    }

    public void setRightBtnVisibility(int visibility) {
        if (mController.mRightButton != null) {
            mController.mRightButton.setVisibility(visibility);
        }
    }

    public void setPenetration(){
        // Each call adds the status bar height again, so two calls add it twice. The inner row
        // keeps the height copied at build time and sits at the bottom, which leaves the added
        // strip at the top.
        mController.mContainer.getLayoutParams().height+= DensityUtil.getStatusBarHeight(mController.context);
        mController.mContainer.requestLayout();
    }

    public static class Builder {
        HeaderController pHc;
        public Context mContext;

        public Builder(Context context, RelativeLayout container) {
            mContext = context;
            // There is one controller per Builder. Each setter below replaces the view it stores,
            // so for the right button whichever of setRightBtnBackground or setRightBtnText runs
            // last wins.
            pHc = new HeaderController(context);
            pHc.mContainer = container;
        }


        public Builder setBackView(View.OnClickListener listener) {
            ImageView backView = new ImageView(mContext);
            backView.setImageResource(R.drawable.hp_base_btn_back);
            backView.setOnClickListener(listener);
            int dimension = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_6);
            backView.setPadding(dimension, dimension, dimension, dimension);
            pHc.mBackView = backView;
            return this;
        }

        public Builder setCloseView(View.OnClickListener listener) {
            ImageView closeView = new ImageView(mContext);
            closeView.setImageResource(R.drawable.hp_base_btn_close);
            closeView.setOnClickListener(listener);
            pHc.mCloseView = closeView;
            return this;
        }

        public Builder setRightBtnBackground(int redId, View.OnClickListener listener) {
            TextView rightBtn = new TextView(mContext);
            rightBtn.setBackgroundResource(redId);
            rightBtn.setOnClickListener(listener);
            int dimension = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_6);
            rightBtn.setPadding(0, dimension, dimension, dimension);
            pHc.mRightButton = rightBtn;
            return this;
        }

        public Builder setRightBtnText(int redId, View.OnClickListener listener) {
            TextView rightBtn = new TextView(mContext);
            rightBtn.setTextColor(Color.WHITE);
            // The single-argument setTextSize uses scaled pixels, so this is 17sp, unlike the
            // title's explicit 19dp.
            rightBtn.setTextSize(17);
            rightBtn.setText(redId);
            rightBtn.setOnClickListener(listener);
            int dimension = mContext.getResources().getDimensionPixelOffset(R.dimen.hp_px_6);
            rightBtn.setPadding(0, dimension, dimension, dimension);
            pHc.mRightButton = rightBtn;
            return this;
        }


        public Builder setTitle(@StringRes int resId) {
            String title = mContext.getResources().getString(resId);
            return setTitle(title);
        }

        public Builder setTitle(String title) {
            TextView titleView = new TextView(mContext);
            titleView.setText(title);
            titleView.setTextColor(Color.parseColor("#FFFFFF"));
            titleView.setGravity(Gravity.CENTER);
            titleView.setSingleLine(true);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            // The title stays on one line, at most 12 ems wide, and any overflow is cut off with
            // an ellipsis at the end.
            titleView.setMaxEms(12);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            pHc.mTitleView = titleView;
            return this;
        }

        public Header build() {
            Header header = new Header(pHc);
            // build() is the same as build(false), the default layout.
            pHc.apply(false);
            return header;
        }

        public Header build(boolean useCustomStyle) {
            Header header = new Header(pHc);
            // Passing true returns a Header without adding any views to the container.
            pHc.apply(useCustomStyle);
            return header;
        }

    }

    private static class HeaderController {
        private RelativeLayout mContainer;
        private ImageView mBackView;
        private ImageView mCloseView;
        private TextView mTitleView;
        private TextView mRightButton;

        Context context;
        /**
         * This is set only by apply(false) and stays null with custom styling.
         */
        RelativeLayout relativeLayout;

        public HeaderController(Context context) {
            this.context = context;
        }

        public void apply(boolean useCustomStyle) {
            if (!useCustomStyle) {
                // This clears everything the container held, including views from an earlier build
                // on the same container.
                mContainer.removeAllViews();

                relativeLayout = new RelativeLayout(context);
                // The inner row copies the container's left and right padding but drops the
                // vertical padding.
                relativeLayout.setPadding(mContainer.getPaddingLeft(), 0, mContainer.getPaddingRight(), 0);

                // The row's height copies the container's current layout height, so later changes
                // to that height, such as setPenetration, do not resize the row.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mContainer.getLayoutParams().height);
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                if (mBackView != null) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    relativeLayout.addView(mBackView, lp);
                }
                if (mCloseView != null) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    // Both icons start at the left edge, so the hp_px_35 left margin places the
                    // close icon to the right of the back icon's start.
                    lp.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_35);
                    relativeLayout.addView(mCloseView, lp);
                }
                if (mTitleView != null) {
                    // The title has a fixed hp_px_200 width and is centered in the row regardless
                    // of the side views.
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelOffset(R.dimen.hp_px_200), ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    mTitleView.setGravity(Gravity.CENTER);
                    relativeLayout.addView(mTitleView, lp);
                }
                if (mRightButton != null) {
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    mRightButton.setGravity(Gravity.CENTER);
                    relativeLayout.addView(mRightButton, lp);
                }

                mContainer.addView(relativeLayout, rlp);
            }
        }
    }

}
