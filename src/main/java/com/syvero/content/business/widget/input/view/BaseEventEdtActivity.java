/*
 * Hosts a comment input bar at the bottom of an otherwise empty full-screen layout and returns the
 * user's comment to the caller. onCreate reads the ContentCommentInput from the intent and
 * finishes at once if it or the subclass's bar is missing. Otherwise it makes this activity the
 * bar's ClickBack, fills the bar and runs the requested ActionBean, in that order. Sending and
 * leaving both end in finishWith, which reads the comment back from the bar.
 */
package com.syvero.content.business.widget.input.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.widget.input.bean.ActionBean;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;
import com.syvero.content.business.widget.input.bean.InputIntentKey;

/**
 * The screen where a comment is written: it shows the input bar that getContentView gives with
 * the comment it was handed, does the action it was asked for, and hands the comment back:
 * RESULT_OK when the user sends it, RESULT_CANCELED (keeping the draft) when the user leaves.
 */
public abstract class BaseEventEdtActivity extends AppCompatActivity implements BaseInputToolbarView.ClickBack {

    private ContentCommentInput mInput;

    public abstract BaseInputToolbarView getContentView();

    public abstract EditText getContentEditText();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        // Taps on the empty area around the bar count as leaving, so they cancel and keep the
        // draft.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setContentView(root);
        Bundle extras = getIntent().getExtras();
        // Missing extras give a null input, which the check below turns into an immediate finish;
        // past that check, extras is known to be non-null.
        mInput = extras == null ? null : (ContentCommentInput) extras.getSerializable(InputIntentKey.CONTENT_COMMENT_INPUT);
        BaseInputToolbarView toolbar = getContentView();
        if (toolbar == null || mInput == null) {
            finish();
            return;
        }
        root.addView(toolbar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The ClickBack is set before initData and doAction, so the bar already has its listener
        // when the action runs.
        toolbar.setClickBack(this);
        toolbar.initData(mInput);
        toolbar.doAction((ActionBean) extras.getSerializable(InputIntentKey.CONTENT_COMMENT_INPUT_ACTION));
    }

    @Override
    public void clickPhoto(View v) {
    }

    @Override
    public void clickCommentImg(String imgPath) {
    }

    @Override
    public void clickDelImg() {
    }

    @Override
    public void clickSend(Editable text, String imgPath, AuthorBean authorBean) {
        finishWith(Activity.RESULT_OK);
    }

    @Override
    public void onBackPressed() {
        finishWith(Activity.RESULT_CANCELED);
    }

    private void finishWith(int resultCode) {
        Intent data = new Intent();
        // getContentView is called again here, so a subclass must return the same bar it returned
        // in onCreate, or the draft read back comes from another bar.
        ContentCommentInput input = getContentView().getmContentCommentInput();
        data.putExtra(InputIntentKey.CONTENT_COMMENT_INPUT, input);
        // the forum's topic detail reads the comment's text and picture under these keys
        data.putExtra("txt", input == null ? null : input.getmTxt());
        data.putExtra("path", input == null ? null : input.getmImgPath());
        setResult(resultCode, data);
        finish();
        // Zero for both animations makes the screen close without an exit transition.
        overridePendingTransition(0, 0);
    }
}
