/*
 * Drives the skin-selection screen: it loads the list of skins for the view and applies the skin
 * the user picks. initData fills the model, or reuses its list, and posts SHOW_DATA so that
 * showData can push the list to the view. changeSkin finds an APK for the chosen skin locally or
 * by download, and initSkin loads its Resources into mResources and mPackageName. The
 * FINAL_LOAD_SKIN message then publishes them to SkinResourcesManager, updates the model and saved
 * settings, and closes the screen. Each step hands off through mHandler, whose messages are
 * ignored once onDestroyPresenter clears mView.
 */
package com.syvero.tskin.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tskin.R;
import com.syvero.tskin.bean.DesktopResBean;
import com.syvero.tskin.contract.SkinShowContract;
import com.syvero.tskin.model.SkinModel;
import com.syvero.tskin.network.DownloadService;
import com.syvero.tskin.network.response.MetaBean;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.skin.SkinResourcesManager;
import com.syvero.tutils.skin.SkinResouresLoad;
import com.syvero.tutils.ui.ToastUtil;

import java.io.File;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SkinShowPresenter implements SkinShowContract.Presenter {
    private static final int INIT_DATA = 1;
    private static final int SHOW_DATA = 2;
    private static final int DOWNLOAD_FINISH_SKIN = 3;
    private static final int CHANGE_SKIN = 4;
    private static final int FINAL_LOAD_SKIN = 5;
    private static final int UPDATE_VIEW = 6;
    private static final int UPDATE_FAIL = 7;
    private SkinShowContract.View mView;
    private CompositeSubscription mSubscription;
    private Context mContext;
    /**
     * Written by initSkin's success callback and read by FINAL_LOAD_SKIN, which publishes it; it
     * is never null there, because initSkin substitutes the app's own resources.
     */
    private Resources mResources;//特殊情况换掉
    private SkinShowContract.Model mModel;
    /**
     * Taken from the SkinResouresLoad singleton after a successful load and published together
     * with mResources.
     */
    private String mPackageName;//特殊情况换掉
    /**
     * Holds the last skin applied through FINAL_LOAD_SKIN; loadSkin re-applies it when a chosen
     * skin has neither a local file nor a download URL.
     */
    private DesktopResBean oldBean;//记录目前的在使用的信息

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after onDestroyPresenter are dropped here.
            if (mView == null) {
                return;
            }
            switch (msg.what) {
                case SHOW_DATA:
                    showData();
                    break;
                // DOWNLOAD_FINISH_SKIN and CHANGE_SKIN take the same route into initSkin and
                // differ only in where the APK came from.
                case DOWNLOAD_FINISH_SKIN:
                    DesktopResBean mSkinBean = (DesktopResBean) msg.obj;
                    if (mSkinBean != null) {
                        initSkin(mSkinBean.getLocalPath(), mSkinBean);
                    }
                    break;
                case CHANGE_SKIN:
                    DesktopResBean changeBean = (DesktopResBean) msg.obj;
                    if (changeBean != null) {
                        initSkin(changeBean.getLocalPath(), changeBean);
                    }
                    break;
                case FINAL_LOAD_SKIN:
                    DesktopResBean mSkinBean1 = (DesktopResBean) msg.obj;
                    oldBean = mSkinBean1;
                    // The resources and package name must reach SkinResourcesManager before
                    // changeTheme runs, so the theme change sees the new skin.
                    SkinResourcesManager.getInstance().setmResources(mResources);
                    SkinResourcesManager.getInstance().setmPackageName(mPackageName);
                    mModel.changeTheme(mModel.getSkinBeanList(), mSkinBean1.getName());
                    // Stores the absolute APK path, e.g. <external
                    // storage>/phenix/tskin/<versionName>/PhenixSkin_blue.apk; the path is built
                    // from the name even for the default skin.
                    SPUtils.getInstance().put("current_skin_local_path", Environment.getExternalStorageDirectory().getPath() + "/" + getLocalPath(mSkinBean1.getName()));
                    ThemeConfigUtil.setSkinCurrentResId(mSkinBean1.getResId());
                    mView.finishActivity();

                    break;
                case UPDATE_FAIL:
                    // Reached when the chosen skin cannot be applied and no previous skin exists;
                    // the screen simply closes.
                    mView.finishActivity();
                    break;
                default:
                    break;
            }
        }
    };

    public SkinShowPresenter(SkinShowContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        mContext = mView.getContext();
        mModel = new SkinModel();
    }

    private void showData() {
        // Null lists are filtered out, so the view only receives non-null lists, and the dialog is
        // dismissed whether the stream completes or fails.
        Subscription subscription = mModel.getShowDataList()
                .filter(new Func1<List<DesktopResBean>, Boolean>() {
                    @Override
                    public Boolean call(List<DesktopResBean> listObservable) {
                        return listObservable != null;
                    }
                })
                .subscribeOn(Schedulers.io())//订阅者在子线程执行任务
                .observeOn(AndroidSchedulers.mainThread())//主线程操作结果
                .subscribe(new Subscriber<List<DesktopResBean>>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                            mView.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.dismissDialog();
                    }

                    @Override
                    public void onNext(List<DesktopResBean> listObservable) {
                        if (mView != null) {
                            mView.setShowDataList(listObservable);
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void initData() {
        // When the model already holds a list, the loading dialog and the model query are skipped.
        if (mModel.getSkinBeanList() != null) {
            mHandler.sendEmptyMessage(SHOW_DATA);
        } else {
            mView.showDialog(true);
            //首先获取查询本地是否有数据
            Subscription subscription = mModel.initData().subscribeOn(Schedulers.io())//订阅者在子线程执行任务
                    .observeOn(AndroidSchedulers.mainThread())//主线程操作结果
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                            mHandler.sendEmptyMessage(SHOW_DATA);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed load still posts SHOW_DATA, so showData runs and dismisses
                            // the dialog either way.
                            mHandler.sendEmptyMessage(SHOW_DATA);
                        }

                        @Override
                        public void onNext(Object o) {
                        }
                    });
            mSubscription.add(subscription);
        }
    }

    @Override
    public void setSkinBeanList(List<DesktopResBean> skinBeanList) {
        mModel.setSkinBeanList(skinBeanList);
    }

    /**
     * 加载皮肤
     *
     * @param bean
     */
    @Override
    public void changeSkin(DesktopResBean bean) {
        loadSkin(bean);
    }

    /**
     * 加载皮肤
     *
     * @param bean
     */
    private void loadSkin(final DesktopResBean bean) {
        mView.showDialog(false);
        final Message msg = mHandler.obtainMessage();
        msg.what = CHANGE_SKIN;
        // The default skin needs no file and goes straight to initSkin.
        if ("default".equals(bean.getName())) {//如果当时为默认主题
            msg.obj = bean;
            mHandler.sendMessage(msg);
        } else {
            String localPath = Environment.getExternalStorageDirectory().getPath() + "/" + getLocalPath(bean.getName());
            File file = new File(localPath);
            // A previously downloaded APK at the version-specific path is reused instead of
            // downloading it again.
            if (file.exists()) {
                msg.obj = bean;
                bean.setLocalPath(localPath);
                mHandler.sendMessage(msg);
            } else {
                if (TextUtils.isEmpty(bean.getContextURL())) {
                    // With nothing to download, FINAL_LOAD_SKIN re-applies the previous skin if
                    // one exists; otherwise UPDATE_FAIL closes the screen. handleMessage is called
                    // directly, so this runs before the toast is shown.
                    msg.what = oldBean == null ? UPDATE_FAIL : FINAL_LOAD_SKIN;
                    msg.obj = oldBean;
                    mHandler.handleMessage(msg);
                    ToastUtil.showTextViewPrompt(R.string.common_000_001);
                } else {
                    PackageInfo info = TAppManager.getPackageInfo();
                    String versionName = "";
                    if (info != null) {
                        versionName = info.versionName;
                    }
                    // For example, versionName 2.1 gives <external storage>/phenix/tskin/2.1;
                    // missing package info leaves the version segment empty.
                    final String downloadPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/phenix/tskin" + "/" + versionName;

                    DownloadService.getInstance().addGetDownloadFileRequest("", bean.getContextURL(), downloadPath).flatMap(new Func1<Pair<MetaBean, Object>, Observable<String>>() {
                        @Override
                        public Observable<String> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                            // The second element of the download result is taken as the path of
                            // the downloaded file.
                            String nativehtmlPath = metaBeanObjectPair.second.toString();
                            return Observable.just(nativehtmlPath);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mView != null) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.skin_change_false));
                                mView.finishActivity();
                            }
                        }

                        @Override
                        public void onNext(String localUrl) {
                            if (mView == null) {
                                return;
                            }
                            if (TextUtils.isEmpty(localUrl)) {
                                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.skin_change_false));
                                mView.finishActivity();
                            } else {
                                File sourceFile = new File(localUrl);
                                // Renaming to PhenixSkin_<name>.apk puts the file where
                                // getLocalPath looks, so the next selection of this skin takes the
                                // local-file branch.
                                File aimFile = new File(downloadPath + "/" + "PhenixSkin_" + bean.getName() + ".apk");
                                sourceFile.renameTo(aimFile);
                                // The renamed APK is loaded once here, and only on success does
                                // DOWNLOAD_FINISH_SKIN pass it to initSkin, which loads it again
                                // to capture the resources and package name.
                                SkinResouresLoad.getInstance(mView.getContext()).loadSkinAsync(downloadPath + "/" + "PhenixSkin_" + bean.getName() + ".apk", new SkinResouresLoad.LoadSkinCallBack() {
                                    @Override
                                    public void startLoadSkin() {

                                    }

                                    @Override
                                    public void loadSkinSuccess(Resources result) {
                                        final Message msg = mHandler.obtainMessage();
                                        msg.what = DOWNLOAD_FINISH_SKIN;
                                        bean.setLocalPath(downloadPath + "/" + "PhenixSkin_" + bean.getName() + ".apk");
                                        msg.obj = bean;
                                        mHandler.sendMessage(msg);

                                    }

                                    @Override
                                    public void loadSkinFail() {
                                        if (mView != null) {
                                            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.skin_change_false));
                                            mView.finishActivity();
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns a path relative to external storage, so callers prepend the external storage
     * directory; it must match the name loadSkin gives to downloaded files.
     */
    private String getLocalPath(String skinName) {
        PackageInfo info = TAppManager.getPackageInfo();
        String versionName = "";
        if (info != null) {
            versionName = info.versionName;
        }
        final String downloadPath = "phenix/tskin" + "/" + versionName + "/" + "PhenixSkin_" + skinName + ".apk";
        return downloadPath;
    }

    private void initSkin(String skinPath, final DesktopResBean mSkinBean) {
        // For the default skin, the literal "default" replaces any file path before loading.
        skinPath = "default".equals(mSkinBean.getName()) ? "default" : skinPath;
        SkinResouresLoad.getInstance(mContext).loadSkinAsync(skinPath, new SkinResouresLoad.LoadSkinCallBack() {
            @Override
            public void startLoadSkin() {

            }

            @Override
            public void loadSkinSuccess(Resources res) {
                mPackageName = SkinResouresLoad.getInstance(mContext).mPackageName;
                // A null result falls back to the app's own Resources, so FINAL_LOAD_SKIN never
                // publishes null.
                mResources = res == null ? mContext.getResources() : res;
                Message msg = mHandler.obtainMessage();
                msg.obj = mSkinBean;
                msg.what = FINAL_LOAD_SKIN;
                mHandler.sendMessage(msg);
            }

            @Override
            public void loadSkinFail() {
                if (mView != null) {
                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.skin_change_false));
                    mView.finishActivity();
                }
            }
        });
    }

    @Override
    public void onDestroyPresenter() {
        // Clearing mView makes the handler and the Rx observers skip their view work for any
        // callbacks still in flight.
        mModel.onDestroyModel();
        this.mView = null;
        this.mContext = null;
    }
}
