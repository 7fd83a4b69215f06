/*
 * Shows one category label as a list row: the constructor finds the text view once, and each
 * convert call writes the given string into it.
 */
package com.syvero.search.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;

public class CategoryHolder extends RecyclerView.ViewHolder {
    private TextView categoryTv;
    public CategoryHolder(View itemView) {
        super(itemView);
        categoryTv = (TextView) itemView.findViewById(R.id.tv_category);
    }

    public void convert(String category) {
        categoryTv.setText(category);
    }
}
