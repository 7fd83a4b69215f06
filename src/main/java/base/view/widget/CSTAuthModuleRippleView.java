/*
 * Passes the layout-inflation constructor through to the parent ripple view so layouts can declare
 * it.
 */
package base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The button of an empty page (the user module's RippleView).
 */
public class CSTAuthModuleRippleView extends com.syvero.tuser.common.base.view.RippleView {

    public CSTAuthModuleRippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
