/*
 * Passes the layout-inflation constructor through to the parent loading-page view, so the widget
 * works from XML.
 */
package base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The loading picture of an empty page (the user module's LoadingPageView).
 */
public class CSTAuthModuleLoadingPageView extends com.syvero.tuser.common.base.view.LoadingPageView {

    public CSTAuthModuleLoadingPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
