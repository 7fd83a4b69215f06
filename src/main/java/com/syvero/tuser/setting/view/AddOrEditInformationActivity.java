/*
 * Lets the user create or edit one common-information entry, made of a title and a content text.
 * initDataFromFront reads an optional UserInformationInput from the "data" extra. A nonzero
 * commonId puts the page into edit mode, which picks the page title and is sent back with the
 * save. onCreateContentView builds the navigation bar and both fields and prefills them from the
 * entry. InfoTextWatcher recomputes isRightClick on each edit, and the right "finish" button sends
 * both trimmed texts to the presenter only while that flag is true.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.tnp.UserInformationInput;
import com.syvero.tuser.setting.contract.AddOrEditInformationContract;
import com.syvero.tuser.setting.presenter.AddOrEditInformationPresenter;
import com.syvero.tuser.setting.util.ChangeCursorUtils;
import com.syvero.tutils.ui.EditTextLengthFilter;

/**
 * 通用信息可编辑panel
 */
public class AddOrEditInformationActivity extends BaseTitleActivity implements AddOrEditInformationContract.View {

    /**
     * Set in onCreateContentView and released in onDestroy; setPresenter can replace it.
     */
    private AddOrEditInformationContract.Presenter mPresenter;
    private EditText etTitle, etContent;
    private UserInformationInput info;
    /**
     * 0 means a new entry; any other value is the id of the entry being edited.
     */
    private int informationId;
    /**
     * Gates the submit in onRightClick. InfoTextWatcher sets it true only while both fields are
     * non-empty, and the presenter can also set it through setRightBtnIsClick.
     */
    private boolean isRightClick;
    /**
     * Cached paint of the title field, fetched lazily on the first text change.
     */
    private TextPaint paint;
    private NavigationBar navigationBar;
    private String title;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (this.getIntent() != null && this.getIntent().getExtras() != null && this.getIntent().getExtras().get("data") != null) {
            info = (UserInformationInput) this.getIntent().getExtras().get("data");
            // A missing entry or a commonId of 0 leaves informationId at 0. For example, commonId
            // 7 gives 7 and the edit title, while commonId 0 gives the add title.
            informationId = (info != null && info.getCommonId() != 0) ? info.getCommonId() : 0;
        }
        // Reads informationId, so it must run after the extras are parsed above.
        title = getResources().getString(informationId == 0 ? R.string.add_common_information : R.string.edit_common_information);
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new AddOrEditInformationPresenter(this);
        View view = View.inflate(this, R.layout.activity_add_infor, null);
        navigationBar = view.findViewById(R.id.in_1);
        // The right button starts in the disabled colour; InfoTextWatcher switches it once both
        // fields contain text.
        navigationBar.init(new NavigationBuilder().setTitle(title)
                .setType(4)
                .setRightColorResName("navBar_titleDisableColor")
                .setRight(getResources().getString(R.string.finish))
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        if (isRightClick) {
                            String title = etTitle.getText().toString().trim();
                            String content = etContent.getText().toString().trim();
                            // informationId is passed unchanged, so 0 asks for a new entry and a
                            // nonzero id targets the existing one.
                            mPresenter.addCommonInformation(title, content, informationId);
                        }
                    }

                    @Override
                    public void onBackClick() {
                        AddOrEditInformationActivity.this.finish();
                    }

                    @Override
                    public void onTitleClick(String s) {
                    }
                }));
        etTitle = view.findViewById(R.id.et_title);
        etContent = view.findViewById(R.id.et_content);
        // EditTextLengthFilter is given limits of 30 for the title and 1000 for the content.
        etTitle.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 30, "")});
        etContent.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 1000, "")});
        // The watchers are attached before the prefill below. So setText on an existing entry
        // already fires afterTextChanged, which enables the finish button when both stored texts
        // are non-empty.
        etTitle.addTextChangedListener(new InfoTextWatcher());
        etContent.addTextChangedListener(new InfoTextWatcher());
        if (info != null) {
            if (!TextUtils.isEmpty(info.getCommonTitle())) {
                etTitle.setText(info.getCommonTitle());
                // Places the cursor after the prefilled title.
                etTitle.setSelection(etTitle.getText().length());
            }
            if (!TextUtils.isEmpty(info.getCommonContent())) {
                etContent.setText(info.getCommonContent());
            }
        }
        ChangeCursorUtils.setCursorDrawableColor(this, etTitle);
        ChangeCursorUtils.setCursorDrawableColor(this, etContent);
        return view;
    }

    @Override
    public void setRightBtnIsClick(boolean is) {
        // Changes only the flag that gates onRightClick; the button colour stays as
        // InfoTextWatcher last set it.
        isRightClick = is;
    }


    @Override
    public void setPresenter(AddOrEditInformationContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    public class InfoTextWatcher implements TextWatcher {

        private InfoTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are checked on every change, whichever one triggered it, because the
            // same watcher class serves both.
            isRightClick = etTitle.getText().toString().length() > 0 &&
                    etContent.getText().toString().length() > 0;
            navigationBar.refreshRightColorName(isRightClick ? "navBar_rightTitleColor" : "navBar_titleDisableColor");
            if (paint == null) {
                paint = etTitle.getPaint();
            }
            // The title is drawn in fake bold while it holds any text and in normal weight once it
            // is emptied.
            paint.setFakeBoldText(etTitle.getText().toString().length() > 0);
        }
    }

}
