/*
 * Base adapter for alphabetical contact lists that installs a header layout and, when headers are
 * on, shows a letter heading only on the first row of each letter group. Binding hides the four
 * tagged divider lines, then compares each row's section letter with the previous row's through
 * the section indexer.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;

import java.util.List;

public abstract class ChatClassifyBaseAdapter<T> extends ClassifyBaseAdapter<T> {


    public ChatClassifyBaseAdapter(Context context, List datas) {
        super(context, datas);
        setHeadLayout(R.layout.view_contact_item_header);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Views are found by tag, so a row layout lacking a tag simply skips that step.
        if (isShowHeader) {
            TextView header = (TextView) holder.getConvertView().findViewWithTag("header");
            View topLongLine = holder.getConvertView().findViewWithTag("topLongLine");
            View normalLine = holder.getConvertView().findViewWithTag("normalLine");
            View shortLine = holder.getConvertView().findViewWithTag("shortLine");
            View belowLongLine = holder.getConvertView().findViewWithTag("belowLongLine");
            if (normalLine != null) {
                normalLine.setVisibility(View.GONE);
            }
            if (shortLine != null) {
                shortLine.setVisibility(View.GONE);
            }
            if (belowLongLine != null) {
                belowLongLine.setVisibility(View.GONE);
            }
            if (topLongLine != null) {
                topLongLine.setVisibility(View.GONE);
            }
            ContactsSectionIndexer indexer = getSectionIndexer();
            if (indexer!=null && header!=null) {
                Object[] sections = indexer.getSections();
                if (sections !=null && sections.length!= 0) {
                    // The heading shows at position 0 and wherever the section letter changes. For
                    // example, rows with letters A, A, B get headings on rows 0 and 2.
                    String cur_letter = (String) sections[indexer.getSectionForPosition(position)];
                    if (position == 0) {
                        header.setText(cur_letter);
                        header.setVisibility(View.VISIBLE);
                    } else {
                        String last_letter = (String)sections[indexer.getSectionForPosition(position - 1)];
                        if(cur_letter.equals(last_letter)){
                            header.setVisibility(View.GONE);
                        }else {
                            header.setText(cur_letter);
                            header.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
