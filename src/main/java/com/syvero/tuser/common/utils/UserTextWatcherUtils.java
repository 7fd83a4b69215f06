/*
 * Adapts Android's three-step TextWatcher to a one-method listener. The before and on-change steps
 * are left empty, and after every edit only the new length is passed on.
 */
package com.syvero.tuser.common.utils;

import android.text.Editable;
import android.text.TextWatcher;

import com.syvero.tuser.common.listener.UserTextWatcherLister;

/**
 * TextWatcher that reports the new text length to a UserTextWatcherLister.
 */
public class UserTextWatcherUtils implements TextWatcher {

    private final UserTextWatcherLister mListener;

    public UserTextWatcherUtils(UserTextWatcherLister listener) {
        mListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null listener is allowed, and edits are then ignored. Example: adding one char to "ab"
        // reports 3.
        if (mListener != null) {
            mListener.afterTextChanged(s.length());
        }
    }
}
