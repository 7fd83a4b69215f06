/*
 * A numeric password field, capped at six characters, that calls a listener whenever its text
 * reaches exactly six.
 */
package com.syvero.toonauth.authentication.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 六位数字密码输入框: reports the password once all six digits are in.
 */
public class OAuthPwdInputView extends AppCompatEditText {

    private static final int LENGTH = 6;
    private onPasswordCompleteListener mListener;

    public OAuthPwdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A number keyboard with masked digits.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // setFilters replaces any filters given in XML. The length filter keeps the text at six
        // characters or fewer, so the check below uses == rather than >=.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This fires on every change that leaves six characters, for example after
                // deleting a digit and typing it again, or when setText is given six characters.
                // Nothing fires before a listener is set.
                if (s.length() == LENGTH && mListener != null) {
                    mListener.onComplete(s.toString());
                }
            }
        });
    }

    /**
     * Passing null stops the reports.
     */
    public void setOnCompleteListener(onPasswordCompleteListener listener) {
        mListener = listener;
    }

    public interface onPasswordCompleteListener {
        void onComplete(String content);
    }
}
