/*
 * Hosts the comment input screen and inflates the toolbar layout whose resource id arrives in the
 * intent extras.
 */
package com.syvero.content.topline.common.widget.input;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.syvero.content.business.widget.input.view.BaseEventEdtActivity;
import com.syvero.content.business.widget.input.view.BaseInputToolbarView;
import com.syvero.content.topline.common.widget.input.view.TopLineInputToolbarView;

public class TopLineCommentEdtActivity extends BaseEventEdtActivity {

    private TopLineInputToolbarView mTopLineInputToolbarView;

    @Override
    public BaseInputToolbarView getContentView() {
        // The view is inflated lazily and only once. If the layout is not a
        // TopLineInputToolbarView, null is returned and the next call tries again.
        if (mTopLineInputToolbarView == null) {
            int resId = getResLayout();
            if (resId != 0) {
                // There is no parent and no attachment, so only the inflated view is kept.
                View view = LayoutInflater.from(TopLineCommentEdtActivity.this).inflate(resId, null, false);
                if (view != null && view instanceof TopLineInputToolbarView){
                    mTopLineInputToolbarView = (TopLineInputToolbarView)view;
                }
            }
        }
        return mTopLineInputToolbarView;
    }

    @Override
    public EditText getContentEditText() {
        // This stays null until getContentView has succeeded.
        return mTopLineInputToolbarView == null ? null : mTopLineInputToolbarView.getComment_edt();
    }

    private int getResLayout(){
        Intent intent = getIntent();
        // CommentEdtJumpAssist writes this key. A missing intent, missing extras or a missing key
        // all give 0, which means no layout.
        return intent == null || intent.getExtras() == null ? 0 : intent.getExtras().getInt("contentCommentViewRes", 0);
    }

}
