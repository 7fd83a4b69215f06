/*
 * Keeps the desktop skin list for the skin screen. initData asks the server for skins of resource
 * type "3" changed since the version saved for the user, stores them through SkinDBMgr and moves
 * that version forward. getShowDataList then reads the stored skins and the current one, and falls
 * back to or re-selects the "default" skin when needed. changeTheme rewrites the current flags and
 * saves the list. skinBeanList is the state these methods share with callers, and onDestroyModel
 * clears it.
 */
package com.syvero.tskin.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tskin.bean.DesktopResBean;
import com.syvero.tskin.bean.TNPDesktopRes;
import com.syvero.tskin.bean.TNPGetDesktopSkinInput;
import com.syvero.tskin.bean.TNPGetDesktopSkinOutput;
import com.syvero.tskin.contract.SkinShowContract;
import com.syvero.tskin.network.exception.RxError;
import com.syvero.tskin.network.response.MetaBean;
import com.syvero.tskin.router.UserModuleRouter;
import com.syvero.tutils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SkinModel implements SkinShowContract.Model {

    /**
     * Last list shown or set: it is filled by getShowDataList or setSkinBeanList, is null before
     * that and after onDestroyModel, and is the list that changeTheme writes to the database.
     */
    private List<DesktopResBean> skinBeanList;


    /**
     * Empties and drops the cached list; a second call does nothing because of the null check.
     */
    @Override
    public void onDestroyModel() {
        if (null != skinBeanList) {
            skinBeanList.clear();
            skinBeanList = null;
        }
    }

    @Override
    public List<DesktopResBean> getSkinBeanList() {
        return skinBeanList;
    }

    @Override
    public Observable<TNPGetDesktopSkinOutput> initData() {
        String mUserId = new UserModuleRouter().getUserId();
        // The saved version is kept per user: the key is the user id followed by "skinVersion",
        // and a user with nothing saved sends "0".
        final String key = mUserId + "skinVersion";
        String versionName = SPUtils.getInstance().getString(key, "0");
        TNPGetDesktopSkinInput input = new TNPGetDesktopSkinInput();
        input.setUpdateTime(versionName);
        // Resource type "3" is the same type that getShowDataList reads back; getContextURL gives
        // it the apk suffix.
        input.setResType("3");
        return getDesktopResList(input)
                .filter(new Func1<TNPGetDesktopSkinOutput, Boolean>() {
                    @Override
                    public Boolean call(TNPGetDesktopSkinOutput data) {
                        // Drops null or empty responses, so when nothing has changed the
                        // observable completes without an item and neither the database nor the
                        // saved version is touched.
                        return data != null && data.getList_tnpDesktopRes() != null && data.getList_tnpDesktopRes().size() > 0;
                    }
                })
                .flatMap(new Func1<TNPGetDesktopSkinOutput, Observable<TNPGetDesktopSkinOutput>>() {
                    @Override
                    public Observable<TNPGetDesktopSkinOutput> call(TNPGetDesktopSkinOutput data) {
                        List<DesktopResBean> desktopResBeans = buildBeanWithTNPBean(data.getList_tnpDesktopRes(), "3");
                        // Rows are saved before the new version is stored; if saving throws, the
                        // version stays old and the next call fetches the same changes again.
                        SkinDBMgr.getInstance().addOrUpdateReses(desktopResBeans, true);
                        SPUtils.getInstance().put(key, data.getVersion());
                        return Observable.just(data);
                    }
                });
    }

    @Override
    public Observable<List<DesktopResBean>> getShowDataList() {
        // Both database reads run when this method is called, not on subscription, and each
        // observable then emits that one value.
        Observable<List<DesktopResBean>> skinList = Observable.just(SkinDBMgr.getInstance().getResByResType("3")).observeOn(Schedulers.io());
        Observable<DesktopResBean> currentRes = Observable.just(SkinDBMgr.getInstance().getCurrentRes("3")).observeOn(Schedulers.io());
        // combineLatest over two single-item sources calls the combiner once, pairing the full
        // list with the current skin.
        return Observable.combineLatest(skinList, currentRes, new Func2<List<DesktopResBean>, DesktopResBean, List<DesktopResBean>>() {
            @Override
            public List<DesktopResBean> call(List<DesktopResBean> skinDataList, DesktopResBean bean) {
                skinBeanList = skinDataList;
                // No saved skins: a fresh default bean becomes the only entry, and it is not
                // written to the database here.
                if (skinDataList == null || skinDataList.size() == 0) {
                    DesktopResBean mDesktopResBean = getDefaultResBean("3");
                    skinBeanList = new ArrayList<>();
                    skinBeanList.add(mDesktopResBean);
                    skinDataList = skinBeanList;
                } else {
                    // With no current skin in the database, beans named "default" are marked
                    // current and the list is saved.
                    if (bean == null) {
                        changeTheme(skinBeanList, "default");
                    } else {
                        String curLocalPath = bean.getLocalPath();
                        if (!TextUtils.isEmpty(curLocalPath)) {
                            File file = new File(curLocalPath);
                            // The current skin's file is gone from disk, so the choice falls back
                            // to "default".
                            if (!file.exists()) {
                                changeTheme(skinBeanList, "default");
                            }
                        } else {
                            // A current skin with no local path keeps its flag unless it is named
                            // "default", in which case the flags are rewritten so that only
                            // default beans are current.
                            if ("default".equals(bean.getName())) {
                                changeTheme(skinBeanList, "default");
                            }
                        }
                    }
                }
                return skinDataList;
            }
        });
    }

    @Override
    public void setSkinBeanList(List<DesktopResBean> skinList) {
        skinBeanList = skinList;
    }

    @Override
    public void changeTheme(List<DesktopResBean> dataList, String skinName) {
        // Each bean's name must be non-null because equals is called on it; beans named skinName
        // get "1" and all others get "0".
        for (DesktopResBean bean : dataList) {
            if (bean.getName().equals(skinName)) {
                bean.setIsCurrent("1");
            } else {
                bean.setIsCurrent("0");
            }
        }
        // Persists the cached field skinBeanList; in getShowDataList it is the same object as
        // dataList, so the changed flags are what gets saved.
        SkinDBMgr.getInstance().addOrUpdateReses(skinBeanList, false);
    }

    /**
     * Maps server records one to one and in order, stamping each with resType; a null input gives
     * null and an empty one gives an empty list.
     */
    public List<DesktopResBean> buildBeanWithTNPBean(List<TNPDesktopRes> tnpbean, String resType) {
        List<DesktopResBean> listRes = null;
        if (null == tnpbean) {
            return null;
        } else {
            listRes = new ArrayList<>();
            for (int i = 0; i < tnpbean.size(); i++) {
                DesktopResBean bean = new DesktopResBean();
                TNPDesktopRes resResult = tnpbean.get(i);
                bean.setName(resResult.getName());
                bean.setTitle(resResult.getTitle());
                bean.setContextURL(getContextURL(resResult.getContextURL(), resType));
                bean.setThumbnailURL(getThumbnailURL(resResult.getThumbnailURL()));
                // Status becomes text, e.g. status 1 gives "1".
                bean.setStatus("" + resResult.getStatus());
                bean.setResType(resType);
                bean.setResId(resResult.getResId());
                bean.setColourScheme(resResult.getColourScheme());
                bean.setPreviewImage(resResult.getPreviewImage());
                listRes.add(bean);
            }
        }
        return listRes;
    }

    private String getContextURL(String contextURL, String resType) {
        if (null == contextURL) {
            return "";
        } else {
            // Fills the template placeholders; e.g.
            // "skin/${systemType}/${machineType}.${fileSuffix}" with resType "3" becomes
            // "skin/android/01.apk", and with resType "2" it ends in ".jpg".
            String contentURL = contextURL.replace("${systemType}", "android").replace("${machineType}", "01");
            if ("2".equals(resType)) {
                contentURL = contentURL.replace("${fileSuffix}", "jpg");
            } else {
                contentURL = contentURL.replace("${fileSuffix}", "apk");
            }
            return contentURL;
        }
    }

    private String getThumbnailURL(String thumbnail) {
        // Only ${systemType} is filled here; null becomes an empty string.
        return (thumbnail == null) ? "" : thumbnail.replace("${systemType}", "android");
    }

    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        // Turns the server meta into a stream result: missing meta becomes RxError(-1, "-1"), code
        // "0" emits the payload, and any other code becomes RxError(1, code, message).
        return (pair.first == null) ?
                Observable.error(RxError.create(-1, "-1")) : TextUtils.equals(pair.first.getCode(), "0") ?
                Observable.just(pair.second) : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    /**
     * 获取皮肤信息
     *
     */
    public Observable<TNPGetDesktopSkinOutput> getDesktopResList(TNPGetDesktopSkinInput input) {
        // Server errors reach subscribers through onError and not as items, so initData's filter
        // and flatMap only ever see successful outputs.
        return TNPSkinService.getDesktopSkin(input).flatMap(new Func1<Pair<MetaBean, TNPGetDesktopSkinOutput>, Observable<TNPGetDesktopSkinOutput>>() {
            @Override
            public Observable<TNPGetDesktopSkinOutput> call(Pair<MetaBean, TNPGetDesktopSkinOutput> pair) {
                return toObservable(pair);
            }
        });
    }

    /**
     * Built in memory with fixed values, marked current and not deleted; callers decide whether to
     * store it.
     */
    public DesktopResBean getDefaultResBean(String resType) {
        DesktopResBean defaultBean = new DesktopResBean();
        defaultBean.setResType(resType);
        defaultBean.setName("default");
        defaultBean.setTitle("默认");
        defaultBean.setIsCurrent("1");
        defaultBean.setIsDelete("0");
        defaultBean.setStatus("1");
        defaultBean.setResId("defColor");
        defaultBean.setColourScheme("#E1E1E1");
        defaultBean.setPreviewImage("");

        return defaultBean;
    }
}
