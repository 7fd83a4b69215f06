/*
 * Shows a clear icon in the right compound-drawable slot only while the field has focus and holds
 * text. A TextWatcher and a focus listener both recompute this, and onTouchEvent treats a release
 * over the icon's area as a request to clear. The other three compound drawables are kept each
 * time the slot changes.
 */
package com.syvero.tuser.common.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.syvero.tuser.R;

/**
 * Input field with a delete mark at its end while it has focus and text; tapping the mark
 * clears the field.
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable mDelDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mDelDrawable = ContextCompat.getDrawable(context, R.drawable.tuser_edit_delete);
        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with the drawable's current bounds.
        mDelDrawable.setBounds(0, 0, mDelDrawable.getIntrinsicWidth(), mDelDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDelVisible(hasFocus() && s.length() > 0);
            }
        });
        // This replaces any focus listener set earlier, and a later setOnFocusChangeListener would
        // stop the icon from following focus.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                setDelVisible(hasFocus && length() > 0);
            }
        });
    }

    private void setDelVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mDelDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Hit zone is x beyond width minus right padding minus icon width; for example width 600,
        // padding 20 and icon 48 give x > 532. Returning true keeps the field's own release
        // handling from running.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mDelDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
