/*
 * Validates one edited card field and returns it to the calling screen: loadData fills the view,
 * and saveData checks the input, then sets an OK result holding the trimmed value and the caller's
 * position and finishes the activity.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.tcard.contract.CardFieldEditContract;
import com.syvero.tcard.view.CardFieldEditActivity;

import java.util.List;

public class CardFieldEditPresenter implements CardFieldEditContract.Presenter {

    private CardFieldEditContract.View mView;

    public CardFieldEditPresenter(CardFieldEditContract.View view) {
        this.mView = view;
    }

    @Override
    public void onDestroyPresenter() {
        this.mView = null;
    }

    @Override
    public void saveData(String position, String fieldValue, int type, List<String> mInterestTagList) {
        if (mView != null) {
            if (TextUtils.isEmpty(fieldValue)) {
                mView.showToast(mView.getContext().getString(R.string.card_interest_empty));
            } else {
                // Only type 1 checks for duplicates, by exact match of the untrimmed value against
                // the tag list.
                if (type == 1 && mInterestTagList != null && !mInterestTagList.isEmpty() && mInterestTagList.contains(fieldValue)) {
                    mView.showToast(mView.getContext().getString(R.string.card_interest_is_exist));
                } else {
                    // Requires the view's context to be a CardFieldEditActivity, or the cast
                    // throws ClassCastException.
                    CardFieldEditActivity activity = (CardFieldEditActivity) mView.getContext();
                    Intent intent = new Intent();
                    intent.putExtra("value", fieldValue.trim());
                    intent.putExtra("position", position);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void loadData(String content, String hint) {
        // The hint is shown only for empty content; showFieldValue runs either way.
        if (TextUtils.isEmpty(content)) {
            mView.showFieldHint(hint);
        }
        mView.showFieldValue(content);
    }
}
