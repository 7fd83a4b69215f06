/*
 * Result slot holding a code and a Bundle, set by the fragment that was opened.
 */
package com.syvero.customhomepage.base.view;

import android.os.Bundle;

/**
 * What a stacked fragment hands back to the one that opened it.
 */
public class FragmentStackEntity {

    /**
     * Starts as BaseFragment.RESULT_CANCELED, so a fragment that never sets a code reports
     * cancelled.
     */
    private int resultCode = BaseFragment.RESULT_CANCELED;
    private Bundle result;

    public void setResultCode(@ResultCode int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResult(Bundle result) {
        this.result = result;
    }
}
