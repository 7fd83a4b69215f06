/*
 * Loads the selectable icon URLs for the chooser screen and sends the picked one back.
 * loadActivityData shows the loading dialog and runs the model's request on the io scheduler. On
 * the main thread it dismisses the dialog and either passes the URLs to setSuggestIcons or shows
 * the empty view. updateLinkIcon wraps a URL in a result Intent for the view to return, and
 * onDestroyPresenter drops the view, which the callbacks check before they use it.
 */
package com.syvero.forum.view.link;

import android.content.Intent;

import com.syvero.forum.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 链接ICON选择
 */
class ForumLinkIconChoosePresenter implements LinkIconChooseContract.Presenter {
    /**
     * Result extra key that ForumLinkEditActivity's onActivityResult reads.
     */
    static final String EX_ICON = "icon";
    private final ForumLinkIconChooseModel mModel;
    /**
     * Not final, because onDestroyPresenter clears it.
     */
    private LinkIconChooseContract.View mView;

    public ForumLinkIconChoosePresenter(LinkIconChooseContract.View view) {
        this.mView = view;
        this.mModel = new ForumLinkIconChooseModel();
    }

    /**
     * 点击返回所选图标，并跳转上一界面
     */
    @Override
    public void updateLinkIcon(String icon) {
        Intent intent = new Intent();
        intent.putExtra(EX_ICON, icon);
        // An empty string is passed through unchanged, and the edit screen's icon check catches
        // it.
        mView.openFrontView(intent);
    }

    /**
     * 加载icon数据
     */
    @Override
    public void loadActivityData() {
        mView.showLoadingDialog(true);
        mModel.getListIcon().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<List<ForumLinkIconChooseModel.LinkIconBean>>() {
                    @Override
                    public void call(List<ForumLinkIconChooseModel.LinkIconBean> linkIconBeans) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (linkIconBeans != null) {
                                // Keeps the server's order, so a grid position maps to the same
                                // index in the bean list.
                                List<String> urlList = new ArrayList<>(linkIconBeans.size());
                                for (ForumLinkIconChooseModel.LinkIconBean bean : linkIconBeans) {
                                    if (bean != null) {
                                        String icon = bean.getIcon();
                                        urlList.add(icon);
                                    } else {
                                        return;
                                    }
                                }
                                mView.setSuggestIcons(urlList);
                            } else {
                                // A null list gets the same empty view as a failed request.
                                mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", -2, -2);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // No error message is shown; the empty view takes the grid's place.
                            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", -2, -2);
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
