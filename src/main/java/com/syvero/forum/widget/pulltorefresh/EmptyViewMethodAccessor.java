/*
 * Two entry points for attaching the view shown when content is empty.
 */
package com.syvero.forum.widget.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {

    void setEmptyView(View emptyView);
    
    void setEmptyViewInternal(View emptyView);

}
