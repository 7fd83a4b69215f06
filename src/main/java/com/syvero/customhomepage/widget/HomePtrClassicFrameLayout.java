/*
 * Pull-to-refresh frame that installs its own HomePtrClassicHeader in every constructor. The
 * header serves as the header view and is also registered as a UI handler, so it receives
 * pull-state callbacks. The listener setters forward to that header.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class HomePtrClassicFrameLayout extends PtrFrameLayout {

    private HomePtrClassicHeader mPtrClassicHeader;

    public HomePtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public HomePtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomePtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Both steps are needed: setHeaderView only places the view, while addPtrUIHandler is what
     * delivers refresh state changes to it.
     */
    private void initViews() {
        mPtrClassicHeader = new HomePtrClassicHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    /**
     * Returns the single header created during construction.
     */
    public HomePtrClassicHeader getHeader() {
        return mPtrClassicHeader;
    }

    public void setUiChangeListener(HomePtrClassicHeader.onUIChangeListener uiChangeListener) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setUiChangeListener(uiChangeListener);
        }
    }

    public void setStatusListener(HomePtrClassicHeader.onStatusListener statusListener) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setStatusListener(statusListener);
        }
    }
}
