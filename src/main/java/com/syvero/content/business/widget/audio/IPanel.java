/*
 * Contract for a panel that hands its content view to whatever displays it.
 */
package com.syvero.content.business.widget.audio;

import android.view.View;

public interface IPanel {
    public View obtainView();
}
