/*
 * Declares adapter-side access to the last focused input, the last text row's input, and a content
 * refresh.
 */
package com.syvero.content.business.editor.adapter;

import android.widget.EditText;

public interface IRichEditorDataAdapter {
    
    public EditText getLastFocusView();
    
    public EditText getLastLineEdtView();
    
    void notifyContentChange();
    
}
