/*
 * Gets the clicked row's view and its adapter position.
 */
package com.syvero.forum.listener;

import android.view.View;

/**
 * Click on a row of a recycler list.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
