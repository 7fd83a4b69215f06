/*
 * Drives the home screen. It loads preset apps in a fixed chain: first the main account's presets,
 * then third-party presets, then it shows their combined list and fetches the user's saved app
 * list from a backup route. When the server list's stamp is older than the local copy's, the local
 * copy is uploaded and shown; otherwise the server copy overwrites local storage and is shown. In
 * both cases the raw JSON is filtered through MineAppModule on an IO thread and delivered on the
 * main thread. onDestroyPresenter cancels pending subscriptions and clears the view, which the
 * result callbacks check before touching it.
 */
package syvero.com.appui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import appui.systoon.com.appui_project.R;

import com.syvero.toongine.utils.ToastUtils;
import com.syvero.tutils.NetworkUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import syvero.com.appui.contract.MineAppContract;
import syvero.com.appui.model.MineAppModule;
import syvero.com.appui.model.PreloadAppResource;
import syvero.com.appui.model.bean.AppResource;
import syvero.com.appui.model.bean.WebAppInfo;
import syvero.com.appui.model.bean.WebAppInfoWithStamp;
import syvero.com.appui.model.bean.WebAppInfoWithStampEditCallback;
import syvero.com.appui.util.AppHelper;
import syvero.com.appui.util.AppJsonUtils;
import syvero.com.appui.util.event.SharedPreferenceUtil;
import syvero.com.appui.view.AccountNumActivity;
import syvero.com.appui.view.PluginAppLibraryActivity;

/**
 * 首页
 */
public class MineAppPresenter implements MineAppContract.Presenter {

    private static final String TAG = MineAppPresenter.class.getSimpleName();

    //是否有更改
    private boolean isChange = false;

    private MineAppContract.View mView;

    /**
     * Collects the filter subscriptions so that onDestroyPresenter can cancel them in one call.
     */
    private CompositeSubscription mSubscriptions;

    public MineAppPresenter(MineAppContract.View view) {
        this.mView = view;
        mSubscriptions = new CompositeSubscription();
        //清理uid
        SharedPreferenceUtil.setOtherUid(view.getContext(), "");
    }

    @Override
    public void loadPreApp() {

        //加载预置的数据
        getMainPreApp();

    }

    @Override
    public boolean isChange() {
        return isChange;
    }

    @Override
    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    private void getMainPreApp() {

        AndroidRouter.open("toon://accountService/getPresetTapp").call(new Resolve() {
            @Override
            public void call(Object value) {
                // A non-empty result map is parsed into the main-account presets, and an empty map
                // clears them; a null value leaves whatever was stored before. The chain continues
                // to the third-party step in all three cases.
                if (value != null) {

                    Map map = (Map) value;
                    if (map.size() > 0) {
                        new AppJsonUtils().parsePreLoadApplist(map, true);
                    } else {
                        //主号预置应用信息为空
                        PreloadAppResource.getInstance().setMainUserApplist(null);
                    }

                }

                //主号预置应用加载完毕,加载第三方的预置
                getOtherPreApp();

            }
        });
    }

    private void getOtherPreApp() {

        // Asks the account route for entries with keyword "tapp" and returns on the main thread,
        // so the view can be updated directly from the callback.
        HashMap<String, Object> hasmap = new HashMap<>();
        hasmap.put("keyword", "tapp");

        AndroidRouter.open("toon://accountService/getIcp", hasmap).returnOnMainThread().call(new Resolve() {
            @Override
            public void call(Object value) {
                // Same three cases as the main-account step: a null value keeps the old
                // third-party presets, an empty map clears them, and a non-empty map is parsed.
                if (value != null) {

                    Map map = (Map) value;
                    if (map.size() > 0) {
                        new AppJsonUtils().parsePreLoadApplist(map, false);
                    } else {

                        //第三方预置应用信息为空
                        PreloadAppResource.getInstance().setOtherUserApplist(null);

                    }

                }

                //加载预置应用到主页
                ArrayList<WebAppInfo> preAppList = getPreAppData();
                // If the view was destroyed meanwhile, neither the presets nor the server fetch
                // proceed. getPreAppData returns a non-null list, so the view receives the presets
                // even when there are none.
                if (mView != null) {
                    if (preAppList != null) {
                        mView.showPreData(preAppList);
                    }
                    getAppLibraryListFromServer();
                }
            }
        });


    }

    /**
     * Concatenates the main presets before the third-party presets into a fresh list, skipping
     * null or empty sources. For example, 2 main and 3 other apps give a 5-entry list with the
     * main ones first.
     */
    private ArrayList<WebAppInfo> getPreAppData() {

        ArrayList<WebAppInfo> preAppList = new ArrayList<>();
        PreloadAppResource preloadAppResource = PreloadAppResource.getInstance();

        ArrayList<WebAppInfo> mainUserAppList = preloadAppResource.getMainUserApplist();

        if (mainUserAppList != null && mainUserAppList.size() > 0) {
            preAppList.addAll(mainUserAppList);
        }

        ArrayList<WebAppInfo> otherUserAppList = preloadAppResource.getOtherUserApplist();

        if (otherUserAppList != null && otherUserAppList.size() > 0) {

            preAppList.addAll(otherUserAppList);
        }

        return preAppList;
    }

    @Override
    public void getAppLibraryListFromServer() {

        // Requests the saved app list from the backup route with the view's context and type 4, so
        // it must be called while mView is set. The reply is a JSON string handled on the main
        // thread.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("context", mView.getContext());
        hashMap.put("type", 4);

        AndroidRouter.open("toon://BackupProvider/RecoverIPCList", hashMap).returnOnMainThread().call(new Resolve<String>() {
            @Override
            public void call(String s) {

                // A server error, shown as an empty string, falls back to the local copy; if the
                // view is already gone, the result is dropped.
                if (mView == null) {
                    return;
                }
                if (TextUtils.isEmpty(s)) {
                    Log.e(TAG, "getInstall App From Server Error");
                    getAppLibraryListFromLocal();
                } else {

                    // Both copies are parsed so that their stamps can be compared.
                    WebAppInfoWithStamp userAppData = new AppJsonUtils().parseJsonToApplist(s);

                    String localResult = SharedPreferenceUtil.getUserAppDataJson(mView.getContext());

                    WebAppInfoWithStamp userAppDataLocal = new AppJsonUtils().parseJsonToApplist(localResult);

                    // The local copy wins only when it is strictly newer. For example, server 100
                    // and local 120 uploads and shows the local copy, while equal stamps of 100
                    // and 100 take the server branch.
                    if (userAppData.getStamp() < userAppDataLocal.getStamp()) {
                        //上传本地数据到服务器
                        SharedPreferenceUtil.putUserAppDataJson(mView.getContext(), userAppDataLocal, true, new WebAppInfoWithStampEditCallback() {
                            // Upload success and failure both show the local JSON, so the screen
                            // reflects local data even when the upload fails.
                            @Override
                            public void success() {
                                filterLibraryList(localResult);
                            }

                            @Override
                            public void fail() {
                                filterLibraryList(localResult);
                            }
                        });

                    } else {
                        // The server copy replaces the stored local copy through
                        // putUserAppDataJsonOnly, and the server JSON is what gets filtered and
                        // shown.
                        SharedPreferenceUtil.putUserAppDataJsonOnly(mView.getContext(), userAppData);
                        filterLibraryList(s);
                    }

                }

            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                // A route failure is only logged; no local fallback or view update follows.
                Log.e(TAG, "error " + e.toString());
            }
        });


    }

    private void filterLibraryList(String data) {

        // An error leaves the view unchanged; only onNext updates it, and only while the view is
        // still attached.
        Subscription s = new MineAppModule().getUserLibraryList(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<WebAppInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<WebAppInfo> webAppInfos) {
                if (mView != null) {
                    mView.showAddData(webAppInfos);
                }
            }
        });

        // Registered so that onDestroyPresenter can cancel a filter still running after the screen
        // closes.
        mSubscriptions.add(s);

    }

    @Override
    public void getAppLibraryListFromLocal() {

        // Serves as the fallback when the server reply is empty, and needs mView set for its
        // context.
        String json = SharedPreferenceUtil.getUserAppDataJson(mView.getContext());

        filterLibraryList(json);

    }

    @Override
    public void getUserInfo() {
    }

    @Override
    public void onAppLibraryItemClick(Activity activity, AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 跳转到tapp列表
     */
    @Override
    public void jumpAccountAppLibrary() {


        // Picks the destination by what the presets loaded. A main resource with a URL and no
        // third-party resources opens the main library alone with only set to true. Any
        // third-party resource opens the account chooser. Otherwise the main library opens with
        // only set to false.
        PreloadAppResource preloadAppResource = PreloadAppResource.getInstance();

        AppResource mainAppRes = preloadAppResource.getMainUrlBean();
        ArrayList<AppResource> otherResList = preloadAppResource.getOtherUrlResource();

        if (mainAppRes != null && !TextUtils.isEmpty(mainAppRes.getUrl())
                && (otherResList == null || otherResList.size() == 0)) {
            //只有主号
            jumpMainAppLib(preloadAppResource.getMainUserId(), true);

        } else if (otherResList != null && otherResList.size() > 0) {

            //有第三方号
            jumpMoreAppLib();

        } else {

            //都没有显示主号
            jumpMainAppLib(preloadAppResource.getMainUserId(), false);

        }


    }

    private void jumpMoreAppLib() {

        Intent intent = new Intent(mView.getContext(), AccountNumActivity.class);
        mView.getContext().startActivity(intent);
    }

    private void jumpMainAppLib(String uid, boolean only) {

        // Bundles the uid's installed app list, its AppResource and the only flag for
        // PluginAppLibraryActivity; a missing resource yields an empty library URL string rather
        // than null.
        Intent intent = new Intent(mView.getContext(), PluginAppLibraryActivity.class);
        intent.putExtra("TOON_APP_UID", uid);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("TOON_APP_INSTALLAPPLIST", new AppHelper().getInstallAppListByUid(mView.getContext(), uid));
        AppResource appResource = new AppHelper().getAppResourceByUid(uid);
        bundle.putSerializable("TOON_APP_RESOURCE", appResource);
        bundle.putBoolean("TOON_APP_RESOURCE_ONLY", only);

        intent.putExtra("TOON_APP_INSTALLAPPBUNDLE", bundle);
        intent.putExtra("TOON_APP_APPLIBURL", appResource != null ? appResource.getUrl() : "");

        mView.getContext().startActivity(intent);

    }

    @Override
    public void jumpPluginApp(ArrayList list, String companyName) {

        HashMap<String, Object> map = new HashMap<>();
        ArrayList<String> arrayList = new ArrayList<>();

        map.put("activity", mView.getContext());
        map.put("installAppList", arrayList);
        map.put("additionInfo", "124");

        // Opens the web-app list page through the router; a routing failure is printed and shown
        // as a long toast.
        AndroidRouter.open("toon", "tnwebappui", "/openlistpage", map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        e.printStackTrace();
                        ToastUtils.makeText(mView.getContext(), "Demo MainActivity is error", Toast.LENGTH_LONG).show();
                    }
                });

    }

    @Override
    public void openApp(Activity activity, WebAppInfo webAppInfo, int position) {

        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity", activity);

        //跳转到公众号列表
        if (position == 0) {

            hashMap.put("pageIndex", 0);
            AndroidRouter.open("toon", "forumProvider", "/toForumRelationActivity", hashMap).call(new Reject() {
                @Override
                public void call(Exception e) {
                    Log.e("MineAppPresenter", "open app2 failed " + e.toString());
                }
            });

        } else if (position > 0) {
            // With no network a toast is shown, but the app is still opened as long as it has a
            // URL.
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.makeText(activity, activity.getString(R.string.tappui_net_error), Toast.LENGTH_SHORT).show();
            }
            if (webAppInfo != null && webAppInfo.getAppUrl() != null) {
                new AppHelper().openWebApp(activity, webAppInfo.getAppUrl(), "", webAppInfo.getAppId(), "", "", "", webAppInfo.getPublicKeyUrl());
            }
        }

    }

    @Override
    public void onDestroyPresenter() {

        // Unsubscribing stops pending filters, and clearing mView makes the callbacks that check
        // it drop their results.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mView = null;

    }
}
