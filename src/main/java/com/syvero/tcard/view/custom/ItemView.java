/*
 * Sets the lifecycle each field row follows: inflate runs once to build and attach the row,
 * invalidate refreshes it whenever its data changes, and editable toggles editing and the divider.
 * Subclasses supply the layout and view ids and fill in the hooks. The four view fields are shared
 * with them and stay null until inflate.
 */
package com.syvero.tcard.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.tcard.bean.net.TNPGetVCardInfo;

import java.util.List;

/**
 * One row of the card's field list: a name view and a value view from the row's layout, built
 * from the field's config and added to the list.
 */
public abstract class ItemView {

    protected View mContentView;
    protected View mNameView;
    protected View mValueView;
    protected View mDivider;

    public void inflate(Activity context, LinearLayout parent, TNPGetVCardInfo bean, int index) {
        // initHook runs before anything is inflated, so a subclass can read the config while its
        // views do not exist yet.
        initHook(bean);
        mContentView = LayoutInflater.from(context).inflate(getItemViewLayoutRes(), parent, false);
        mNameView = mContentView.findViewById(getNameViewId());
        mValueView = mContentView.findViewById(getValueViewId());
        mDivider = mContentView.findViewById(getDividerId());
        initViewHook();
        // The row is attached before listeners and data are set, so the first invalidate works on
        // a view already in its parent.
        parent.addView(mContentView, getItemViewLayoutParams(context.getResources()));
        initListener(context, bean);
        invalidate(context, bean);
    }

    public void invalidate(Context context, TNPGetVCardInfo bean) {
        // Calls made before inflate do nothing, since there is no view to refresh.
        if (mContentView == null) {
            return;
        }
        // Visibility is recomputed on every refresh, so a row appears or vanishes as pillable's
        // answer changes.
        mContentView.setVisibility(pillable() ? View.VISIBLE : View.GONE);
        invalidateView(context, bean);
    }

    /**
     * The last row shows no divider below it.
     */
    public void editable(boolean ed, boolean lastItem) {
        // A layout may lack these ids, so a missing value view or divider is skipped.
        if (mValueView != null) {
            mValueView.setEnabled(ed);
        }
        if (mDivider != null) {
            mDivider.setVisibility(lastItem ? View.GONE : View.VISIBLE);
        }
    }

    public <T> void updateValueView(List<T> list) {
    }

    protected void initHook(TNPGetVCardInfo bean) {
    }

    protected void initViewHook() {
    }

    protected boolean pillable() {
        return true;
    }

    protected LinearLayout.LayoutParams getItemViewLayoutParams(Resources resources) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    protected void initListener(Context context, TNPGetVCardInfo bean) {
    }

    protected abstract void invalidateView(Context context, TNPGetVCardInfo bean);

    protected abstract int getDividerId();

    abstract int getValueViewId();

    abstract int getNameViewId();

    abstract int getItemViewLayoutRes();
}
