/*
 * Editor-recommended variant of the comment item that reuses the parent's layout, data binding and
 * events. Once the parent has found its views, it shows an extra editor line and shrinks the top
 * view's height. It also replaces the author display with a hidden avatar and a fixed editor
 * title.
 */
package com.syvero.content.topline.comment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.topline.R;

/**
 * 用来作为编辑推荐的 views
 * com.syvero.content.topline.comment.view.TopCommentByEditorView
 */
public class TopCommentByEditorView extends TopCommentBinderView {

    /**
     * Assigned in findView during the super constructor, so it must keep no initializer.
     */
    private View v_top_comment_editor_line;

    public TopCommentByEditorView(@NonNull Context context) {
        this(context, null);
    }

    public TopCommentByEditorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCommentByEditorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findView() {
        super.findView();
        v_top_comment_editor_line = findViewById(R.id.v_top_comment_editor_line);
        if (v_top_comment_editor_line != null) {
            v_top_comment_editor_line.setVisibility(View.VISIBLE);
        }
        if (top_comment_temp != null) {
            ViewGroup.LayoutParams layoutParams = top_comment_temp.getLayoutParams();
            // The view's existing layout params are reused (present because it was inflated into a
            // parent), with height from dimen_0_3 passed through ScreenUtils.dp2px.
            layoutParams.height = ScreenUtils.dp2px(getResources().getDimension(R.dimen.dimen_0_3));
            top_comment_temp.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void displayAuthor(AuthorBean authorBean) {
        if (iv_top_comment_binder_avatar != null) {
            iv_top_comment_binder_avatar.setVisibility(View.INVISIBLE);
        }
        if (tv_top_comment_binder_title != null) {
            tv_top_comment_binder_title.setTextColor(getResources().getColor(R.color.top_comment_editor_title));
            tv_top_comment_binder_title.setText(getResources().getString(R.string.string_level_comment_editor));
        }
    }
}
