/*
 * Sets up the messaging SDK in stages. initAppTmail runs at application start, initTmailData finds
 * or restores the user's data under a backup path and then starts the chat service, initMainTmail
 * loads card lists, and logoutTmail waits for a router logout. Shared preferences carry state
 * between the stages, above all the "tuid" key, which restoreBackUp and scanTmailBackUp fill from
 * a backup folder tree and which prepareTmail needs to open the chat database. Several steps block
 * the calling thread on a CountDownLatch until an asynchronous router or model callback answers.
 * Backup paths pass through checkBackUpPath, which appends a "tmail" folder and leaves an already
 * normalized path unchanged.
 */
package com.calsatec.module;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.email.t.message.R;
import com.google.gson.Gson;
import com.syvero.tcard.bean.TCardConfigInitBean;
import com.syvero.tcard.provider.TCardApplicationInit;
import com.syvero.tcard.provider.TCardConfigInit;
import com.syvero.tcard.provider.TCardMainInit;
import com.syvero.tcreader.provider.TCReaderApplicationInit;
import com.syvero.tcreader.provider.TCReaderConfigInit;
import com.syvero.tdns.HttpDns;
import com.syvero.toon.keepush.PushClientMgr;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.common.base.CommonConfig;
import com.calsatec.common.base.bean.TmailMetaDataSetting;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.emoji.sdk.http.TNEmoji;
import com.calsatec.module.crashdump.CrashDump;
import com.calsatec.module.utils.NotificationUtils;
import com.calsatec.sdk.chat.ChatDBManager;
import com.calsatec.sdk.chat.ChatManager;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.http.TNService;
import com.calsatec.sdk.message.MessageDocker;
import com.calsatec.sdk.message.TNConfiguration;
import com.calsatec.sdk.message.UserTamil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * app init tmail manager class
 */
public class TmailInitManager{

    private static final String TAG = TmailInitManager.class.getSimpleName();

    /**
     * Recovery status written by the recoverTmail callbacks in restoreBackUp and read after the
     * latch wait. 0 means success, -1 and -3 lead to an error toast, and -1006 means no backup was
     * found. A null status and a rejected call are both stored as -1. Being a field, it keeps its
     * last value between calls.
     */
    private int resultValue = 0;

    /**
     * init tmail on application
     * @param application application context
     */
    public boolean initAppTmail(Application application) {
        // Returns true on every path, so failures inside the called initializers are not reported
        // through the result. System.loadLibrary throws UnsatisfiedLinkError if the native library
        // cannot be found, which ends this method before any SDK setup.
        IMLog.log_i(TAG,"init application tmail");
        // Compared with the package name below so that push and DNS setup run only in the main
        // process, whose name equals the package name; other processes of the app skip it.
        String processName = TAppManager.getProcessName();
        //load tmail sdk library
        System.loadLibrary("tmtpSdk");
        //init application
        IMContextUtils.initApp(application);
        TAppManager.initApp(application);
        ScreenUtil.init(application);
        //init router
        initRouter();
        //init crash dump
        initCrashDump();
        //save device id
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getDeviceId())) {
            // The device id is written only when none is stored, so the first value survives later
            // starts and is what prepareTmail later puts into the configuration.
            SharedPreferencesUtil.getInstance().putDeviceId(TSystemUtil.getDeviceId(application));
        }
        //init push sdk and http dns
        if(TextUtils.equals(application.getPackageName(),processName)){
            // Push is registered and given two hosts, each resolved through HttpDns to its first
            // IP, and then any leftover notifications are cleared.
            PushClientMgr.initManager(application.getApplicationContext());
            PushClientMgr.getManager().register();
            String ip = HttpDns.firstIp("api.tpush.example");
            String vipIp = HttpDns.firstIp("api.tpushregister.example");
            PushClientMgr.getManager().setTPushHost(ip, vipIp);
            NotificationUtils.getInstance().cancelAll();
        }
        //init tcard config
        if(TextUtils.equals("com.email.t.message",application.getPackageName())){
            // Card and reader modules are initialized only when the package name equals this fixed
            // string; for any other package name they are skipped.
            new TCardApplicationInit().applicationInit(application);
            new TCReaderApplicationInit().applicationInit(application);
        }
        return true;
    }

    /**
     * init tmail sdk
     * @param application application context
     * @param jsonData params json data (keyPath, userId)
     */
    public boolean initTmailData(Context application,String jsonData){
        // jsonData is read as a JSON object with optional "keyPath" and "userId" strings, and a
        // missing key leaves that value empty. A null or empty jsonData skips parsing, so both
        // values stay empty.
        IMLog.log_i(TAG,"init tmail data,context="+application+";arg="+jsonData);
        boolean initFlag = false;
        String keyPath = "";
        String userId = "";
        try {
            //get params
            if(!TextUtils.isEmpty(jsonData)) {
                JSONObject jsonObject = new JSONObject(jsonData);
                if(jsonObject.has("keyPath")) {
                    keyPath = jsonObject.getString("keyPath");
                }
                if(jsonObject.has("userId")) {
                    userId = jsonObject.getString("userId");
                }
            }
        } catch (JSONException | NullPointerException e) {
            IMLog.log_e(TAG, e,"get params is failed");
            // A string that is not a JSON object is taken as the path itself, so a plain value
            // such as "/sdcard/backup" works as well.
            keyPath = jsonData;
        }
        //save backUpPath
        SharedPreferencesUtil.getInstance().setObject("backUpPath", keyPath);
        //check backUp path
        keyPath = checkBackUpPath(keyPath);
        //restore tmail data
        restoreBackUp(application, keyPath);
        //init tmail sdk
        String tuid = SharedPreferencesUtil.getInstance().getObject("tuid",String.class);
        // The tuid read here may have just been written by scanTmailBackUp during restoreBackUp.
        // Without a tuid the SDK cannot be prepared and the method returns false. The raw,
        // unnormalized key path was saved under "backUpPath" before this point, and initCard reads
        // it from there.
        if(TextUtils.isEmpty(tuid)){
            IMLog.log_e(TAG,new IllegalArgumentException("tmail tuid is empty"),"init tmail data failed!");
        }else {
            // Card init is not requested here. The user id from the JSON, which may be empty, is
            // bound to the tuid only after prepareTmail has set up the service.
            prepareTmail(application, tuid, keyPath, false);
            TNService.bindUserIdAndTuid(userId, tuid);
            initFlag = true;
        }
        return initFlag;
    }

    /**
     * init main one
     * @param application application context
     * @return init flag
     */
    public boolean initMainTmail(Context application){
        // Always returns true; card lists are loaded only for the fixed package name.
        IMLog.log_i(TAG,"init tmail main");
        //init card
        if(TextUtils.equals("com.email.t.message",application.getPackageName())){
            new TCardMainInit().loadListVCardConfig(application);
        }
        return true;
    }

    /**
     * logout handle
     */
    public boolean logoutTmail() {
        // Blocks the calling thread until the router's logout handler answers. Both resolve and
        // reject release the latch, so a rejected logout still returns true, and only an
        // interrupted wait returns false. If neither callback ever runs, the wait does not end.
        boolean initFlag = true;
        // block main thread
        final CountDownLatch latch = new CountDownLatch(1);
        AndroidRouter.open("tmail://message/appAccountLogout").call(new Resolve<Object>() {

            @Override
            public void call(Object model) {
                latch.countDown();
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            IMLog.log_e(TAG, e,"logout latch await interrupt");
            initFlag = false;
        }
        return initFlag;
    }

    /**
     * prepare Tmail
     * @param application application context
     * @param tuid user tuid
     * @param keyPath key path
     * @param isInitCard whether to init card info
     */
    public void prepareTmail(Context application, String tuid, String keyPath,boolean isInitCard) {
        //checkKeyPath
        String newKeyPath = checkBackUpPath(keyPath);
        //save tuid and tmtpc app data
        ChatDBManager.initDbManger(application, tuid);
        //create configuration
        TNConfiguration configuration = new TNConfiguration();
        // The device id comes from the preferences value that initAppTmail stores, so that method
        // is expected to have run first. The key path was normalized again above, which leaves an
        // already normalized path as it is, and the certificate path is set to an empty string.
        configuration.setTuid(tuid);
        configuration.setDeviceId(SharedPreferencesUtil.getInstance().getDeviceId());
        configuration.setAppVersion(TAppManager.getVersion());
        configuration.setToonType(TmailMetaDataSetting.APP_TYPE);
        configuration.setCerPath("");
        configuration.setKeyPath(newKeyPath);
        //get normal cache
        List<String> normalIps = HttpDns.getIpList("api.im.example");
        // The resolved IP list is copied into a new ArrayList and set only when it is non-empty.
        // Otherwise the configuration keeps its own default and only a log line is written.
        if (normalIps != null && normalIps.size() > 0) {
            configuration.setNormalIps(new ArrayList<>(normalIps));
        } else {
            IMLog.log_i(TAG, "get normal is failed");
        }
        // The configuration is saved through ChatManager before TNService and ChatManager are
        // initialized from it.
        ChatManager.getInstance().saveConfiguration(configuration, application);
        //init server
        TNService.initService(configuration);
        //init chat manager
        ChatManager.getInstance().initialize(application);
        //regist activity life cycle
        MessageDocker.getInstance().registerActivityListener(IMContextUtils.getApplication());
        //init card info
        if(isInitCard) {
            // Runs only when the caller asks for it, and initTmailData passes false. The boolean
            // that initCard returns is not used here.
            initCard(application, tuid);
        }
    }

    /**
     * init card info
     * @param application application
     * @param tuid user tuid
     */
    private boolean initCard(final Context application,final String tuid) {
        // Card setup runs on a ThreadPool worker. The worker builds a config bean from the tuid as
        // user id, the source "tmail" and the raw "backUpPath" saved by initTmailData, and
        // serializes it with Gson. Because of the short-circuit &&, the reader database is
        // initialized only when initTCard returns true. A one-element array carries the flag out
        // of the anonymous Runnable, since captured locals must be final. For any other package
        // name no work is queued and false is returned.
        boolean initFlag;
        if (TextUtils.equals("com.email.t.message", application.getPackageName())) {
            final boolean[] initCardFlag = new boolean[1];
            final CountDownLatch latch = new CountDownLatch(1);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    IMLog.log_i(TAG, "start init card info");
                    //init card info
                    TCardConfigInitBean initBean = new TCardConfigInitBean();
                    initBean.setUserId(tuid);
                    initBean.setSource("tmail");
                    initBean.setKeyPath(SharedPreferencesUtil.getInstance().getObject("backUpPath", String.class));
                    initCardFlag[0] = new TCardConfigInit().initTCard(application, new Gson().toJson(initBean))&& new TCReaderConfigInit().initTCReaderDB(application,"");
                    latch.countDown();
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                        IMLog.log_e(TAG, e, "prepare tmail latch await interrupt");
                    }
                    IMLog.log_i(TAG, "end init card info");
                }
            });
            initFlag = initCardFlag[0];
        } else {
            initFlag = false;
        }
        return initFlag;
    }

    /**
     * recover tmail BackUp
     * @param context context
     * @param keyPath key path
     */
    private void restoreBackUp(Context context, String keyPath) {
        //recover tmail BackUp
        String tuid = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
        //restore tuid
        if (!TextUtils.isEmpty(tuid)) {
            //init chat db
            ChatDBManager.initDbManger(context, tuid);
        } else {
            //check key path
            String newPath = checkBackUpPath(keyPath);
            // Reached only when no tuid is stored; with a stored tuid the chat database is simply
            // opened for it. Here the calling thread blocks until recoverTmail calls back, then
            // acts on the status saved in resultValue.
            IMLog.log_i(TAG, "tuid is not exist,start restore tmail data!");
            final CountDownLatch latch = new CountDownLatch(1);
            //recover tmail BackUp
            MessageModel.getInstance().recoverTmail(new Resolve<Integer>() {
                @Override
                public void call(Integer state) {
                    IMLog.log_i(TAG, "recover tmail is :" + state);
                    // A null status is mapped to -1 so that it falls into the error branch.
                    resultValue = (state == null ? -1 : state);
                    latch.countDown();
                }
            }, new Reject() {
                @Override
                public void call(Exception reject) {
                    IMLog.log_e(TAG, reject, "recover tmail exception");
                    resultValue = -1;
                    latch.countDown();
                }
            });
            // If the wait is interrupted, the switch below runs with whatever resultValue held
            // before.
            try {
                latch.await();
            } catch (InterruptedException e) {
                IMLog.log_e(TAG, e, "recover latch await interrupt");
            }
            //dispatch state to activity for process
            IMLog.log_i(TAG, "dispatch resultValue=" + resultValue);
            // A status of 0 scans the backup folder, and -1 or -3 show an error toast. For -1006
            // the folder scan is tried first, and the register screen opens only if the scan finds
            // nothing. Any other status does nothing.
            switch (resultValue) {
                case 0:
                    //successful
                    scanTmailBackUp(context, newPath);
                    break;
                case -3:
                case -1:
                    //error or illegal parameter
                    ThreadPool.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Toasts must be shown from the main thread, so the message is posted
                            // to the main handler instead of being shown here.
                            ToastUtil.showTextViewPrompt(TAppManager.getContext().getString(R.string.tmail_recover_error));
                        }
                    });
                    break;
                case -1006:
                    //no backup
                    IMLog.log_i(TAG, "tmail not back up!");
                    if (!scanTmailBackUp(context, newPath)) {
                        // Opens the register activity through the router with the context, the
                        // normalized path and isFinish set to false. This thread then waits until
                        // the activity reports a result or an error, either of which releases the
                        // latch.
                        final CountDownLatch downLatch = new CountDownLatch(1);
                        Map<String, Object> param = new HashMap<>();
                        param.put("context", context);
                        param.put("keyPath", newPath);
                        param.put("isFinish", false);
                        AndroidRouter.open("tmail://message/openRegisterActivity", param).call(new Resolve<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                IMLog.log_i(TAG, "register result:" + aBoolean);
                                downLatch.countDown();
                            }
                        }, new Reject() {
                            @Override
                            public void call(Exception e) {
                                IMLog.log_e(TAG, e, "register exception");
                                downLatch.countDown();
                            }
                        });
                        try {
                            downLatch.await();
                        } catch (InterruptedException e) {
                            IMLog.log_e(TAG, e, "register latch await interrupt");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * scan Tmail BackUp
     * @param context activity
     * @param keyPath backUp path
     */
    public boolean scanTmailBackUp(Context context, String keyPath) {
        // Expected layout under the normalized path: each top-level folder is named by a tuid and
        // holds privkey.txt and pubkey.txt, plus one folder per tcid holding its own key files.
        // Returns true once a tuid folder has been processed. Returns false when the path has no
        // entries or no folder, when the chosen tuid folder is empty, or on an IOException.
        String newPath = checkBackUpPath(keyPath);
        File file = new File(newPath);
        File[] tuidFiles = file.listFiles();
        boolean initFlag;
        if (tuidFiles != null && tuidFiles.length > 0) {
            List<UserTamil> tList = new ArrayList<>();
            List<String> tamils = new ArrayList<>();
            String tuid = "";
            try {
                // With the newest entries sorted first, the most recently modified tuid folder is
                // the one used, and later tuid folders are only logged. Plain files at the top
                // level are skipped.
                orderByDate(tuidFiles);
                for (File tuidFile : tuidFiles) {
                    if (tuidFile.isDirectory()) {
                        //cache user tuid
                        if (!TextUtils.isEmpty(tuid)) {
                            IMLog.log_i(TAG, "local have tuid already:" + tuid + " this tuid is illegal");
                        } else {
                            //init tmail data
                            tuid = tuidFile.getName();
                            // The tuid is stored in preferences at once, so it stays stored even
                            // when the method returns false below because the folder is empty.
                            SharedPreferencesUtil.getInstance().setObject("tuid", tuidFile.getName());
                            IMLog.log_i(TAG, "restore tuid is:" + tuidFile.getName());
                            UserTamil userTamil = new UserTamil();
                            // Type 3 marks the tuid entry, while each tcid entry below gets type
                            // 1.
                            userTamil.setTmailtype(3);
                            userTamil.setTmail(tuidFile.getName());
                            // Key files are located through the folder's canonical path;
                            // getCanonicalPath can throw IOException, which ends the scan with
                            // false.
                            userTamil.setPriKey(FileUtils.getString(FileUtils.openFile(tuidFile.getCanonicalPath() + File.separator + "privkey.txt")));
                            userTamil.setPubKey(FileUtils.getString(FileUtils.openFile(tuidFile.getCanonicalPath() + File.separator + "pubkey.txt")));
                            tList.add(userTamil);
                            //scan tcid BackUp
                            File[] tcidFiles = tuidFile.listFiles();
                            // A tuid folder with no entries at all stops the whole scan with
                            // false.
                            if (tcidFiles == null || tcidFiles.length <= 0) {
                                IMLog.log_e(TAG, new IllegalArgumentException("local not found tcid files"), "restore tmail data failed");
                                return false;
                            }
                            for (File tcidFile : tcidFiles) {
                                if (tcidFile.isDirectory()) {
                                    //init tamil data
                                    String tcid = tcidFile.getName();
                                    IMLog.log_i(TAG, "restore tcid is:" + tcid);
                                    UserTamil userTamil2 = new UserTamil();
                                    userTamil2.setTmailtype(1);
                                    userTamil2.setTmail(tcid);
                                    // When openFile returns null for a missing key file, that key
                                    // is left unset and the scan goes on.
                                    InputStream is = FileUtils.openFile(tcidFile.getCanonicalPath() + File.separator + "privkey.txt");
                                    if(is!=null){
                                        userTamil2.setPriKey(FileUtils.getString(is));
                                        is.close();
                                    }
                                    is = FileUtils.openFile(tcidFile.getCanonicalPath() + File.separator + "pubkey.txt");
                                    if(is!=null){
                                        userTamil2.setPubKey(FileUtils.getString(is));
                                        is.close();
                                    }
                                    tList.add(userTamil2);
                                    tamils.add(tcid);
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                IMLog.log_e(TAG, e, "scan tmail BackUp exception");
                return false;
            }
            if(TextUtils.isEmpty(tuid)){
                IMLog.log_i(TAG,"scan tmail BackUp tuid is null");
                initFlag = false;
            }else {
                // The collected entries are saved only if the database for the tuid opened. The
                // tcid detail query is still sent and true returned either way, with an empty tcid
                // list when the tuid folder held only files.
                boolean isOk = ChatDBManager.initDbManger(context, tuid);
                if (isOk && tList.size() > 0) {
                    //save tamil data
                    DataProvider.addUserTmailList(tList);
                }
                //sync all tcid
                TmailModel.getInstance().queryTmailDetailList(tamils, null);
                initFlag = true;
            }
        } else {
            IMLog.log_e(TAG, new IllegalArgumentException("local not found tuid files"), "restore tmail data failed");
            initFlag = false;
        }
        return initFlag;
    }

    /**
     * init router
     */
    private void initRouter() {
        TNService.initRouter("api.tmail.example", HttpDns.firstIp("api.tmail.example"));
        TNService.initRouter("api.groupchat.example", HttpDns.firstIp("api.groupchat.example"));
        TNService.initRouter("api.tmailcloud.example",HttpDns.firstIp("api.tmailcloud.example"));
        TNEmoji.initEmojiRouter("api.ocmconfig.example",HttpDns.firstIp("api.ocmconfig.example"));
    }

    /**
     * init crash dump
     */
    private void initCrashDump() {
        // Builds one crash file name per calendar day. Calendar.MONTH counts from 0, hence the +1;
        // %4d pads the year to four characters with spaces, and %02d zero-pads month and day. The
        // fixed locale keeps the formatting independent of the device locale.
        String fileName = String.format(Locale.CHINA, "imlog%4d-%02d-%02d_crash.txt", Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH) + 1, Calendar.getInstance().get(Calendar.DATE));
        //save crash file
        CrashDump.init(CommonConfig.Tmail_File_Path.DIR_APP_LOG + File.separator + fileName);
    }

    /**
     * order by date desc
     *
     * @param fileListTemp file list
     */
    private void orderByDate(File[] fileListTemp) {
        // Sorts in place with the newest lastModified first. For files modified at 200 and 100,
        // diff is 100, which is greater than 0, so the first file sorts ahead. Returning only the
        // sign of the difference avoids truncating a long to int.
        if (fileListTemp != null && fileListTemp.length > 0) {
            Arrays.sort(fileListTemp, new Comparator<File>() {
                @Override
                public int compare(File file, File t1) {
                    long diff = file.lastModified() - t1.lastModified();
                    if (diff > 0)
                        return -1;
                    else if (diff == 0)
                        return 0;
                    else
                        return 1;
                }
            });

        }
    }

    /**
     * check backup path
     * @param keyPath back up path
     * @return new back up path
     */
    private String checkBackUpPath(String keyPath) {
        // Makes a backup path end in a "tmail" folder and creates that folder if it is missing.
        // For example, "/sdcard/bak" and "/sdcard/bak/" both become "/sdcard/bak/tmail". An empty
        // or null path is returned unchanged with nothing created, and so is any path already
        // ending in "tmail", such as "/sdcard/mytmail". A non-empty result always ends in "tmail",
        // so calling this again changes nothing.
        String newPath = keyPath;
        if (TextUtils.isEmpty(newPath) || newPath.endsWith("tmail")) {
            return newPath;
        }
        //append tmail sub directory
        if (!TextUtils.isEmpty(newPath)) {
            if (newPath.endsWith(File.separator)) {
                newPath = newPath + "tmail";
            } else {
                newPath = newPath + "/tmail";
            }
            File file = new File(newPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return newPath;
    }
}
