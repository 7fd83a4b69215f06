/*
 * Loads the emoji shop's bag list page by page through the model on an IO thread and hands results
 * to the view on the main thread. The first page is also saved in shared preferences under a key
 * tied to the stored "tuid" value, and that saved copy is shown when the first page fails or comes
 * back empty. commonList holds everything shown so far and nowBegin the next begin value; the
 * network callbacks and the cache fallback both read and change them. onDestroyPresenter has to
 * come last, since it unsubscribes and nulls the view, model and list.
 */
package com.calsatec.emoji.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.emoji.bean.TNPFaceShopOutputForm;
import com.calsatec.emoji.contract.EmojiShopContract;
import com.calsatec.emoji.model.EmojiModel;
import com.calsatec.emoji.mutual.OpenFaceAssist;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EmojiShopPresenter implements EmojiShopContract.Presenter {

    private EmojiShopContract.View mView;
    private CompositeSubscription mSubscription;
    private EmojiShopContract.Model mModel;
    /**
     * The same list instance is handed to the view on each update; load-more appends into it,
     * while a first page or a cache hit replaces it.
     */
    private List<TNPFaceShopOutputForm> commonList = new ArrayList<>();
    private static final String FACE_SHOP_CACHE_DATA = "face_shop_cache_data";
    /**
     * Next begin value for getFaceShopList: starts at 1 and becomes 2 after a first page from the
     * network or the cache.
     */
    private int nowBegin = 1;

    public EmojiShopPresenter(EmojiShopContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
        mModel = EmojiModel.getInstance();
    }

    @Override
    public void loadData() {
        // The dialog is dismissed again in onCompleted or onError.
        mView.showLoadingDialog(true);

        // Each call asks for 12 items starting at nowBegin; the subscription is kept so
        // onDestroyPresenter can cancel it.
        Subscription loadSub = mModel.getFaceShopList(nowBegin, 12)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPFaceShopOutputForm>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            mView.completeRefreshing();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.completeRefreshing();
                            mView.dismissLoadingDialog();
                            // A network failure falls back to the cached first page, which also
                            // resets nowBegin.
                            loadLocalData();
                        }
                    }

                    @Override
                    public void onNext(List<TNPFaceShopOutputForm> beans) {
                        if (mView != null) {
                            // The post-increment compares the old value: on the first page
                            // nowBegin goes from 1 to 2 and this branch runs; later pages only
                            // advance it, for example from 2 to 3, even when the page is empty.
                            if (nowBegin++ == 1) {
                                if (beans == null || beans.isEmpty()) {
                                    loadLocalData();
                                } else {
                                    // Only the first page is cached, so the fallback can show at
                                    // most one page.
                                    setFaceShopCache(beans);
                                    commonList = beans;
                                }
                            } else { //load more
                                if (beans != null && !beans.isEmpty()) {
                                    commonList.addAll(beans);
                                }
                            }
                            // After loadLocalData has already updated the view, this pushes the
                            // same list a second time.
                            mView.updateCommonList(commonList);
                        }
                    }
                });
        mSubscription.add(loadSub);
    }

    /**
     * Key is FACE_SHOP_CACHE_DATA followed by the "tuid" value; loadLocalData treats a null or
     * empty result as no cache.
     */
    private List<TNPFaceShopOutputForm> getFaceShopCache() {
        SharedPreferencesUtil sharedPref = SharedPreferencesUtil.getInstance();
        String tUid = sharedPref.getObject("tuid", String.class);
        // Read back as a raw List and assigned unchecked; element types depend on how
        // SharedPreferencesUtil deserializes.
        List<TNPFaceShopOutputForm> msgs = sharedPref
                .getObject(FACE_SHOP_CACHE_DATA +
                                tUid,
                        List.class);
        return msgs;
    }

    private boolean setFaceShopCache(List<TNPFaceShopOutputForm> appSort) {
        SharedPreferencesUtil sharedPref = SharedPreferencesUtil.getInstance();
        String tUid = sharedPref.getObject("tuid", String.class);
        return sharedPref.setObject(FACE_SHOP_CACHE_DATA + tUid,
                appSort);
    }

    /**
     * Shows the cached first page if there is one and continues paging after it; otherwise keeps
     * the current list and resets paging to the first page.
     */
    private void loadLocalData() {
        List<TNPFaceShopOutputForm> beans = getFaceShopCache();
        if (beans == null || beans.isEmpty()) {
            nowBegin = 1;
        } else{
            commonList = beans;
            // The cached list counts as page 1, so the next loadData asks for begin 2.
            nowBegin = 2;
        }
        mView.updateCommonList(commonList);
    }

    @Override
    public void openFaceDetail(TNPFaceShopOutputForm item, String titleContent) {
        if (item != null && !TextUtils.isEmpty(item.getFaceBagId())) {
            // mView.getContext() must be an Activity or this cast throws ClassCastException.
            new OpenFaceAssist().openFaceDetailActivity((Activity) mView.getContext(), item.getFaceBagId(), titleContent);
        }
    }

    @Override
    public void openMyFace(String titleContent) {
        new OpenFaceAssist().openFaceEditActivity((Activity) mView.getContext(), titleContent);
    }

    @Override
    public void onDestroyPresenter() {
        if (commonList != null) {
            // Clearing empties the same list instance the view was given before the reference is
            // dropped.
            commonList.clear();
            commonList = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        mModel = null;
        mView = null;
    }

}
