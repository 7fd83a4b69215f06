/*
 * Declares the view, presenter and model roles for a screen that shows a card's basic info and its
 * links, in a model-view-presenter split. The view is typed on this contract's Presenter. The
 * presenter receives activity results forwarded from the view. The model returns each remote
 * operation (field info, file upload, update, delete, default card) as an RxJava Observable.
 */
package com.syvero.tcard.contract;

import android.content.Intent;

import com.syvero.tcard.bean.LinkInfo;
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

public interface CardBasicInfoContract {

    interface View extends IBaseExtraView<Presenter> {
        void setClickListener();
        void showDataEmptyDialog(String msg);
        void makeAllEditLoseFocus();
        void showBasicView(TCardInfo vCardInfo, List<LinkInfo> linkInfo);
        /**
         * showLinkList takes only the link list, so links can be redrawn without passing the card
         * entity again as showBasicView requires.
         */
        void showLinkList(List<LinkInfo> linkInfo);
        void showConfigView(List<TNPGetVCardInfo> vCardInfo, List<TNPCustomFieldBean> customField);
        void showToast(String msg);

    }

    interface Presenter extends IBasePresenter {
        void openPreviewAvatarActivity();
        void openQrcodeActivity();
        void openEditInfoActivity();
        void initBasicInfo(TCardInfo cardInfo);
        void addLinkActivity();
        void editLinkActivity(LinkInfo linkInfo);
        /**
         * Mirrors Activity.onActivityResult, so the view can pass result intents from the screens
         * it opens on to the presenter with the request code unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
        /**
         * Tag lists are returned directly, not as Observables, and are keyed by both the tnp card
         * id and the tcard id.
         */
        List<TagListBean> getSelfDescriptionList(String tnpCardId, String tcardId);
        List<TagListBean> getInterestList(String tnpCardId, String tcardId);
        void deleteCard();
        void deleteSpecificLinkInfo(LinkInfo linkInfo);

    }

    interface Model {
        Observable<List<TNPGetVCardInfo>> getVCardInfoRx(Map<String, Object> paramMap, String url);
        Observable<String> uploadFile(String imgPath);
        Observable<TNPUpdateCardOutput> updateCard(TNPUpdateCardInput tnpUpdateCardInput);
        Observable<Object> deleteCard(long tCardId, int type);
        Observable<Map<String, Long>> getDefatulCard(List<String> tnpCardIdList);
        /**
         * Pairs a numeric card id with a string tcard id, the same two-id pattern used by the
         * tag-list getters.
         */
        Observable<String> setDefatulCard(long cardId, String tcardId);
    }
}
