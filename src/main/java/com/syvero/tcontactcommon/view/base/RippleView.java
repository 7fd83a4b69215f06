/*
 * Subclasses tuser's RippleView under this package with pass-through constructors, so the contact
 * pages' layouts can use it by this name.
 */
package com.syvero.tcontactcommon.view.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The clickable layout of the contact pages' empty view (tuser's RippleView).
 */
public class RippleView extends com.syvero.tuser.common.base.view.RippleView {

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
