/*
 * Shows a mini app inside a web view hosted by TNBWebViewContentView. In onCreate it reads
 * OpenMwapInfo from its arguments and builds the presenter from it. The standard header is built
 * but kept hidden. After the content view is created, a worker thread posts a message back to the
 * main thread, and the handler then asks the presenter to load data. The presenter answers through
 * the contract callbacks: loadUrl, refreshWebView and changeCollectStatus. Back navigation goes
 * through backControl, which uses string codes.
 */
package com.syvero.tcreader.mwap.appui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.tcontactcommon.view.BaseFragment;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.tcreader.R;
import com.syvero.tcreader.mwap.appui.bean.OpenMwapInfo;
import com.syvero.tcreader.mwap.appui.contract.AppDisplayContract;
import com.syvero.tcreader.mwap.appui.presenter.AppDisplayPresenter;
import com.syvero.tnetwork.utils.ThreadPool;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class AppDisplayFragment extends BaseFragment implements AppDisplayContract.View, Handler.Callback {
    private static final String TAG = AppDisplayFragment.class.getSimpleName();
    public static final String OPEN_APP_INFO = "openAppInfo";

    private String mBackTitle;
    private TNBWebViewContentView tnbNavigationBarView;
    private TNBWebView tnbWebView;

    /**
     * Built in onCreate; setPresenter leaves it untouched.
     */
    private AppDisplayContract.Presenter mPresenter;
    private CompositeSubscription mSubscriptions;

    /**
     * Null when the fragment has no arguments; most uses below check for null first.
     */
    private OpenMwapInfo appInfo;
    private Handler mHandler;

    @Override
    public void setPresenter(AppDisplayContract.Presenter presenter) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubscriptions = new CompositeSubscription();
        if (getArguments() != null) {
            // The key matches OPEN_APP_INFO, which the hosting activity fills from its intent
            // extras.
            appInfo = (OpenMwapInfo) getArguments().getSerializable(OPEN_APP_INFO);
        }
        mPresenter = new AppDisplayPresenter(this, appInfo);
        // Created on the thread running onCreate, the main thread, with this fragment as its
        // callback, so handleMessage runs on the UI thread.
        mHandler = new Handler(this);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getActivity(), container);
        builder.setTitle("");
        // The header back button uses code "0": web history back first, otherwise finish.
        builder.setBackButton(mBackTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backControl("0");
            }
        });
        builder.setRightButton(R.string.ok, null);
        Header header = builder.build();
        // The header is still returned to the base class, but its container is hidden right away.
        container.setVisibility(View.GONE);
        return header;
    }

    @Override
    public View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        initView();
        // The worker task only posts a message. loadData therefore runs later on the main thread,
        // after this method has returned and initView has set tnbWebView and tnbNavigationBarView.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(0);
            }
        });
        return tnbNavigationBarView;
    }

    private void initView() {
        tnbNavigationBarView = new TNBWebViewContentView(getActivity());
        // The cast relies on mPresenter being the AppDisplayPresenter created in onCreate.
        tnbNavigationBarView.setmPresenter((AppDisplayPresenter) mPresenter);
        tnbWebView = tnbNavigationBarView.getTnbWebView();
        tnbWebView.setWebcontext(getActivity());
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so pages are always fetched rather than read from
        // the cache.
        tnbWebView.getSettings().setCacheMode(2);
        if (appInfo != null) {
            tnbWebView.setParams(appInfo);
            tnbNavigationBarView.setAppInfo(appInfo);
        }
        // mHeader and mDivideLine are base-class views and are hidden as well, so only the web
        // content shows.
        mHeader.getView().setVisibility(View.GONE);
        mDivideLine.setVisibility(View.GONE);
    }

    public void hideHeadView() {
        if (tnbNavigationBarView != null) {
            tnbNavigationBarView.hideTitle();
        }
    }

    public void showHeadView() {
        if (tnbNavigationBarView != null) {
            tnbNavigationBarView.showTitle();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg is not inspected, so any message on this handler starts a load.
        mPresenter.loadData(appInfo);
        return false;
    }

    @Override
    public void loadUrl(String mUri, Map<String, Object> params) {
        if (TextUtils.equals(mUri, "-1")) {
            tnbNavigationBarView.cardDeletedUI();
        } else {
            tnbWebView.loadUrl("file:///" + mUri);
        }
    }

    @Override
    public void refreshWebView(String friendStaus, String openUrl) {
        // Both values must be non-empty before appInfo is changed. The updated info is pushed to
        // the web view and the navigation bar before the new URL loads, and then the page is
        // reloaded.
        if (!TextUtils.isEmpty(friendStaus) && !TextUtils.isEmpty(openUrl)) {
            appInfo.setUrl(openUrl);
            appInfo.setAspect(friendStaus);
            tnbWebView.setParams(appInfo);
            tnbNavigationBarView.setAppInfo(appInfo);
            loadUrl(openUrl, null);
            tnbWebView.reload();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void changeCollectStatus(int type) {
        if (tnbNavigationBarView != null) {
            tnbNavigationBarView.showCollectionBtn(type);
        }
    }

    /**
     * Code "0" steps back in the web history or finishes the activity. "1" does nothing. "2"
     * finishes with RESULT_OK. Any other code is ignored. A NullPointerException, for example from
     * a web view already cleared in onDestroy, is caught.
     */
    private void backControl(String isControlLeft){
        Activity activity = getActivity();
        try {
            if (TextUtils.equals(isControlLeft, "0")) {
                if (tnbWebView.canGoBack()) {
                    tnbWebView.goBack();
                } else if (activity != null) {
                    activity.finish();
                }
            } else if (TextUtils.equals(isControlLeft, "1")) {
            } else if (TextUtils.equals(isControlLeft, "2")) {
                if (activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }
        } catch (NullPointerException e) {
            e.getStackTrace();
        }
    }

    public void onBackPressed() {
        backControl("0");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 10001 with RESULT_OK refreshes the collect button from the presenter's state.
        // For any other request, result 999 is passed up to the activity's caller and the activity
        // finishes.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                if (mPresenter != null) {
                    int collectStatus = mPresenter.getCollectStatus();
                    tnbNavigationBarView.showCollectionBtn(collectStatus);
                }
            }
        } else if (resultCode == 999) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setResult(999);
                activity.finish();
            }
        }
    }

    /**
     * Teardown order: subscriptions are cancelled, the presenter is released, then the view, then
     * the references are cleared and the image loader's memory cache is emptied, all before
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        mPresenter.onDestroyPresenter();
        tnbNavigationBarView.release();
        tnbWebView = null;
        tnbNavigationBarView = null;
        ToonImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }
}
