/*
 * Contract for editing one link of a card. The presenter is seeded through initLinkInfo, reads the
 * name and address back from the view, and writes changes through the model's updateCard.
 * updateLinkIcon and setActivityResultData handle the icon, with activity results forwarded from
 * the view.
 */
package com.syvero.tcard.contract;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.syvero.tcard.bean.LinkInfo;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;

import rx.Observable;

public interface CardLinkEditContract {
    interface View extends IBaseExtraView<Presenter> {

        void showManageIcon(String iconUrl);

        void showAlertToast(@StringRes int stringResId);

        /**
         * Two overloads, with and without a link id; cardId is an int here, while initLinkInfo
         * takes a long.
         */
        void setResultFinish(int cardId, String linkId);

        void setResultFinish(int cardId);

        String getLinkName();

        String getLinkAddress();

        void finishEvent(boolean needSuccess);

        void showLinkInfo(String linkName, String linkAddress, String linkIconUrl);

    }

    interface Presenter extends IBasePresenter<View> {
        void setActivityResultData(int requestCode, int resultCode, Intent data);

        void updateLinkIcon();

        void updateLinkInfo();

        void initLinkInfo(@NonNull LinkInfo linkInfo, long cardId);
    }

    interface Model {
        //更新名片的链接部分信息
        Observable<TNPUpdateCardOutput> updateCard(TNPUpdateCardInput mTNPUpdateCardInput);
    }
}
