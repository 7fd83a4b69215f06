/*
 * Drives the screen that suggests link icons. The constructor registers the presenter with the
 * view and creates a CardModel. loadLinkIconUrls shows a loading dialog and delivers the model's
 * icon list on the main thread. onDestroyPresenter drops both the view and the model. A null list
 * and an error both end in the same no-network empty view.
 */
package com.syvero.tcard.presenter;

import com.syvero.card.R;
import com.syvero.tcard.contract.CardLinkIconChooseContract;
import com.syvero.tcard.model.CardModel;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CardLinkIconChoosePresenter implements CardLinkIconChooseContract.Presenter {
    private CardLinkIconChooseContract.View mView;
    private CardLinkIconChooseContract.Model mModel;

    public CardLinkIconChoosePresenter(CardLinkIconChooseContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mModel = new CardModel();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        mModel = null;
    }

    @Override
    public void loadLinkIconUrls() {
        // Both callbacks dismiss this dialog, but only while mView is still set.
        mView.showLoadingDialog(true);
        // The subscription is not kept, so onDestroyPresenter cannot cancel it. The mView null
        // checks stop a late result from touching a destroyed view. The worker thread is chosen by
        // the observable that getLinkIcons returns; only delivery is moved to the main thread.
        mModel.getLinkIcons()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> iconUrls) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (iconUrls != null) {
                                mView.showSuggestIcons(iconUrls);
                            } else {
                                mView.showNoDataView(R.drawable.link_icon_empty_non_net, R.string.error_non_net_hint_1);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.showNoDataView(R.drawable.link_icon_empty_non_net, R.string.error_non_net_hint_1);
                        }
                    }
                });
    }

}
