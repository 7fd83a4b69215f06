/*
 * Passes the layout-inflation constructor through to the parent ring view, so the widget works
 * from XML layouts.
 */
package base.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The turning ring of the loading dialog (the app's MoveRoundView).
 */
public class CSTAuthModuleMoveRoundView extends com.syvero.phoenix.basic.view.dialog.MoveRoundView {

    public CSTAuthModuleMoveRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
