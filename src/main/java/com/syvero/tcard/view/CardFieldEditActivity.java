/*
 * Edits a single card field as one line of text. Intent extras supply the title, current content,
 * hint, position, length limit, entry type and interest tags. The header and content view read
 * these fields, so they rely on initDataFromFront having run first. The presenter is created with
 * the content view, fills the field through showFieldValue and showFieldHint when loadData runs,
 * and receives the trimmed text on the right button through saveData. It is released in onDestroy.
 */
package com.syvero.tcard.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;

import com.syvero.card.R;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.contract.CardFieldEditContract;
import com.syvero.tcard.presenter.CardFieldEditPresenter;
import com.syvero.tcard.utils.EditTextLengthFilter;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

public class CardFieldEditActivity extends BaseStyleTitleActivity implements CardFieldEditContract.View {

    private CardFieldEditContract.Presenter mPresenter;
    private EditTextWithDel etFieldValue;
    private String mPosition;
    private String mTitle;
    private String mContent;
    private String mHint;
    private int mLimit;
    private int type;
    private List<String> mInterestTagList;

    @Override
    public void onCreateHeader(NavigationBar container) {
        NavigationBuilder nb = new NavigationBuilder();
        nb.setType(3).setTitle(mTitle)
                .setRight(getString(R.string.ok))
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        SysUtils.dismissKeyBoard(CardFieldEditActivity.this);
                        // The position, entry type and tag list pass through unchanged from the
                        // extras; only the text comes from the screen.
                        mPresenter.saveData(mPosition, getFieldValue(), type, mInterestTagList);
                    }

                    @Override
                    public void onBackClick() {
                        SysUtils.dismissKeyBoard(CardFieldEditActivity.this);
                        onBackPressed();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                });
        container.init(nb);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras every field keeps its default: strings null, limit and type 0, so no
        // length filter is applied.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle b = getIntent().getExtras();
        mTitle = b.getString("title");
        type = b.getInt(CardConfigs.ENTER_TYPE);
        mContent = b.getString("content");
        mHint = b.getString("hint");
        mPosition = b.getString("position");
        mLimit = b.getInt("limit");
        mInterestTagList = b.getStringArrayList("interest_tag");
    }

    @Override
    public View onCreateContentView() {
        // The presenter is built here rather than in setPresenter, and initDataForActivity needs
        // it to exist before it calls loadData.
        mPresenter = new CardFieldEditPresenter(this);
        return initView(mLimit);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadData(mContent, mHint);
    }

    private View initView(int limit) {
        View contentView = View.inflate(this, R.layout.tcard_activity_card_edit_attri, null);
        etFieldValue = (EditTextWithDel) contentView.findViewById(R.id.attri_edit);
        // A limit of 0 means unlimited, which is also what getInt returns when the "limit" extra
        // is absent.
        if (limit != 0) {
            InputFilter[] filters = new InputFilter[1];
            // The message takes limit / 2 and limit as strings; with integer division a limit of
            // 20 gives "10" and "20", and 21 also gives "10".
            filters[0] = new EditTextLengthFilter(this, limit, String.format(getString(R.string.check_chinese_over_length_hint), (limit / 2) + "", limit + ""));
            // setFilters replaces the view's whole filter array, so this filter is the only one
            // set here.
            etFieldValue.setFilters(filters);
        }
        return contentView;
    }

    @Override
    public void showFieldHint(String hint) {
        etFieldValue.setHint(hint);
    }

    @Override
    public void showFieldValue(String content) {
        etFieldValue.setText(content);
    }

    private String getFieldValue() {
        // Surrounding spaces are dropped, so "  abc " is saved as "abc".
        return etFieldValue.getText().toString().trim();
    }

    /**
     * Left empty because the presenter is assigned directly in onCreateContentView.
     */
    @Override
    public void setPresenter(CardFieldEditContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroyPresenter();
        // Clearing the reference after onDestroyPresenter keeps this activity from calling a
        // released presenter.
        mPresenter = null;
        super.onDestroy();
    }

}
