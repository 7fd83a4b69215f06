/*
 * Declares the model, view and presenter for creating or editing a card's info. This covers the
 * avatar, configured fields, custom fields, interests, self-description tags and remarks. The
 * model returns RxJava Observables for reading field info, uploading an image, creating or
 * updating a card, and reading, creating or updating a remark. Unlike the basic-info contract, the
 * view also exposes getters that the presenter queries back, so screen state is split between view
 * and presenter.
 */
package com.syvero.tcard.contract;

import android.content.Intent;
import android.support.annotation.StringRes;

import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.bean.TNPCreateCardOutput;
import com.syvero.tcard.bean.TNPCreateRemarkInputForm;
import com.syvero.tcard.bean.TNPCreateRemarkOutput;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcardcommon.base.IBaseExtraView;
import com.syvero.tcardcommon.base.IBasePresenter;
import com.syvero.tcardcommon.view.tagListView.TagListBean;

import java.util.List;
import java.util.Map;

import rx.Observable;

public interface CardEditInfoContract {

    interface Model {
        /**
         * Same signature as the basic-info model: a parameter map plus a url, emitting a list of
         * field info.
         */
        Observable<List<TNPGetVCardInfo>> getVCardInfoRx(Map<String, Object> paramMap, String url);

        Observable<String> uploadFile(String imgPath);

        Observable<TNPCreateCardOutput> createCard(TNPCreateCardInputForm tnpCreateCardInput);

        Observable<TNPUpdateCardOutput> updateCard(TNPUpdateCardInput tnpUpdateCardInput);

        /**
         * upDateRemark and CreateRemark take the same input form and emit the same output type;
         * getRemarkById also reads from that form rather than from a bare id.
         */
        Observable<TNPCreateRemarkOutput> upDateRemark(TNPCreateRemarkInputForm mTNPCreateRemarkInput);

        Observable<TNPCreateRemarkOutput> CreateRemark(TNPCreateRemarkInputForm mTNPCreateRemarkInput);

        Observable<String> getRemarkById(TNPCreateRemarkInputForm mTNPCreateRemarkInput);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showDataFormErrorDialog(String msg);
        void showDataErrorDialog(String msg);
        void showImageUploadError();
        void showDataEmptyDialog(String msg);
        void showBackDialog();
        void showVCardItemHint(@StringRes int hintId);
        void showAvatarItemView(TNPGetVCardInfo vCardInfo);
        void showConfigView(List<TNPGetVCardInfo> vCardInfo, List<TNPCustomFieldBean> customField);

        void showInterestView(List<TagListBean> interestList);

        void showSelfDescriptionView(List<TagListBean> selfDescriptionList);

        void makeAllEditLoseFocus();

        void setRightBtnEnable(boolean enable);

        /**
         * The upload button is toggled by two separate calls, while the right button uses a single
         * boolean setter.
         */
        void enableUploadBtn();

        void disableUploadBtn();

        /**
         * Lets the presenter read back the field info held by the view.
         */
        List<TNPGetVCardInfo> getOriginalVcardInfo();

        /**
         * This getter and the ones below pull screen state from the view on demand instead of
         * having it pushed into the presenter.
         */
        boolean getisFriend();

        String getMyTmail();

        int getIsRemark();

        int getmStatus();

        String getPromiseTag();
    }

    /**
     * Typed on this contract's View, unlike the raw IBasePresenter used by several other
     * contracts.
     */
    interface Presenter extends IBasePresenter<View> {
        void initBasicInfo();
        /**
         * Friend path: takes field info that is already loaded plus a numeric tcard id, while the
         * no-argument initBasicInfo takes no input at all.
         */
        void initFriendBasicInfo(List<TNPGetVCardInfo> vCardInfo, long tcardId);
        void onBackPressed();
     void addCustomField();
        void setResultAndFinish(boolean isBackUp);

        /**
         * Takes the old value together with its position in the list, so the presenter can address
         * that entry by index.
         */
        void updateCustomField(TNPCustomFieldBean oldValue, int fieldPosition);

        void updateAvatarVCardInfo(TNPGetVCardInfo vCardInfo);
        void updateConfigValue(TNPGetVCardInfo config, String newValue);
        List<TagListBean> getSelfDescriptionList(String tnpCardId, String tcardId);

        List<TagListBean> getInterestList(String tnpCardId, String tcardId);

        void changeSelfDescription(TNPGetVCardInfo vCardInfo, TagListBean selectedTagInfo);

        void changeInterestStatus(TNPGetVCardInfo vCardInfo, TagListBean selectedTagInfo);

        void addInterest(TNPGetVCardInfo vCardInfo);

        /**
         * Single save entry point; isRemark is passed in here even though the view also exposes
         * getIsRemark.
         */
        void updateOrCreateCard(boolean isRemark);
        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * Overload of the no-argument initBasicInfo that receives the card entity and its field
         * list directly.
         */
        void initBasicInfo(TCardInfo cardInfo, List<TNPGetVCardInfo> cardFields);
    }
}
