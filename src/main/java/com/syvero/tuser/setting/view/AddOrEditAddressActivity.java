/*
 * Screen for creating a new common address or editing one passed in the intent, with a title field
 * and a location text set through the presenter. initDataFromFront decides the mode,
 * onCreateContentView builds the views and navigation bar, and initDataForActivity prefills the
 * fields in edit mode. A shared isRightClick flag, recomputed by text watchers on both fields,
 * enables the finish button. Tapping that button sends the trimmed title to the presenter as
 * either an add or an edit.
 */
package com.syvero.tuser.setting.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.BaseTitleActivity;
import com.syvero.tuser.common.tnp.UserAddressInput;
import com.syvero.tuser.setting.contract.AddOrEditAddressContract;
import com.syvero.tuser.setting.presenter.AddOrEditAddressPresenter;
import com.syvero.tuser.setting.util.ChangeCursorUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;

public class AddOrEditAddressActivity extends BaseTitleActivity implements View.OnClickListener, AddOrEditAddressContract.View {

    /**
     * True only while both the title and the location text are non-empty; AddressTextWatcher keeps
     * it current, and it is checked before saving.
     */
    private boolean isRightClick;
    private EditText etTitle;
    private TextView tvLocation;
    private NavigationBar navigationBar;
    protected ImageView ivMapLocation;
    private UserAddressInput input;
    private AddOrEditAddressContract.Presenter mPresenter;
    private String mTitle;
    private TextPaint paint;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no intent or no extras, neither branch runs, so input stays null, which means add
        // mode, and mTitle stays null. mTitle is then read by the navigation bar builder in
        // onCreateContentView.
        if (getIntent() != null && getIntent().getExtras() != null) {
            input = (UserAddressInput) getIntent().getExtras().get("data");
            if (input != null) {
                mTitle = getResources().getString(R.string.edit_common_address);
            } else {
                mTitle = getResources().getString(R.string.add_common_address);
            }
        }
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new AddOrEditAddressPresenter(this);
        View v = View.inflate(this, R.layout.activity_add_address, null);
        navigationBar = v.findViewById(R.id.in_1);
        // The right-side finish label starts in the disabled color; the watcher switches its color
        // as the fields fill.
        navigationBar.init(new NavigationBuilder().setTitle(mTitle)
                .setType(4)
                .setRightColorResName("navBar_titleDisableColor")
                .setRight(getResources().getString(R.string.finish))
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onRightClick() {
                        String title = etTitle.getText().toString().trim();
                        // Taps while the button shows the disabled color are ignored; input
                        // decides between adding a new address and editing the one passed in.
                        if (isRightClick) {
                            if (input == null) {
                                mPresenter.addAddress(AddOrEditAddressActivity.this, title);
                            } else {
                                mPresenter.editAddress(AddOrEditAddressActivity.this, input, title);
                            }
                        }
                    }

                    @Override
                    public void onBackClick() {
                        finish();
                    }

                    @Override
                    public void onTitleClick(String currentTitle) {

                    }
                }));
        etTitle = v.findViewById(R.id.et_address_title);
        tvLocation = v.findViewById(R.id.tv_address_content);
        ivMapLocation = v.findViewById(R.id.iv_add_address);
        ivMapLocation.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("icon_add_address", "mainColor"));
        // Title length is bounded by EditTextLengthFilter, with 30 as its limit argument.
        etTitle.setFilters(new InputFilter[]{new EditTextLengthFilter(this, 30, "")});
        // Each field gets its own watcher instance, but both recompute the same flag from both
        // fields, so editing either field refreshes the button.
        etTitle.addTextChangedListener(new AddressTextWatcher());
        tvLocation.addTextChangedListener(new AddressTextWatcher());
        ivMapLocation.setOnClickListener(this);
        ChangeCursorUtils.setCursorDrawableColor(this, etTitle);
        return v;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        if (input != null) {
            if (!TextUtils.isEmpty(input.getName())) {
                etTitle.setText(input.getName());
                // Moves the caret to the end of the prefilled name. Setting text here fires the
                // watchers, so an address with both a name and a location opens with the finish
                // button enabled.
                etTitle.setSelection(etTitle.length());
            }
            if (!TextUtils.isEmpty(input.getAddress()))
                tvLocation.setText(input.getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the presenter after the superclass has handled it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updatePositionContent(String content) {
        // Setting the location fires the watcher, so the finish button's state follows the new
        // content.
        tvLocation.setText(content);
    }

    @Override
    public void setRightBtnIsClick(boolean isClick) {
    }

    @Override
    public void setPresenter(AddOrEditAddressContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_add_address) {
            // Only the map icon's id is handled here.
            mPresenter.enterLocationMapActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    public class AddressTextWatcher implements TextWatcher {

        /**
         * The constructor is private, so only the enclosing activity creates watchers.
         */
        private AddressTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Example: a title of Home with an empty location gives false and the disabled color;
            // once the location is filled, both are non-empty and the right title color is used.
            isRightClick = (etTitle.getText().toString().length() > 0)
                    && (tvLocation.getText().toString().length() > 0);
            navigationBar.refreshRightColorName(isRightClick ?
                    "navBar_rightTitleColor" : "navBar_titleDisableColor");

            // The title field's paint is fetched once and reused; bold is faked only while the
            // title has text, so the hint stays regular.
            if (paint == null) {
                paint = etTitle.getPaint();
            }
            paint.setFakeBoldText(etTitle.getText().toString().length() > 0);
        }
    }
}
