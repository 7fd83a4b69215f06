/*
 * Source-retained IntDef that lets lint limit annotated ints to BaseFragment's RESULT_OK (-1) and
 * RESULT_CANCELED (0).
 */
package com.syvero.customhomepage.base.view;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.syvero.customhomepage.base.view.BaseFragment.RESULT_CANCELED;
import static com.syvero.customhomepage.base.view.BaseFragment.RESULT_OK;

@IntDef({RESULT_OK, RESULT_CANCELED})
@Retention(RetentionPolicy.SOURCE)
public @interface ResultCode {
}
