/*
 * Presenter for a paged app library. getIntentData stores the account uid, its AppResource, the
 * installed-app list and the addition info; it must run before items are tapped or pages loaded,
 * because those calls read them. getAppLibraryList asks the model for one page off the main
 * thread, parses the returned JSON, and then shows the items or the empty and error views.
 * refreshList and loadMore only fix the start index, and an item tap opens the details screen for
 * a result.
 */
package syvero.com.appui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import syvero.com.appmanager.request.callback.bean.MetaBean;
import syvero.com.appui.config.AppUIConfig;
import syvero.com.appui.contract.PluginAppLibraryContract;
import syvero.com.appui.model.AppLibraryModel;
import syvero.com.appui.model.bean.AppResource;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.model.bean.WebAppInfoWithStamp;
import syvero.com.appui.util.AppJsonUtils;
import com.syvero.tutils.NetworkUtils;
import syvero.com.appui.view.AddWebAppDetailsActivity;

public class PluginAppLibraryPresenter implements PluginAppLibraryContract.Presenter {

    private static final String TAG = PluginAppLibraryPresenter.class.getSimpleName();
    /**
     * Page size used by refreshList.
     */
    public static final int DEFAULT_LOAD_ITEMS = 10;

    /**
     * Installed-app list from the intent; passed to the model with each page request and returned
     * by getInstallArrayList.
     */
    public ArrayList<String> installAppList;

    private PluginAppLibraryContract.Model mModel;
    private PluginAppLibraryContract.View mView;

    private String uid;
    private AppResource appResource;
    /**
     * Kept as a string; stays null when no addition info was passed.
     */
    private String additionInfo;

    public PluginAppLibraryPresenter(PluginAppLibraryContract.View view) {
        this.mView = view;
        this.mModel = new AppLibraryModel();
    }

    @Override
    public void getIntentData(String uid, AppResource appResource, ArrayList<String> installData, Object additionInfo) {

        this.uid = uid;
        this.appResource = appResource;
        this.installAppList = installData;

        if (additionInfo != null) {
            this.additionInfo = String.valueOf(additionInfo);
        }

    }

    @Override
    public void getAppLibraryList(String applibUrl, int lastIndex, int pageSize) {

        // An empty URL shows the no-data view without a request. With no network the list is
        // hidden and showNoEetView is called.
        if (TextUtils.isEmpty(applibUrl)) {
            mView.showNoDataView();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(mView.getContext())) {
            mView.setListViewVisibility(View.GONE);
            mView.showNoEetView();
            return;
        }

        //开启加载框
        mView.showLoadingDialog(true);

        // The model receives the view's context cast to Activity, so the view must be backed by an
        // Activity.
        Observable<Pair<MetaBean, String>> pairObservable = mModel.getListAppFh((Activity) mView.getContext(), applibUrl, lastIndex, pageSize , installAppList);

        if (pairObservable != null) {

            pairObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Pair<MetaBean, String>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    mView.dismissLoadingDialog();
                    mView.stopFreshAndLoad(false, false);
                    // Only a failed first page replaces the list with the error view; a failed
                    // later page keeps the items already shown.
                    if (lastIndex == 0) {
                        mView.setListViewVisibility(View.GONE);
                        mView.showNoEetView();
                    }

                }

                @Override
                public void onNext(Pair<MetaBean, String> metaBeanListPair) {

                    mView.dismissLoadingDialog();

                    // A null JSON body counts as no data whatever the index, so even a later page
                    // hides the whole list.
                    if (metaBeanListPair.second == null) {
                        mView.setListViewVisibility(View.GONE);
                        mView.showNoDataView();
                        mView.stopFreshAndLoad(false, false);
                        return;
                    }

                    WebAppInfoWithStamp webAppInfoWithStamp = new AppJsonUtils().parseJsonToApplist(metaBeanListPair.second);

                    List<WebAppInfo> result = webAppInfoWithStamp.getWebAppInfo();
                    if (result == null) {
                        result = new ArrayList<>();
                    }

                    // An empty first page shows the no-data view. Otherwise the second argument
                    // flags the first page (lastIndex 0), so the view can tell a refresh from a
                    // load-more. For example, lastIndex 10 with 0 results still calls showAddData
                    // with an empty list and false.
                    if (result.size() == 0 && lastIndex == 0) {
                        mView.setListViewVisibility(View.GONE);
                        mView.showNoDataView();
                    } else {
                        mView.setListViewVisibility(View.VISIBLE);
                        mView.showAddData(result, lastIndex == 0);
                    }

                }
            });

        }

    }

    @Override
    public void loadMore(String applibUrl, int index, int pageCount) {

        getAppLibraryList(applibUrl, index, pageCount);

    }

    @Override
    public void refreshList(String applibUrl) {

        // A refresh always restarts at index 0 with DEFAULT_LOAD_ITEMS, so it takes the first-page
        // paths in getAppLibraryList.
        getAppLibraryList(applibUrl, 0, DEFAULT_LOAD_ITEMS);

    }

    @Override
    public ArrayList getInstallArrayList() {
        return installAppList;
    }

    @Override
    public void onDestroyPresenter() {
    }

    @Override
    public void onAppLibraryItemClick(final Activity activity, AdapterView<?> parent, View view, int position, long id) {


        // The tapped entry gets this screen's uid and, when a resource is known, its public key
        // URL. The details screen is then started for a result under PLUGINAPP_REQUEST_CODE.
        WebAppInfo appinfo = (WebAppInfo) parent.getItemAtPosition(position);

        if (appinfo != null) {

            appinfo.setUid(uid);
            if (appResource != null) {
                appinfo.setPublicKeyUrl(appResource.getPublicKeyUrl());
            }

            Intent mIntent = AddWebAppDetailsActivity.needParams(activity, appinfo, additionInfo);
            activity.startActivityForResult(mIntent, AppUIConfig.PLUGINAPP_REQUEST_CODE);

        }

    }
}
