/*
 * Passes no description map and no colours, so rows show plain text in the default colour;
 * selectItem is passed on as type.
 */
package com.syvero.tcardcommon.view.dialog.adapter;

import android.content.Context;

import java.util.List;

/**
 * Rows of the operation dialog with divider lines: plain item texts.
 */
public class DialogBasestyle1Adapter extends DialogBaseAdapter {

    public DialogBasestyle1Adapter(Context context, List<String> list, int selectItem) {
        super(context, list, null, null, selectItem);
    }
}
