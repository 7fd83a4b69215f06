/*
 * Subclasses the base edit activity but returns null for both the toolbar content view and the
 * edit text, so it supplies neither.
 */
package com.syvero.content.business.widget.input;

import android.widget.EditText;

import com.syvero.content.business.widget.input.view.BaseEventEdtActivity;
import com.syvero.content.business.widget.input.view.BaseInputToolbarView;

public class ContentCommentEdtActivity extends BaseEventEdtActivity {

    @Override
    public BaseInputToolbarView getContentView() {
        return null;
    }

    @Override
    public EditText getContentEditText() {
        return null;
    }
}
