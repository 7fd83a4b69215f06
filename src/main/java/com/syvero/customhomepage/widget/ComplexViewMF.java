package com.syvero.customhomepage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gongwen.marqueen.MarqueeFactory;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.ScrollContentBean;

/**
 * One flipping line of scroll content: its title.
 */
public class ComplexViewMF extends MarqueeFactory<RelativeLayout, ScrollContentBean> {

    private final LayoutInflater inflater;

    public ComplexViewMF(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RelativeLayout generateMarqueeItemView(ScrollContentBean data) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.hp_adapter_item_typei_complex_singleline_view, null);
        TextView title = (TextView) view.findViewById(R.id.title_top);
        title.setText(data == null ? "" : data.getTitle());
        view.findViewById(R.id.tv_tag).setVisibility(android.view.View.GONE);
        return view;
    }
}
