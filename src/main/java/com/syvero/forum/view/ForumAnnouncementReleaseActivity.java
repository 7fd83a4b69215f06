/*
 * Form for composing a new announcement from a title and a content field. onCreateContentView
 * reads the two feed ids from the intent and builds the presenter. The header's finish button
 * passes the trimmed title and content to that presenter. Input filters cap the title at 40 and
 * the content at 1000 as measured by EditTextLengthFilter. One shared text watcher enables the
 * finish button only while both fields hold text. Going back with any text typed shows a dialog
 * from OpenForumAssist instead of leaving.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvero.content.business.util.CursorColorUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.contract.ForumAnnouncementReleaseContract;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.presenter.ForumAnnouncementReleasePresenter;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;

public class ForumAnnouncementReleaseActivity extends ContentTitleActivity implements ForumAnnouncementReleaseContract.View {
    private EditText etTitle;
    private EditText etContext;
    private TextView tvContentLimit;
    private ForumAnnouncementReleaseContract.Presenter mPresenter;
    /**
     * Kept as a field, while the visitor feed id lives only as a local in onCreateContentView.
     */
    private String mForumFeedId;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView)
                .setMiddleTitle(getString(R.string.announcement_released))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .setRightButton(R.string.finish, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is enabled on untrimmed length, so a field holding only
                        // spaces still allows the tap but reaches the presenter as an empty
                        // string.
                        String title = getInputTitle();
                        String content = getInputContent();
                        mPresenter.rightButtonClick(title, content);
                    }
                });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        String mCardFeedId = getIntent().getStringExtra("visitFeedId");
        mForumFeedId = getIntent().getStringExtra("beVisitFeedId");
        mPresenter = new ForumAnnouncementReleasePresenter(this, mCardFeedId, mForumFeedId);
        return initView();
    }


    @Override
    public void onBackPressed() {
        // The header back button also comes through here, so both ways out get the same
        // unsaved-text check; leaving directly is allowed only when both fields are empty.
        if (TextUtils.isEmpty(etTitle.getText()) && TextUtils.isEmpty(etContext.getText())) {
            super.onBackPressed();
        } else {
            OpenForumAssist forumAssist = new OpenForumAssist();
            forumAssist.showDialogAnnouncement(this);
        }
    }

    private View initView() {
        ScrollView mRootView = (ScrollView) View.inflate(getContext(), R.layout.activity_forum_announcement_release, null);
        mRootView.setVerticalScrollBarEnabled(false);
        etTitle = (EditText) mRootView.findViewById(R.id.show_released_name_edit);
        etContext = (EditText) mRootView.findViewById(R.id.show_released_content_edit);
        CursorColorUtils.setCursorColor(etTitle, ThemeConfigUtil.getColor("com_cursorColor"));
        CursorColorUtils.setCursorColor(etContext, ThemeConfigUtil.getColor("com_cursorColor"));
        tvContentLimit = (TextView) mRootView.findViewById(R.id.show_released_content_limit);
        // Starts the finish button disabled before anything is typed. This needs the header to
        // exist already, and nothing happens if it has no right button.
        changePublishBt(false);
        return mRootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // setFilters replaces any filters set in the layout, leaving only this 40-unit limit on
        // the title; its length callback is empty.
        etTitle.setFilters(new InputFilter[]{
                new EditTextLengthFilter(getContext(), 40, getResources().getString(R.string.forum_announce_publish_title),
                        new EditTextLengthFilter.EditTextLengthChangeListener() {
                            @Override
                            public void currentLength(int currentLength) {

                            }
                        })});
        // The content filter caps input at 1000 and is also given tvContentLimit; its own length
        // callback is empty.
        etContext.setFilters(new InputFilter[]{
                new EditTextLengthFilter(getContext(), 1000, getResources().getString(R.string.forum_announce_publish_prompt_content), tvContentLimit,
                        new EditTextLengthFilter.EditTextLengthChangeListener() {

                            @Override
                            public void currentLength(int currentLength) {
                            }
                        })});
        // One watcher is attached to both fields and re-checks both on every change, so editing
        // either field updates the button.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Raw lengths are used, so whitespace counts as content here; title "a" with
                // content " " enables the button.
                if (etTitle.getText().length() > 0 && etContext.getText().length() > 0) {
                    changePublishBt(true);
                } else {
                    changePublishBt(false);
                }

            }
        };
        etTitle.addTextChangedListener(textWatcher);
        etContext.addTextChangedListener(textWatcher);
    }

    /**
     * true makes the header's right button enabled with the has-content colour; false makes it
     * disabled with the no-content colour.
     */
    private void changePublishBt(boolean isChange) {
        TextView rightBt = getHeader().getRightButton();
        if (rightBt != null) {
            if (isChange) {
                rightBt.setTextColor(ContextCompat.getColor(this, R.color.forum_announce_has_content));
                rightBt.setEnabled(true);
            } else {
                rightBt.setTextColor(ContextCompat.getColor(this, R.color.forum_announce_no_content));
                rightBt.setEnabled(false);
            }
        }
    }

    private String getInputTitle() {
        return etTitle.getText().toString().trim();
    }

    private String getInputContent() {
        return etContext.getText().toString().trim();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and the field cleared, so any use of mPresenter after destroy
        // would fail.
        mPresenter.onDestroyPresenter();
        mPresenter = null;

    }
}
