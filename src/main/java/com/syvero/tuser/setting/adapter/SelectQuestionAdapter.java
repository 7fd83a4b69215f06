/*
 * Shows the content text of each question output, one row per item; setData replaces the whole
 * list through the base adapter's replaceList.
 */
package com.syvero.tuser.setting.adapter;

import android.content.Context;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;

import java.util.List;

public class SelectQuestionAdapter extends BaseRecyclerAdapter<AllQuestionsOutput> {

    public SelectQuestionAdapter(Context context, List<AllQuestionsOutput> selectQuestionBeans) {
        super(context, selectQuestionBeans);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_select_question;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        AllQuestionsOutput secretQuestionOutput = getItem(position);
        TextView selectQuestionName = holder.get(R.id.tv_select_question);

        // A null item leaves the text view as it was instead of throwing.
        if (null != secretQuestionOutput) {
            selectQuestionName.setText(secretQuestionOutput.getContent());
        }
    }

    public void setData(List<AllQuestionsOutput> selectQuestion) {
        super.replaceList(selectQuestion);
    }

    /**
     * Delegates to the base getItem with no change.
     */
    @Override
    public AllQuestionsOutput getItem(int position) {
        return super.getItem(position);
    }
}
