/*
 * Drives a web-app display screen: it hands the app's URL to the view and toggles whether the
 * shown card is in the user's collection. The toggle first reads the local collection database,
 * keyed by the card's target URL. It then calls the model to add or remove the card on an IO
 * thread. On the main thread it updates the local database, the view's collect status and a toast.
 * Pending requests are held in one subscription set that onDestroyPresenter cancels, and that call
 * also drops the view reference.
 */
package com.syvero.tcreader.mwap.appui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcardlibrary.model.TCReaderCollectionDBMgr;
import com.syvero.tcreader.R;
import com.syvero.tcreader.bean.CheckCollectUpdateInput;
import com.syvero.tcreader.bean.CollectOutPut;
import com.syvero.tcreader.collect.contract.MyCollectContract;
import com.syvero.tcreader.model.TcReaderCollorModel;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.mwap.appui.contract.AppDisplayContract;
import com.syvero.tcreader.utils.TCReaderTools;
import com.syvero.tlog.TLog;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AppDisplayPresenter implements AppDisplayContract.Presenter {

    private AppDisplayContract.View mView;

    private MyCollectContract.Model mModel;

    private CompositeSubscription mSubscriptions;

    private Context mContext;

    private String mUri;

    private OpenMwapInfo appInfo;


    /**
     * The view must already be able to return a context here, because the context is read once and
     * kept for toasts and strings. The appInfo given here, not the one passed to loadData, is the
     * card that all collect actions use.
     */
    public AppDisplayPresenter(AppDisplayContract.View view, OpenMwapInfo appInfo) {
        this.mView = view;
        mContext = mView.getContext();
        this.appInfo = appInfo;
        mSubscriptions = new CompositeSubscription();
        mModel = new TcReaderCollorModel();
    }

    @Override
    public void loadData(OpenMwapInfo appInfo) {
        // A null argument keeps the URL from an earlier call, so the view is asked to load that
        // one again, or null if none was ever set.
        if (appInfo != null) {
            this.mUri = appInfo.getUrl();
        }

        mView.loadUrl(mUri, null);
    }

    @Override
    public void setCollectStatus() {
        // Status 1 means a local record exists, so this call removes the card; any other status
        // adds it.
        if (getCollectStatus() == 1)
            delCollect();
        else
            addCollectCard();
    }


    /**
     * 收藏卡片
     */
    private void addCollectCard() {
        // Only a non-empty numeric card id is sent; otherwise the method returns quietly, with no
        // toast and no status change.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getCardId()) || !TCReaderTools.isNumeric(appInfo.getCardId()))
            return;

        long cardId = Long.parseLong(appInfo.getCardId());

        CheckCollectUpdateInput input = new CheckCollectUpdateInput();
        input.setCardId(cardId);

        Subscription mSub = mModel.addToMyCollect(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A reply that is not a CollectOutPut changes nothing, not even the view.
                        // The server's create time is stored as both create and update time, and
                        // missing text fields are stored as empty strings.
                        if (o != null && o instanceof CollectOutPut) {
                            if (appInfo == null)
                                return;
                            CollectOutPut output = (CollectOutPut) o;
                            TCReaderCollection mTCReaderCollection = new TCReaderCollection();
                            mTCReaderCollection.setVcardUrl(!TextUtils.isEmpty(appInfo.getToCardUrl()) ? appInfo.getToCardUrl() : "");
                            mTCReaderCollection.setCardId(!TextUtils.isEmpty(appInfo.getCardId()) ? appInfo.getCardId() : "");
                            mTCReaderCollection.setCardDomain(!TextUtils.isEmpty(appInfo.getCardDomain()) ? appInfo.getCardDomain() : "");
                            mTCReaderCollection.setTitle(!TextUtils.isEmpty(appInfo.getTitle()) ? appInfo.getTitle() : "");
                            mTCReaderCollection.setAvatar(!TextUtils.isEmpty(appInfo.getAvatar()) ? appInfo.getAvatar() : "");
                            mTCReaderCollection.setCreateTime(output.getCreateTime());
                            mTCReaderCollection.setUpdateTime(output.getCreateTime());
                            TCReaderCollectionDBMgr.getInstance().addOrUpdateTCReaderCollection(mTCReaderCollection);
                            ToastUtil.showOkToast(mContext.getString(R.string.tcreader_collect_succeed));//收藏成功
                            if (mView != null) {
                                mView.changeCollectStatus(1);
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed add reports status 0, so the view shows the card as not
                        // collected.
                        if (mView != null) {
                            mView.changeCollectStatus(0);
                        }
                        ToastUtil.showErrorToast(mContext.getResources().getString(R.string.tcreader_collect_defeat));//收藏失败
                    }
                });

        mSubscriptions.add(mSub);
    }


    /**
     * 取消收藏
     */
    public void delCollect() {
        if (appInfo == null || TextUtils.isEmpty(appInfo.getCardId()) || !TCReaderTools.isNumeric(appInfo.getCardId()))
            return;
        long cardId = Long.parseLong(appInfo.getCardId());

        CheckCollectUpdateInput input = new CheckCollectUpdateInput();
        input.setCardId(cardId);

        Subscription sub = mModel.delFromMyCollect(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The local record is keyed by the target card URL. Without one, nothing
                        // is deleted and neither the view nor a toast is updated, even though the
                        // server call succeeded.
                        if (!TextUtils.isEmpty(appInfo.getToCardUrl())) {
                            TCReaderCollectionDBMgr.getInstance().deleteTCReaderCollection(appInfo.getToCardUrl());
                            if (mView != null) {
                                mView.changeCollectStatus(0);
                            }
                            ToastUtil.showOkToast(mContext.getResources().getString(R.string.tcreader_collect_cancel_succeed));

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TLog.logE(AppDisplayPresenter.class.getSimpleName(),
                                String.valueOf(throwable.getMessage()));
                        ToastUtil.showOkToast(mContext.getResources().getString(R.string.tcreader_collect_cancel_defeat));
                    }
                });

        mSubscriptions.add(sub);
    }

    @Override
    public int getCollectStatus() {
        // Answers from the local database alone, keyed by the target card URL: 1 if a record
        // exists, 0 if none.
        TCReaderCollection bean = TCReaderCollectionDBMgr.getInstance().getTCReaderCollection(appInfo.getToCardUrl());
        return bean != null ? 1 : 0;
    }


    @Override
    public void onDestroyPresenter() {
        // Unsubscribing drops pending model replies; the callbacks also check mView for null
        // before touching the view.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = null;
        mView = null;
    }
}
