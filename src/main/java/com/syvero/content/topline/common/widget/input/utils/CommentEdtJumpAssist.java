/*
 * Starts the comment input activity for a result. It picks the layout with or without a picture
 * button and passes the input data and an optional action in a bundle.
 */
package com.syvero.content.topline.common.widget.input.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.widget.input.bean.ActionBean;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;
import com.syvero.content.topline.R;
import com.syvero.content.topline.common.widget.input.TopLineCommentEdtActivity;

public class CommentEdtJumpAssist {

    /**
     * Callers may pass this as requestCode, but openCommentEdt uses whichever code it receives.
     */
    public static final int OPEN_COMMENT_INPUT_REQUESTCODE = 631;

    public static void openCommentEdt(Activity activity, boolean isPicUsable
            , ContentCommentInput contentCommentInput, ActionBean actionBean, int requestCode) {
        // Only the activity and the input are required; actionBean may be null and is passed on as
        // it is.
        if (activity == null || contentCommentInput == null) {
            return;
        }
        ScreenUtils.init(activity);
        Intent intent = new Intent(activity, TopLineCommentEdtActivity.class);
        Bundle bundle = new Bundle();

        // TopLineCommentEdtActivity reads this resource id back to decide which toolbar to
        // inflate.
        if (isPicUsable){
            bundle.putInt("contentCommentViewRes", R.layout.topline_comment_input_view);
        } else {
            bundle.putInt("contentCommentViewRes", R.layout.topline_comment_input_view_no_pic);
        }
        bundle.putSerializable("contentCommentInput", contentCommentInput);
        bundle.putSerializable("contentCommentInputAction", actionBean);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
        // Zero resources turn off the default enter and exit animations.
        activity.overridePendingTransition(0, 0);
    }
}
