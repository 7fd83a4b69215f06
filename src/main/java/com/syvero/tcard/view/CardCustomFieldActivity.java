/*
 * Lets the user add, edit or delete one custom key/value field, and returns the outcome to the
 * calling screen through setResult instead of saving it. initDataFromFront reads the launch
 * extras. initDataForActivity then builds a presenter from them, and that presenter fills the two
 * inputs and controls the delete button through the show* callbacks. The finish button checks both
 * trimmed inputs and returns type, key, value and position. Delete clicks go to the presenter's
 * deleteCustomField. Confirming the dialog from showDeleteDialog returns type 3 with only the
 * position.
 */
package com.syvero.tcard.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.card.router.ViewModuleRouter;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.contract.CardCustomFieldContract;
import com.syvero.tcard.presenter.CardCustomFieldPresenter;
import com.syvero.tcard.utils.EditTextLengthFilter;
import com.syvero.tcardcommon.listener.DialogViewListener;
import com.syvero.tcardcommon.utils.ControlKeyBoard;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tuser.common.base.view.EditTextWithDel;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;

public class CardCustomFieldActivity extends BaseStyleTitleActivity implements View.OnClickListener, CardCustomFieldContract.View {
    private String mTitle;
    private String mFeedId;
    /**
     * Sent back as the result type on commit. A value of 1 makes the success toast say "added" and
     * any other value says "updated". It is 0 if the extra is absent.
     */
    private int mType;
    private boolean mIsSubmit;
    private EditTextWithDel etCustomFieldName;
    private EditTextWithDel etCustomFieldValue;
    private TextView tvDeleteCustomFiled;
    private CardCustomFieldContract.Presenter mPresenter;
    private TNPCustomFieldBean mCustomFieldBean;
    /**
     * Sent back unchanged in every result, both commit and delete, so the caller gets the same
     * index it passed in. It is 0 when the extra is missing.
     */
    private int mPosition;//自定义字段的位置，用来更新列表

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // If the intent or its extras are missing, the fields keep their defaults: null strings
        // and bean, 0 for type and position, false for the submit flag. These are passed to the
        // presenter as they are.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mTitle = bundle.getString("title");
                mType = bundle.getInt("type");
                mIsSubmit = bundle.getBoolean("isSubmit");
                mFeedId = bundle.getString("feedId");
                mCustomFieldBean = (TNPCustomFieldBean) bundle.getSerializable("data");
                mPosition = bundle.getInt("position");
            }
        }
    }

    @Override
    public void onCreateHeader(NavigationBar container) {
        NavigationBuilder builder = new NavigationBuilder();
        builder.setType(3)
                .setTitle(mTitle)
                .setRight(getString(R.string.finish))
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        hideKeyboard();
                        onBackPressed();

                    }

                    @Override
                    public void onTitleClick(String title) {

                    }

                    @Override
                    public void onRightClick() {
                        hideKeyboard();
                        onCommitClick();
                    }
                });
        container.init(builder);
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View view = View.inflate(this, R.layout.tcard_activity_custom_field, null);
        etCustomFieldName = (EditTextWithDel) view.findViewById(R.id.et_custom_field_name);
        etCustomFieldValue = (EditTextWithDel) view.findViewById(R.id.et_custom_field_value);
        tvDeleteCustomFiled = (TextView) view.findViewById(R.id.tv_delete);

        // The name is limited by an EditTextLengthFilter set to 8 and the value by one set to 20.
        // Each filter gets its own tip text, and the length rule lives in that filter class.
        InputFilter[] filterName = {new EditTextLengthFilter(getContext(), 8, getContext().getResources().getString(R.string.custom_field_name_tip))};
        etCustomFieldName.setFilters(filterName);

        InputFilter[] filterValue = {new EditTextLengthFilter(getContext(), 20, getContext().getResources().getString(R.string.custom_field_value_tip))};
        etCustomFieldValue.setFilters(filterValue);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // This needs mType, mIsSubmit, mPosition, mFeedId and mCustomFieldBean already read, and
        // the input views already created, because getShowData may call showFieldName,
        // showFieldValue or showDeleteButton back.
        mPresenter = new CardCustomFieldPresenter(this, mType, mIsSubmit, mPosition);
        mPresenter.getShowData(mFeedId, mCustomFieldBean);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvDeleteCustomFiled.setOnClickListener(this);
    }

    /**
     * The presenter is created and stored in initDataForActivity, so any value passed in here is
     * ignored.
     */
    @Override
    public void setPresenter(CardCustomFieldContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void updateCommitStatus(boolean isCanCommit) {

    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showTextViewPrompt(toast);
    }

    @Override
    public void showDeleteButton(boolean isShow) {
        tvDeleteCustomFiled.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFieldName(String fieldName) {
        etCustomFieldName.setText(fieldName);
    }

    @Override
    public void showFieldValue(String fieldValue) {
        etCustomFieldValue.setText(fieldValue);
    }

    @Override
    public void showDeleteDialog() {
        ViewModuleRouter vi = new ViewModuleRouter();
        // The left button, labelled with the delete text, calls deleteField. The right-button
        // callback does nothing.
        vi.dialogNoTitletTwoBtnHaveCallBack(this, getString(R.string.click_delete), getString(R.string.delete), getString(R.string.retain), new DialogViewListener() {
            @Override
            public void btnLeftCancel() {
                deleteField();
            }

            @Override
            public void btnRightConfirm() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is told to release first. The references are then dropped before the base
        // class tears down.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        mTitle = null;
        mFeedId = null;
        etCustomFieldName = null;
        etCustomFieldValue = null;
        tvDeleteCustomFiled = null;
        super.onDestroy();
    }

    /**
     * Clears focus from both inputs and hides the soft keyboard for each one. Back, commit and the
     * delete click all call this first.
     */
    private void hideKeyboard() {
        etCustomFieldName.clearFocus();
        ControlKeyBoard.hideKeyboard(getContext(), etCustomFieldName);

        etCustomFieldValue.clearFocus();
        ControlKeyBoard.hideKeyboard(getContext(), etCustomFieldValue);
    }

    /**
     * Empty name is checked before empty value, and both are trimmed. For example, a name of "  "
     * shows the field_name_no_none toast and the screen stays open.
     */
    private void onCommitClick() {
        if (TextUtils.isEmpty(getFieldName())) {
            showToast(getResources().getString(R.string.field_name_no_none));
        } else if (TextUtils.isEmpty(getFieldValue())) {
            showToast(getResources().getString(R.string.field_value_no_none));
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", mType);
            intent.putExtra("key", getFieldName());
            intent.putExtra("value", getFieldValue());
            intent.putExtra("position", mPosition);
            // The result is set before finish so the caller receives it. The toast is shown after
            // finish is called.
            setResult(RESULT_OK, intent);
            finish();
            showToast(mType == 1 ? getString(R.string.tcard_custom_field_add_success) : getString(R.string.tcard_custom_field_update_success));
        }
    }

    private String getFieldName() {
        return etCustomFieldName.getText().toString().trim();
    }

    private String getFieldValue() {
        return etCustomFieldValue.getText().toString().trim();
    }

    /**
     * The delete result holds only position and type 3, with no key or value extras.
     */
    private void deleteField() {
        Intent intent = new Intent();
        intent.putExtra("position", mPosition);
        intent.putExtra("type", 3);
        setResult(RESULT_OK, intent);
        finish();
        showToast(getString(R.string.tcard_custom_field_delete_success));
    }

    @Override
    public void onClick(View view) {
        hideKeyboard();
        // The delete label is the only view this listener is attached to.
        if (view.getId() == R.id.tv_delete) {
            mPresenter.deleteCustomField();
        }
    }
}
