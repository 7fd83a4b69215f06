/*
 * Callback that receives the clicked card view and the sub-category item bound to it.
 */
package com.syvero.content.topline.topline.special;

import android.view.View;

import com.syvero.content.topline.topline.bean.SpecialSubCategoryItem;

public interface OnSpecialCardClickListener {

    void onClick(View v, SpecialSubCategoryItem item);
}
