/*
 * Shows a launch page on the splash screen and then guides the user through login and backup
 * recovery into the main screen. loadData picks a launch page from the welcome-page JSON cached in
 * SharedPreferencesSystemUtil and hands it to the view, or falls back to "noPage". It then
 * refreshes that cache on a TaskDispatcher task: updateData merges the server's changes by id and
 * starts image downloads, and clearTimeoutFile prunes expired entries. taipEventCenterCall and
 * onActivityResult either open login or run checkBackup and the three mode handlers, each of which
 * ends in enterMainActivity, a follow-up screen, or backupsModeError. That cached JSON is the
 * state shared by loadData, updateData, clearTimeoutFile and clearAllFile.
 */
package com.syvero.phoenix.business.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.phoenix.R;
import com.syvero.phoenix.basic.constants.Constants;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.LoginDataBean;
import com.syvero.phoenix.business.bean.NetResultBeanNew;
import com.syvero.phoenix.business.bean.SplashPageInputBean;
import com.syvero.phoenix.business.bean.SplashPageOutputBean;
import com.syvero.phoenix.business.bean.SplashPageOutputListBean;
import com.syvero.phoenix.business.contract.SplashContract;
import com.syvero.phoenix.business.manager.MainManager;
import com.syvero.phoenix.uitls.FilePathUtils;
import com.syvero.phoenix.uitls.FileUtil;
import com.syvero.phoenix.uitls.SharedPreferencesSystemUtil;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.phoenix.uitls.net.INetCallBack;
import com.syvero.phoenix.uitls.net.NetService;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tlog.TLog;
import com.syvero.toon.view.ToastUtils;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.valsalin.tbackup.mutual.OpenBackupsAssist;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds its view for its whole life and uses it for navigation, for toasts, and as the Activity
 * that router calls and backup screens start from.
 */
public class SplashPresenter implements SplashContract.Presenter {

    /**
     * The view's context is cast to Activity for activity launches and MainManager calls, so the
     * view must be backed by an Activity.
     */
    SplashContract.View mView;
    private static final String TAG = SplashPresenter.class.getSimpleName();

    public SplashPresenter(SplashContract.View mView) {
        this.mView = mView;
    }


    /**
     * 先读取本地缓存，选出要展示的启动页，再在后台更新缓存
     */
    @Override
    public void loadData() {

        //检查版本
        checkVersion();


        /**
         * 【广告上线具体操作流程】 ：
         * 每次启动加载，先从本地缓存去展示，在计算代码中，计算之后要展示的view是什么
         */
        String json = SharedPreferencesSystemUtil.getInstance().getWelcomePageData();
        //判断本地缓存是否为空

        if (!TextUtils.isEmpty(json)) {
            // Gson returns null for an empty string, but this branch is reached only when the
            // cached JSON is non-empty.
            SplashPageOutputListBean splashPageOutputListBean = new Gson().fromJson(json, SplashPageOutputListBean.class);
            if (splashPageOutputListBean.getAppStartUpPicOutList() != null && splashPageOutputListBean.getAppStartUpPicOutList().size() != 0) {
                // A single timestamp is taken before the loop, so every entry is tested against
                // the same moment.
                long currentTime = System.currentTimeMillis();
                SplashPageOutputBean splashPageOutputBean = null;
                //在缓存列表里面找到正在投放页面并且在时间范围内的页面
                for (SplashPageOutputBean temp : splashPageOutputListBean.getAppStartUpPicOutList()) {

                    // Only status 1 counts, and the window includes both ends: with start 1000 and
                    // end 2000, a current time of 2000 matches and 2001 does not. The first match
                    // in stored list order wins, so the list order written by updateData decides
                    // which page shows.
                    if (temp.getStatus() == 1 && currentTime <= temp.getPublishEndTime() && currentTime >= temp.getPublishStartTime()) {
                        splashPageOutputBean = temp;
                        break;
                    }
                }
                //判断本地图片是否存在
                if (splashPageOutputBean != null) {
                    // The local path was assigned by updateData when the entry was cached, and the
                    // image there may not have been downloaded yet.
                    File  filePic = new File(splashPageOutputBean.getPicLocalPath());
                    // When the image is missing, a download starts and the default page shows at
                    // once, so this entry can only appear on a later launch once the file exists.
                    if (filePic.exists()) {
                        //展示启动页
                        mView.startEnterMain(splashPageOutputBean.getPicType(), null, splashPageOutputBean.getPicLocalPath());
                    } else {
                        //图片不存在
                        //下载图片
                        downLoadFile(splashPageOutputBean);
                        //立即展示默认填充图
                        mView.startEnterMain("noPage", null, null);
                    }
                } else {
                    //展示默认填充图
                    mView.startEnterMain("noPage", null, null);
                }
            } else {
                //展示默认填充图
                mView.startEnterMain("noPage", null, null);
            }
        } else {
            //展示默认填充图
            mView.startEnterMain("noPage", null, null);
        }

        /**
         *   更新配置信息，保存本地缓存
         */
        TaskDispatcher.exec(new Runnable() {
            // The refresh starts after the view has already been given a page, so new data only
            // affects the next launch.
            @Override
            public void run() {
                // Runs on the TaskDispatcher task so that the network request and the cache
                // rewrite stay off the startup path.
                updateData();
            }
        });
    }

    /**
     * 版本检查
     */
    private void checkVersion(){
        //获取旧版本版本号
        String currentVersionCode = TAppManager.getVersion();
        // Three cases follow: nothing stored means a first run, so the version is recorded and
        // nothing is cleared; a different stored value, for example "5" against "6", saves "6" and
        // wipes the welcome cache and files; an equal value does nothing.
        String lastVersionCode = SharedPreferencesSystemUtil.getInstance().getOldVersion();

        // The empty check keeps a first run from clearing anything, because an empty stored value
        // would otherwise never equal the current version.
        if (!TextUtils.isEmpty(lastVersionCode) && !currentVersionCode.equals(lastVersionCode)){
            //保存最新版本号
            SharedPreferencesSystemUtil.getInstance().saveOldVersion(currentVersionCode);
            //删除全部文件
            clearAllFile();
        }
        //如果本地缓存的版本号为空
        if (TextUtils.isEmpty(lastVersionCode)) {
            //保存旧版本号，不执行清理
            SharedPreferencesSystemUtil.getInstance().saveOldVersion(currentVersionCode);
        }
    }

    /**
     * 更新缓存数据
     */
    private void updateData() {
        String mUserId = (String) AndroidRouter.open("toon", "TUserProvider", "/getUserId").getValue();
        String mUserToken = (String) AndroidRouter.open("toon", "TUserProvider", "/getUserToken").getValue();
        SplashPageInputBean inputBean = new SplashPageInputBean();
        // The screen size is sent as strings so the server can match image sizes; all three
        // request values go through splashPageInputBeansToMap.
        inputBean.setWidth("" + ScreenUtil.widthPixels);
        inputBean.setHeight("" + ScreenUtil.heightPixels);

        String json = SharedPreferencesSystemUtil.getInstance().getWelcomePageData();
        // One-element arrays let the anonymous callback below read and replace the parsed list and
        // timestamp. Gson yields null here when nothing is cached.
        SplashPageOutputListBean splashPageOutputListBean[] = new SplashPageOutputListBean[1];
        splashPageOutputListBean[0] = (new Gson().fromJson(json, SplashPageOutputListBean.class));
        String timeStamp[] = new String[1];
        // "0" is sent when there is no cached list, and the null check on the next line also
        // covers a cached list that has no timestamp.
        timeStamp[0] = splashPageOutputListBean[0] == null?"0":splashPageOutputListBean[0].getTimestamp();

        inputBean.setTimestamp(timeStamp[0] == null?"0":timeStamp[0]);
        // The host comes from NetService for the OCM config key, with the fixed path added; the
        // response arrives in the callback below.
        NetService.getInstance().getAppStartUpConfig(NetService.getHostMain(Constants.OCM_CONFIG_PATH_KEY) + "/user/v2/getAppStartUpPic", splashPageInputBeansToMap(inputBean), new INetCallBack() {
            @Override
            public void onSuccess(String data) {
                TLog.logD(TAG, "data:" + data);
                // A TypeToken keeps the generic type NetResultBeanNew<SplashPageOutputListBean>,
                // which a plain class literal would lose.
                Type type = new TypeToken<NetResultBeanNew<SplashPageOutputListBean>>() {
                }.getType();
                NetResultBeanNew<SplashPageOutputListBean> netResultBean = new Gson().fromJson(data, type);
                if (netResultBean != null) {
                    // Only code 0 updates the cache; any other code is logged, and pruning still
                    // runs afterwards.
                    if (netResultBean.getCode() == 0) {
                        //保存最新数据下载
                        //保存最新的集合
                        //下载图片
                        String filePath = Constants.getWelcomePageDataPath();
                        // Every returned entry gets its local paths and a download before the
                        // merge, whatever its status.
                        if (netResultBean.getData() != null && netResultBean.getData().getAppStartUpPicOutList() != null) {
                            for (SplashPageOutputBean temp : netResultBean.getData().getAppStartUpPicOutList()) {
                                // File names are built fresh for each entry, so each entry gets
                                // its own background and picture file in the welcome-page
                                // directory.
                                String backgroundFileName = Constants.getWelcomePageDataFileName("background");
                                String picFileName = Constants.getWelcomePageDataFileName("pic");
                                temp.setBackLocalPath(filePath+backgroundFileName);
                                temp.setPicLocalPath(filePath+picFileName);
                                temp.setPicLocalName(picFileName);
                                temp.setBackLocalName(backgroundFileName);
                                temp.setLocalPath(filePath);
                                downLoadFile(temp);
                            }
                        }


                        // An empty or missing server list means nothing has changed, so neither
                        // the cache nor the stored timestamp is touched.
                        if (netResultBean.getData() == null || netResultBean.getData().getAppStartUpPicOutList() == null ||
                                netResultBean.getData().getAppStartUpPicOutList().size() == 0){
                            //拉取无数据，说明数据未产生改变
                            //立刻结束该次更新
                        }else {
                            //新的列表和保存的列表是否为空
                            if (splashPageOutputListBean[0] == null){

                                // A list is created when none is cached so that the merge below
                                // always has a list to add to and to serialize.
                                splashPageOutputListBean[0] = new SplashPageOutputListBean();
                                splashPageOutputListBean[0].setAppStartUpPicOutList(new ArrayList<SplashPageOutputBean>());
                            } else if (splashPageOutputListBean[0].getAppStartUpPicOutList() == null){
                                splashPageOutputListBean[0].setAppStartUpPicOutList(new ArrayList<SplashPageOutputBean>());
                            }
                            //最新的服务器发送的列表
                            List<SplashPageOutputBean> netSplashPages = netResultBean.getData().getAppStartUpPicOutList();
                            // 本地保存的列表
                            List<SplashPageOutputBean> picOutList = splashPageOutputListBean[0].getAppStartUpPicOutList();

                            //当前保存的列表是否为空
                            if (picOutList == null || picOutList.isEmpty()){
                                // On first fill only status 1 entries are kept, each inserted at
                                // index 0, so the order is reversed: server [A, B, C] is stored as
                                // [C, B, A], and loadData therefore tries C first.
                                for (SplashPageOutputBean netSplashPage : netSplashPages) {
                                    if (netSplashPage.getStatus() == 1) {
                                        picOutList.add(0,netSplashPage);
                                    }
                                }
                            } else {
                                // Local entries are indexed by id. If a duplicate id occurs, the
                                // later entry replaces the earlier one.
                                HashMap<Integer, SplashPageOutputBean> localMap = new HashMap<>();
                                for (SplashPageOutputBean picOut : picOutList) {
                                    localMap.put(picOut.getId(),picOut);
                                }

                                //待删除的列表
                                ArrayList<SplashPageOutputBean> removeList = new ArrayList<>();
                                for (SplashPageOutputBean netSplashPage : netSplashPages) {

                                    // Status 2 removes an entry only if its id is cached, and only
                                    // such entries go to removeList for file deletion.
                                    if (netSplashPage.getStatus() == 2) {
                                        //删除
                                        if (localMap.containsKey(netSplashPage.getId())){
                                            localMap.remove(netSplashPage.getId());
                                            removeList.add(netSplashPage);
                                        }
                                    } else if (netSplashPage.getStatus() == 1) {
                                        // Status 1 adds a new entry or replaces the cached entry
                                        // with the same id, along with the local paths just
                                        // assigned.
                                        localMap.put(netSplashPage.getId(), netSplashPage);
                                    } else {
                                        TLog.logD(TAG,"数据错误："+ netSplashPage.toString());
                                    }
                                }
                                // The list is rebuilt from HashMap values, so the stored order
                                // follows the map's iteration and not the server's order. That
                                // order is what loadData's first-match search sees.
                                picOutList.clear();
                                picOutList.addAll(localMap.values());
                                //执行删除
                                deleteLocalFile(removeList);
                            }

                            // 保存数据集合
                            //将上次请求的时间存到集合的里面
                            splashPageOutputListBean[0].setTimestamp(netResultBean.getData().getTimestamp());
                            SharedPreferencesSystemUtil.getInstance().saveWelcomePageData(new Gson().toJson(splashPageOutputListBean[0]));
                        }
                    } else {
                        TLog.logD(TAG, "err : " + netResultBean.toString());
                    }

                }
                // Pruning runs after every response: success, error code, or a body that parses to
                // null.
                clearTimeoutFile();
            }

            @Override
            public void onFailure(String info) {
                // A failed request still prunes expired entries, so stale files are removed even
                // when the server cannot be reached.
                clearTimeoutFile();

            }
        });
    }

    /**
     * 删除所有文件
     */
    private void clearAllFile(){
        //清空用户配置文件
        SharedPreferencesSystemUtil.getInstance().saveWelcomePageData("");
        //删除文件夹
        new FileUtil().deletePath(Constants.getWelcomePageDataPath());
    }

    /**
     * 清除无用的本地文件数据 和缓存
     * 定义超时： 系统时间大于该条数据的结束时间
     */
    private void clearTimeoutFile(){
        // Expiry is judged against this single moment for every entry.
        long currentTime = System.currentTimeMillis();

        String json = SharedPreferencesSystemUtil.getInstance().getWelcomePageData();
        if (!TextUtils.isEmpty(json)){
            SplashPageOutputListBean splashPageOutputListBean = new Gson().fromJson(json, SplashPageOutputListBean.class);
            // Nothing is pruned when the cache is empty, fails to parse, or holds no entries.
            if (splashPageOutputListBean == null ||splashPageOutputListBean.getAppStartUpPicOutList() == null || splashPageOutputListBean.getAppStartUpPicOutList().size() <= 0){
                return;
            }
            //循环查找大于结束时间的集合
            List<SplashPageOutputBean> appStartUpPicOutList = splashPageOutputListBean.getAppStartUpPicOutList();
            List<SplashPageOutputBean> mDeleteCache = new ArrayList<>();
            for(SplashPageOutputBean temp:appStartUpPicOutList) {
                // Only entries whose end time has passed are removed; with an end time of 2000, a
                // current time of 2000 keeps the entry and 2001 removes it. Entries not yet
                // started are kept.
                if (currentTime > temp.getPublishEndTime()){
                    mDeleteCache.add(temp);
                }
            }
            // The cache is rewritten only when something expired, which avoids a needless write.
            if (mDeleteCache.size() > 0){
                //执行删除
                deleteLocalFile(mDeleteCache);
                //把该条数据也要删除
                appStartUpPicOutList.removeAll(mDeleteCache);
                //移除集合剩下的数据
                splashPageOutputListBean.setAppStartUpPicOutList(appStartUpPicOutList);
                //保存到本地
                SharedPreferencesSystemUtil.getInstance().saveWelcomePageData(new Gson().toJson(splashPageOutputListBean));
            }
        }
    }

    /**
     * Deletes both the background and picture files for each entry, using the local paths stored
     * on that entry. A null list is skipped.
     */
    private void deleteLocalFile(List<SplashPageOutputBean> mDeleteCache){
        if (mDeleteCache != null){
            for(SplashPageOutputBean temp:mDeleteCache){
                //删除背景图片
                new FileUtil().deleteFile(new File(temp.getBackLocalPath()));
                //删除 图片
                new FileUtil().deleteFile(new File(temp.getPicLocalPath()));
            }
        }

    }
    /**
     * 下载图片等文件
     * @param temp
     */
    private void downLoadFile(SplashPageOutputBean temp){
        // 下载文件
        NetService.getInstance().downloadFile(temp.getPicUrl(), temp.getLocalPath(), temp.getPicLocalName(), new INetCallBack() {
            @Override
            public void onSuccess(String data) {
                // Success is only logged and a failure is ignored; a missing image is downloaded
                // again when loadData finds the file absent on a later launch.
                TLog.logD(TAG, "onSuccess " + temp.getPicLocalPath());
            }

            @Override
            public void onFailure(String info) {

            }
        });
    }

    /**
     * The keys height, width and timestamp are the request parameters for the launch-page
     * endpoint.
     */
    private HashMap<String, String> splashPageInputBeansToMap(SplashPageInputBean inputBean) {
        HashMap<String, String> map = new HashMap<>();
        map.put("height", inputBean.getHeight());
        map.put("width", inputBean.getWidth());
        map.put("timestamp", inputBean.getTimestamp());

        return map;
    }


    @Override
    public void taipEventCenterCall() {
        // The user counts as logged in only when both the token and the user id are non-empty.
        // Otherwise the login screen is opened, and the flow continues in onActivityResult.
        if (!TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getToken())
                && !TextUtils.isEmpty(UserSharedPreferenceUtils.getInstance().getUserId())) {
            LoginDataBean bean = new LoginDataBean();
            bean.setUserToken(UserSharedPreferenceUtils.getInstance().getToken());
            bean.setCountryCode(UserSharedPreferenceUtils.getInstance().getCountryCode());
            bean.setUserId(UserSharedPreferenceUtils.getInstance().getUserId());
            bean.setMobile(UserSharedPreferenceUtils.getInstance().getMobile());

            // MainConfig keeps this bean in a static field so that code running after the splash
            // screen can read the login data.
            MainConfig.loginDataBean = bean;
            TLog.logD(TAG, "loginDataBean = " + bean);
            // The backup file path is set up before any backup check, because the backup screens
            // opened later depend on it.
            FilePathUtils.initPath(Constants.getBackupsFilePath(mView.getContext()));


            //是否恢复完成
            if (SharedPreferencesUtil.getInstance().getLoginRecoverFinish() == Constants.LOGIN_RECOVER_NO_FINISH_STATUS) { //未恢复完成
                // Recovery still pending after an earlier login reruns the backup check; any other
                // stored state goes straight to the main screen.
                checkBackup();
            } else {
                enterMainActivity();
            }
        } else {
            // The router receives the calling activity and a bundle with the request code, so the
            // login result returns to this presenter's onActivityResult.
            HashMap<String, Object> params = new HashMap<>();
            Bundle bundle = new Bundle();
            // LOGIN_REQUEST_CODE must match the check in onActivityResult that resumes after login.
            bundle.putInt("request_code", Constants.LOGIN_REQUEST_CODE);
            params.put("bundle", bundle);
            params.put("activity", mView.getContext());
            AndroidRouter.open("toon://TUserProvider/openLogin", params).call();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful login, the same login bean and backup path are set up as in
        // taipEventCenterCall, because this path skips that method.
        if (requestCode == Constants.LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            LoginDataBean bean = new LoginDataBean();
            bean.setUserToken(UserSharedPreferenceUtils.getInstance().getToken());
            bean.setCountryCode(UserSharedPreferenceUtils.getInstance().getCountryCode());
            bean.setUserId(UserSharedPreferenceUtils.getInstance().getUserId());
            bean.setMobile(UserSharedPreferenceUtils.getInstance().getMobile());

            MainConfig.loginDataBean = bean;
            TLog.logD(TAG, "loginDataBean = " + bean);
            FilePathUtils.initPath(Constants.getBackupsFilePath(mView.getContext()));
            if(data!=null){
                // A new registration has nothing to restore, so it enters the main screen
                // directly. An existing login, or a result with no Intent, runs the backup check.
                boolean isRegister = data.getBooleanExtra("isRegister", false);
                if (isRegister){
                    enterMainActivity();
                } else {
                    checkBackup();
                }
            }else {
                checkBackup();
            }
        } else if (requestCode == Constants.FORM_NOPW_TO_SD_REQUEST_CODE || requestCode == Constants.REQUEST_UPDATE_PWD_CLOUD_CODE) {
            // Returning from SD-card recovery or from the cloud update screen always enters the
            // main screen, whatever the result code.
            enterMainActivity();
        } else if (requestCode == Constants.REQUEST_RECOVER_PWD_CLOUD_CODE) {
            // Cancelling the password recovery screen leaves the user on this screen
            // without entering.
            if (resultCode == Activity.RESULT_CANCELED) {
                TLog.logD(TAG, "resultCode == Activity.RESULT_CANCELED !!!!!!");
                return;
            }
            enterMainActivity();
        }
    }

    @Override
    public void taipEventCenterUnRegister() {

    }

    /**
     * Callers may be on router or background threads, so the toast and the unregisterConfig call
     * are posted to the main thread.
     */
    private void backupsModeError(final String toast) {
        TaskDispatcher.postMain(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showTextToast(toast, mView.getContext());
                MainManager.getInstance().unregisterConfig((Activity) mView.getContext());
            }
        });
    }

    private void checkBackup() {
        // The backup mode lookup runs on a background thread. Modes 1, 2 and 3 select the
        // no-password, password and SD-card handlers; any other value, or a rejection, shows the
        // network error toast.
        TaskDispatcher.postThread(new Runnable() {
            @Override
            public void run() {
                AndroidRouter.open("toon", "BackupProvider", "/getBackModel").call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer result) {
                        switch (result) {
                            case 1:
                                handleNoPasswordBackup();
                                break;
                            case 2:
                                handlePasswordBackup();
                                break;
                            case 3:
                                handleSDCardBackup();
                                break;
                            default:
                                backupsModeError(mView.getContext().getString(R.string.tbackup_network_anomaly_tlauncher));
                                break;
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        backupsModeError(mView.getContext().getString(R.string.tbackup_network_anomaly_tlauncher));
                    }
                });
            }
        });
    }


    //无密码模式
    private void handleNoPasswordBackup() {
        AndroidRouter.open("toon", "BackupProvider", "/getBackupUpdate").call(new com.solbeto.router.Resolve<Object>() {
            @Override
            public void call(Object result) {
                // An empty String result is treated as 0; any other result is unboxed as an
                // Integer.
                int mResult = 0;
                //判断是恢复还是备份
                if (result instanceof String && TextUtils.isEmpty((CharSequence) result)) {

                } else {
                    mResult = (int) result;
                }
                // 1 triggers a cloud restore, and the main screen opens only if that restore
                // returns 0; 0 enters the main screen at once; any other value takes no action
                // here.
                if (mResult == 1) {
                    AndroidRouter.open("toon", "BackupProvider", "/RecoverFormCloud").call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer result) {
                            if (result == 0) {
                                enterMainActivity();
                            } else {
                                backupsModeError(mView.getContext().getString(R.string.tbackup_network_anomaly_tlauncher));
                                return;
                            }
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            backupsModeError(mView.getContext().getString(R.string.tbackup_network_anomaly_tlauncher));
                            return;
                        }
                    });
                } else if (mResult == 0) {
                    enterMainActivity();
                }//初始备份
            }
        }, new com.solbeto.router.Reject() {
            @Override
            public void call(Exception e) {
                backupsModeError(mView.getContext().getString(R.string.tbackup_network_anomaly_tlauncher));
            }
        });
    }

    //有密码模式
    private void handlePasswordBackup() {

        AndroidRouter.open("toon", "BackupProvider", "/getBackupUpdate").call(new com.solbeto.router.Resolve<Object>() {
            @Override
            public void call(Object result) {
                //判断是恢复还是备份
                if (result instanceof Integer) {
                    // Only an Integer result is accepted. 1 opens one of the password-cloud
                    // screens, 0 enters the main screen, and every other value, or a non-Integer
                    // result, shows the error toast.
                    int mResult = (int) result;
                    if (mResult == 1) {
                        int dataStatus = SharedPreferencesUtil.getInstance().getDataStatus();
                        // With data, the cloud update screen opens; otherwise the cloud recovery
                        // screen. onActivityResult handles both codes.
                        if (dataStatus == Constants.LOGIN_IS_DATA_STATUS) {
                            new OpenBackupsAssist().openUpdateFromPwdCloudActivity(
                                    (Activity) mView.getContext(), 1, Constants.REQUEST_UPDATE_PWD_CLOUD_CODE);
                        } else {
                            new OpenBackupsAssist().openRecoverFormPwdCloudActivity(
                                    (Activity) mView.getContext(), 1, Constants.REQUEST_RECOVER_PWD_CLOUD_CODE);
                        }
                    } else if (mResult == 0) {
                        enterMainActivity();
                    } else {
                        backupsModeError(mView.getContext().getString(R.string.tbackup_network_anomaly_tlauncher));
                        return;
                    }
                } else {
                    backupsModeError(mView.getContext().getString(R.string.tbackup_network_anomaly_tlauncher));

                }
            }
        }, new com.solbeto.router.Reject() {
            @Override
            public void call(Exception e) {

                backupsModeError(mView.getContext().getString(R.string.tbackup_network_anomaly_tlauncher));

                return;
            }
        });
    }

    //本地备份模式
    private void handleSDCardBackup() {
        // With data, SD-card recovery is skipped. Otherwise the recovery screen opens and
        // returns through FORM_NOPW_TO_SD_REQUEST_CODE.
        if (SharedPreferencesUtil.getInstance().getDataStatus() == Constants.LOGIN_IS_DATA_STATUS) {
            enterMainActivity();
        } else {
            new OpenBackupsAssist().openRecoverFormSDFileActivity(
                    (Activity) mView.getContext(), Constants.FORM_NOPW_TO_SD_REQUEST_CODE);
        }
    }

    /**
     * Recovery is recorded as finished with value 1 before the main screen is set up.
     * taipEventCenterCall compares that stored value with LOGIN_RECOVER_NO_FINISH_STATUS to decide
     * whether the backup check runs again.
     */
    private void enterMainActivity() {
        SharedPreferencesUtil.getInstance().saveRecoverFinish(1);
        MainManager.getInstance().initConfig((Activity) mView.getContext());
    }
}
