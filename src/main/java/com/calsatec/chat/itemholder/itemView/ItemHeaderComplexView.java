/*
 * Builds a clickable header with an avatar icon, a badge and an arrow that rotates between 0 and
 * 180 degrees to show the expand state. Builder creates the header through the private
 * constructor, which inflates the layout and binds children; its setters then change those
 * children before build returns the root. Root clicks go to the listener set by setViewClick.
 * Rotation comes from a lazily created RotateHelper, whose animator calls back into
 * onAnimationUpdate.
 */
package com.calsatec.chat.itemholder.itemView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.calsatec.module.MessageModel;

public class ItemHeaderComplexView implements IBaseItemView, ValueAnimator.AnimatorUpdateListener {

    private View mView;
    private ImageView mIcon;
    private ShapeImageView mBadge;
    private ImageView mArrow;
    private OnItemHeaderComplexViewClickListener mListener;

    private RotateHelper mRotateHelper;

    @Override
    public View getView() {
        return mView;
    }

    /**
     * Creates the helper on first use, with this header as its update listener, so later calls
     * reuse the same animator and continue from its current position.
     */
    private void setExpand(boolean  isExpand) {
        if (mRotateHelper == null) {
            mRotateHelper = new RotateHelper(this);
        }
        mRotateHelper.rotate(isExpand);
    }


    public void setListener(OnItemHeaderComplexViewClickListener listener) {
        mListener = listener;
    }

    public interface OnItemHeaderComplexViewClickListener {
        void onViewClick(View v);
    }

    public static class Builder {

        Context context;
        ItemHeaderComplexView header;

        public Builder(Context context) {
            this.context = context;
            header = new ItemHeaderComplexView(context);
        }

        public Builder setResource(Drawable resource) {
            header.mIcon.setImageDrawable(resource);
            return this;
        }

        public Builder setArrow(Drawable drawable){
            header.mArrow.setImageDrawable(drawable);
            return this;
        }

        public Builder setImageUrl(String url) {
            MessageModel.getInstance().showAvatar(url, 4, header.mIcon);
            return this;
        }

        public Builder setBadgeVisibility(int visibility) {
            header.mBadge.setVisibility(visibility);
            return this;
        }

        public Builder setViewClick(OnItemHeaderComplexViewClickListener listener) {
            header.setListener(listener);
            return this;
        }
        /**
         * Returns void instead of the builder, so it cannot be chained; it acts on the header
         * immediately, even before build.
         */
        public void setExpand(boolean  isExpand){
            header.setExpand(isExpand);
        }


        public View build() {
            return header.getView();
        }

    }


    private View createView(Context context) {
        // Inflating with no parent drops the root's layout attributes, so the container the view
        // is added to supplies its layout params.
        mView = LayoutInflater.from(context).inflate(R.layout.item_header_complex, null);
        mIcon = mView.findViewById(R.id.item_header_avatar);
        mBadge = mView.findViewById(R.id.item_header_badge);
        mBadge.changeShapeType(1);
        mArrow = mView.findViewById(R.id.item_header_arrow);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onViewClick(v);
                }
            }
        });

        return mView;
    }


    private ItemHeaderComplexView(Context context) {
        mView = createView(context);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Rotation is applied only while the arrow is visible; a hidden arrow keeps its last
        // angle.
        if (mArrow != null && mArrow.getVisibility() == View.VISIBLE) {
            mArrow.setRotation((float) animation.getAnimatedValue());
        }
    }

    private static class RotateHelper {
        private ValueAnimator animator;

        RotateHelper(ValueAnimator.AnimatorUpdateListener listener) {
            // One animator covers the whole 0 to 180 degree sweep in 100 ms; forward and backward
            // runs both use it.
            animator = ValueAnimator.ofFloat(0, 180);
            animator.setDuration(100);
            animator.addUpdateListener(listener);
        }

        /**
         * True starts a forward sweep from 0 when idle, or reverses a running sweep. False always
         * reverses: after a finished expand it plays 180 back to 0, and mid-sweep it turns around
         * from the current angle.
         */
        void rotate(boolean isReverse) {
            if (isReverse) {
                if (animator.isRunning()) {
                    animator.reverse();
                } else {
                    animator.start();
                }
            } else{
                animator.reverse();
            }
        }
    }

}
