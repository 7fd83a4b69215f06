/*
 * Fills an avatar row from a TNPGetVCardInfo. The field name goes to the title view when present,
 * and the field value is loaded as an image URL through ToonImageLoader, falling back to a default
 * avatar when the value is empty. Clicks on the whole content view go to the listener given to the
 * constructor.
 */
package com.syvero.tcard.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.toon.imageloader.ToonImageLoader;

/**
 * The card's avatar row: the picture of the field's value; a click goes to the listener.
 */
public class CardImageItemView extends ItemView {

    private final int mStatus;
    private final android.view.View.OnClickListener mClickListener;

    public CardImageItemView(int status, android.view.View.OnClickListener clickListener) {
        mStatus = status;
        mClickListener = clickListener;
    }

    @Override
    protected void initListener(Context context, TNPGetVCardInfo bean) {
        // A null listener from the constructor leaves the row with no click handler.
        mContentView.setOnClickListener(mClickListener);
    }

    @Override
    protected void invalidateView(Context context, TNPGetVCardInfo bean) {
        // An empty name leaves whatever text the title view already had.
        if (!TextUtils.isEmpty(bean.getFieldName())) {
            ((TextView) mNameView).setText(bean.getFieldName());
        }
        // mValueView and mNameView are cast to ImageView and TextView, so the views they hold must
        // be of those types.
        ImageView avatar = (ImageView) mValueView;
        if (TextUtils.isEmpty(bean.getFieldValue())) {
            avatar.setImageResource(R.drawable.default_person_avatar);
        } else {
            ToonImageLoader.getInstance().displayImage(bean.getFieldValue(), avatar);
        }
    }

    @Override
    protected int getDividerId() {
        return R.id.divider;
    }

    @Override
    int getValueViewId() {
        return R.id.iv_avatar;
    }

    @Override
    int getNameViewId() {
        return R.id.tv_title;
    }

    @Override
    int getItemViewLayoutRes() {
        return R.layout.tcard_include_config_image;
    }
}
