/*
 * Returns the chosen question and its index to the calling Activity in a result Intent, then
 * closes the screen with a slide-out animation. The stored view is only kept and cleared. The
 * selection path works on the Activity passed in.
 */
package com.syvero.tuser.setting.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tuser.R;
import com.syvero.tuser.common.tnp.AllQuestionsOutput;
import com.syvero.tuser.setting.contract.SelectQuestionContract;

public class SelectQuestionPresenter implements SelectQuestionContract.Presenter {
    private SelectQuestionContract.View mView;

    public SelectQuestionPresenter(SelectQuestionContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onItemClickSelectQuestion(Activity activity, AllQuestionsOutput selectQuestion, int selectQuestionIndex) {
        Intent intent = new Intent();
        intent.putExtra("selectQuestion", selectQuestion);
        intent.putExtra("select_question_index", selectQuestionIndex);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onDestroyPresenter() {
        if (mView != null) {
            mView = null;
        }
    }
}
