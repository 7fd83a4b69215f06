/*
 * Edits or adds one link on a card. initLinkInfo must be called first: it records the original
 * link and card id, clones the link into mNewLinkInfo, and picks add or update from the link id.
 * updateLinkIcon opens an icon chooser whose result, through setActivityResultData, changes only
 * the copy. updateLinkInfo validates the view's name and address, compares the copy with the
 * original, and sends a card update, finishing the view with the link as JSON on success or with a
 * cancel result when nothing changed.
 */
package com.syvero.tcard.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.card.R;
import com.syvero.tcard.bean.LinkInfo;
import com.syvero.tcard.bean.TNPUpdateCardInput;
import com.syvero.tcard.bean.TNPUpdateCardOutput;
import com.syvero.tcard.contract.CardLinkEditContract;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tcontactcommon.utils.JsonConversionUtil;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 名片link更新Presenter
 */
public class CardLinkEditPresenter implements CardLinkEditContract.Presenter {

    private CardLinkEditContract.View mView;

    private CardLinkEditContract.Model mModel;

    private final OpenCardAssist mOpenAssit;

    private LinkInfo mLinkInfo;     // 保存外界传入的 link 对象

    private LinkInfo mNewLinkInfo;  // 保存修改后的 link 对象

    /**
     * Request code matched in setActivityResultData to recognise the icon chooser's result.
     */
    private final int REQ_CHOOSE_ICON = 100;

    private long mCardId;

    private boolean isAddLink = false;  // 区分是更新link还是创建新link

    public CardLinkEditPresenter(CardLinkEditContract.View view) {
        mView = view;
        // The view gets this presenter during construction, before initLinkInfo has run.
        mView.setPresenter(this);
        mModel = new CardModel();
        mOpenAssit = new OpenCardAssist();
    }

    @Override
    public void updateLinkInfo() {
        // Invalid input ends here with a toast and finishEvent(false), leaving the screen open.
        if (checkoutLinkInfo()) {
            // Name and address are re-read from the view untrimmed and in their original case; the
            // checks only tested a lowercased copy.
            mNewLinkInfo.setName(mView.getLinkName());
            mNewLinkInfo.setAddress(mView.getLinkAddress());
            if (TextUtils.isEmpty(mNewLinkInfo.getIcon())) { // 是空则用默认的icon
                mNewLinkInfo.setIcon("link_icon");
            }
            // An existing link with name, address and icon all unchanged finishes with
            // RESULT_CANCELED and sends no request. If the original icon was null and none was
            // chosen, the copy now holds "link_icon", so the icons differ and a request is sent
            // even with the same name and address.
            if (checkoutDataChange(mLinkInfo, mNewLinkInfo)) {
                TNPUpdateCardInput input = new TNPUpdateCardInput();
                List<LinkInfo> linkInfos = new ArrayList<>();
                linkInfos.add(mNewLinkInfo);
                input.setLinks(linkInfos);
                input.setCardId(mCardId);
                // The operate type is set after the list is built but still reaches the request,
                // because the list holds the same mNewLinkInfo object.
                if (isAddLink) {   // 新增的link
                    mNewLinkInfo.setOperateType(0);
                    createNewLink(input);
                } else {    // 在旧的link上修改
                    mNewLinkInfo.setOperateType(1);
                    updateOldLink(input);
                }
            } else {
                mView.setResultFinish(Activity.RESULT_CANCELED);
            }
        }
    }

    /**
     * 修改名片link
     */
    private void updateOldLink(TNPUpdateCardInput input) {
        // On success the result carries the edited copy as JSON. On failure an RxError with a code
        // other than -1 and a non-empty message keeps the screen open and shows the server
        // message; any other error shows the generic failure toast and finishes with
        // RESULT_CANCELED.
        mModel.updateCard(input).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (mView != null) {
                            mView.showAlertToast(R.string.edit_link_success);
                            mView.setResultFinish(Activity.RESULT_OK, JsonConversionUtil.toJson(mNewLinkInfo));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            if (throwable != null && throwable instanceof RxError) {
                                RxError error = (RxError) throwable;
                                if (error.errorCode != -1 && !TextUtils.isEmpty(error.message)) {
                                    mView.finishEvent(false);
                                    ToastUtil.showTextViewPrompt(error.message);
                                } else {
                                    mView.showAlertToast(R.string.edit_link_fail);
                                    mView.setResultFinish(Activity.RESULT_CANCELED);
                                }
                            } else {
                                mView.showAlertToast(R.string.edit_link_fail);
                                mView.setResultFinish(Activity.RESULT_CANCELED);
                            }
                        }
                    }
                });
    }

    /**
     * 新增名片link
     */
    private void createNewLink(TNPUpdateCardInput input) {
        // Same error handling as updateOldLink; the success path also copies the first returned
        // link id into the copy, so the caller receives the new link's id.
        mModel.updateCard(input).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<TNPUpdateCardOutput>() {
                    @Override
                    public void call(TNPUpdateCardOutput output) {
                        if (mView != null) {
                            mView.showAlertToast(R.string.add_link_success);
                            if (output != null && output.getAddLinks() != null && !output
                                    .getAddLinks().isEmpty()) {
                                mNewLinkInfo.setLinkId(output.getAddLinks().get(0).getLinkId());
                            }
                            mView.setResultFinish(Activity.RESULT_OK, JsonConversionUtil.toJson(mNewLinkInfo));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            if (throwable != null && throwable instanceof RxError) {
                                RxError error = (RxError) throwable;
                                if (error.errorCode != -1 && !TextUtils.isEmpty(error.message)) {
                                    mView.finishEvent(false);
                                    ToastUtil.showTextViewPrompt(error.message);
                                } else {
                                    mView.showAlertToast(R.string.add_link_fail);
                                    mView.setResultFinish(Activity.RESULT_CANCELED);
                                }
                            } else {
                                mView.showAlertToast(R.string.add_link_fail);
                                mView.setResultFinish(Activity.RESULT_CANCELED);
                            }
                        }
                    }
                });
    }

    /**
     * 是否修改了link的名称、地址或图标
     */
    private boolean checkoutDataChange(LinkInfo oldLinkInfo, LinkInfo newLinkInfo) {
        // TextUtils.equals treats two nulls as equal, so a field null in both counts as unchanged.
        return !TextUtils.equals(oldLinkInfo.getName(), newLinkInfo.getName()) ||
                !TextUtils.equals(oldLinkInfo.getAddress(), newLinkInfo.getAddress()) ||
                !TextUtils.equals(oldLinkInfo.getIcon(), newLinkInfo.getIcon());
    }

    /**
     * 检查用户的输入是否合法
     */
    private boolean checkoutLinkInfo() {
        boolean checkout = false;
        String name = mView.getLinkName();
        String address = mView.getLinkAddress();
        // A name of only spaces fails here because the trimmed form is also checked.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {
            if (TextUtils.isEmpty(address)) {
                mView.showAlertToast(R.string.edit_link_address_fail);
                mView.finishEvent(false);
            } else {
                address = address.toLowerCase();
                if (address.startsWith("http://") || address.startsWith("https://") || address.startsWith
                        ("toon:") || address.startsWith("taip://") || address.startsWith("www.") ||
                        address.endsWith("@mail.example")) {
                    checkout = true;
                } else {
                    mView.showAlertToast(R.string.edit_link_address_form_fail);
                    mView.finishEvent(false);
                }
            }
        } else {
            mView.showAlertToast(R.string.edit_link_name_fail);
            mView.finishEvent(false);
        }
        return checkout;
    }

    @Override
    public void updateLinkIcon() {
        // Requires the view's context to be an Activity; the chosen icon comes back through
        // setActivityResultData.
        mOpenAssit.openLinkIconChooseActivity((Activity) mView.getContext(), REQ_CHOOSE_ICON);
    }

    @Override
    public void initLinkInfo(@NonNull LinkInfo linkInfo, long cardId) {
        // Link id 0 selects the add path; for it the view is not pre-filled.
        isAddLink = linkInfo.getLinkId() == 0;
        mLinkInfo = linkInfo;
        mCardId = cardId;

        // Edits go to the clone so the original stays available for the change check in
        // updateLinkInfo.
        mNewLinkInfo = (LinkInfo) linkInfo.clone();

        if (!isAddLink) mView.showLinkInfo(linkInfo.getName(), linkInfo.getAddress(), linkInfo
                .getIcon());
    }

    @Override
    public void setActivityResultData(int requestCode, int resultCode, Intent data) {
        // Only a successful chooser result with extras is used, and an empty icon value leaves the
        // current icon.
        if (requestCode == REQ_CHOOSE_ICON && data != null && resultCode == Activity.RESULT_OK
                && data.getExtras() != null) {
                String iconUrl = data.getStringExtra("link_icon");
                if (!TextUtils.isEmpty(iconUrl)) {
                    mNewLinkInfo.setIcon(iconUrl);
                    mView.showManageIcon(iconUrl);
                }
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Callbacks still in flight check mView for null and skip the view afterwards.
        mLinkInfo = null;
        mNewLinkInfo = null;
        if (mView != null) {
            mView = null;
        }

        if (mModel != null) {
            mModel = null;
        }
    }
}
