/*
 * A select item for a two-choice value that stores the codes "0" and "1" and shows the two labels
 * in CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX in their place, using a SingleCheckListener for
 * picking.
 */
package com.syvero.tcard.view.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcard.configs.CardSocialConfigs;
import com.syvero.tcard.interfaces.IWheelDataChangeCallback;
import com.syvero.tcard.utils.CheckListener;
import com.syvero.tcard.utils.SingleCheckListener;

public class SingleItemView extends SelectItemView {

    public SingleItemView(int listItemType, IWheelDataChangeCallback callback) {
        super(listItemType, callback);
    }

    @Override
    protected CheckListener createCheckListener(Context context) {
        // The cast requires the context handed in to be an Activity; any other Context throws
        // ClassCastException.
        return new SingleCheckListener((Activity) context);
    }

    @Override
    protected String resetValueData(String fieldValue) {
        if (CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX[0].equals(fieldValue)) {
            fieldValue = "0";
        } else if (CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX[1].equals(fieldValue)) {
            fieldValue = "1";
        } else {
            fieldValue = null;
        }
        return fieldValue;
    }

    @Override
    protected String getValueData(String fieldValue) {
        if ("0".equals(fieldValue)) {
            fieldValue = CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX[0];
        } else if ("1".equals(fieldValue)) {
            fieldValue = CardSocialConfigs.SOCIAL_SIGNAL_ITEM_SEX[1];
        } else if (TextUtils.isEmpty(fieldValue)) {
            fieldValue = "";
        }
        return fieldValue;
    }
}
