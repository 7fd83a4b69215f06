/*
 * Backs the add/edit screen for one custom card field, where type 2 means editing an existing
 * field. getShowData pre-fills the name and value and shows the delete button only for type 2.
 * commitData only validates that both inputs are non-empty, and deleteCustomField asks the view
 * for a confirmation dialog. The constructor keeps only the view and type; it ignores
 * mustInputName and maxLength.
 */
package com.syvero.tcard.presenter;

import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.contract.CardCustomFieldContract;

import rx.subscriptions.CompositeSubscription;

public class CardCustomFieldPresenter implements CardCustomFieldContract.Presenter {

    private CardCustomFieldContract.View mView;
    private CompositeSubscription mSubscription;

    private int type;

    public CardCustomFieldPresenter(CardCustomFieldContract.View view, int type, boolean mustInputName, int maxLength) {
        mView = view;
        mSubscription = new CompositeSubscription();
        this.type = type;
    }

    @Override
    public void getShowData(String cardId, TNPCustomFieldBean customFieldBean) {

        // A null bean becomes an empty one, so the type-2 getters below are safe.
        if (customFieldBean == null) {
            customFieldBean = new TNPCustomFieldBean();
        }

        // 2: 编辑已有字段
        if (type == 2) {
            mView.showFieldValue(customFieldBean.getFieldValue());
            mView.showFieldName(customFieldBean.getFieldName());
        }
        //删除按钮
        mView.showDeleteButton(type == 2);
    }

    @Override
    public void commitData(String fieldName, String fieldValue) {
        // The name is checked before the value, so only one toast is shown. Valid input triggers
        // nothing further here.
        if (TextUtils.isEmpty(fieldName)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.field_name_no_none));
        } else if (TextUtils.isEmpty(fieldValue)) {
            mView.showToast(mView.getContext().getResources().getString(R.string.field_value_no_none));
        }

    }

    @Override
    public void deleteCustomField() {
        mView.showDeleteDialog();
    }

    @Override
    public void onDialogCancelClick() {
    }

    private void setResultAndFinish() {
    }



    /**
     * Drops the view and cancels any subscriptions; the field is nulled only when it was still
     * subscribed.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

}
