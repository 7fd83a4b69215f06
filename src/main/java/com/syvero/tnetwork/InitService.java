/*
 * Process-wide singleton that prepares the SDK and holds the key material. init stores the context
 * and checks its inputs, writes device and app values to preferences, and gives both request
 * services a TCardBehavior. It then returns an Observable that looks for card.cer and uuid under
 * <filePath>/tcard. In normal mode a missing pair is first restored through BackupManager.recover
 * and only then regenerated; in tmail mode it is regenerated directly. mPriKey and mUUID are
 * filled only as that Observable runs, so getCurrentPrivateKey and getUUID return null until it
 * has emitted.
 */
package com.syvero.tnetwork;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.tnetwork.behavior.TCardBehavior;
import com.syvero.tnetwork.ipaddress.BackupManager;
import com.syvero.tnetwork.utils.FileUtil;
import com.syvero.tnetwork.utils.SharedPreferencesUtil;
import com.syvero.tnetwork.utils.SysUtil;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class InitService {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile InitService mInstance;
    private Context mContext;
    private String mUUID;
    private String mUserId;
    private String mPriKey;
    private String mKeyDirPath;
    private BackupManager mBackupMgr;
    /**
     * Set only by init when accessSource is "tmail". It picks the init path and stops
     * searchPrivateKey from deleting incomplete key files.
     */
    private boolean RELY_ON = false;

    private InitService(){
        // Guards against a second construction; the normal route is getInstance.
        if(mInstance != null) {
            throw new IllegalArgumentException("不允许创建多个InitService对象！");
        }
    }

    public String getUUID() {
        return mUUID;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getCurrentPrivateKey(){
        return mPriKey;
    }

    public static InitService getInstance(){
        if (mInstance == null){
            synchronized(InitService.class){
                if (mInstance==null){
                    mInstance = new InitService();
                }
            }
        }
        return mInstance;
    }


    /**
     * 初始化
     * @param accessSource 该参数 用来标识，SDK是否依附tmail，如果是依附tmail则与tmail走同一账执行沙河配置的逻辑，不走privateKey的沙河配置
     * */
    public Observable<Boolean> init(@NonNull Context context, @NonNull String userId, @NonNull String filePath, @NonNull String toonType, @NonNull String accessSource) {
        this.mContext = context;
        mBackupMgr = BackupManager.getInstance();
        // TextUtils.equals accepts null, so a null accessSource just keeps normal mode.
        if ( TextUtils.equals(accessSource, "tmail") ) {
            mBackupMgr.setRELY_ON(true);
            RELY_ON = true;
        }

        if (TextUtils.isEmpty(filePath)){
            throw new IllegalArgumentException("userToken 不允许为null！");
        }
        if (TextUtils.isEmpty(toonType)){
            throw new IllegalArgumentException("toonType 不允许为null！");
        }

        this.mUserId = userId;
        // Cleared on every init, so a lookup that finds no files leaves both null instead of
        // values from an earlier run.
        this.mUUID = null;
        this.mPriKey = null;
        // Status restarts at 0; the paths below set it to 15 only when a key pair is found on disk
        // or after recovery, not after fresh generation.
        BackupManager.getInstance().setStatus(0);
        SharedPreferencesUtil.getInstance().putToonType(toonType);
        SharedPreferencesUtil.getInstance().putAppVersion(SysUtil.getVersion(context));
        SharedPreferencesUtil.getInstance().putDeviceId(SysUtil.getDeviceId(context));
        SharedPreferencesUtil.getInstance().putClientId("10001");
        // Each service rebuilds its CoreService with this behavior, so requests made after init
        // carry it.
        ToonService.getInstance().behavior(new TCardBehavior());
        UploadService.getInstance().behavior(new TCardBehavior());


        // The file check inside searchPrivateKey runs during this call; only the reads and later
        // steps wait for subscription.
        return RELY_ON ? initCardTokenBeFromTmail(userId, filePath) : initCardToken(userId, filePath);
    }

    public Context getAppContext() {
        return mContext;
    }

    public String getKeyDirPath() {
        return mKeyDirPath;
    }

    private Observable<Boolean> initCardToken(@NonNull String userId, @NonNull String filePath) {
        // Both "/a/keys/" and "/a/keys" resolve to "/a/keys/tcard", because the trailing slash is
        // cut before "/tcard" is added.
        mKeyDirPath = filePath.endsWith("/") ? filePath.substring(0, filePath.lastIndexOf("/")) + "/tcard" : filePath + "/tcard";
        return searchPrivateKey(mKeyDirPath, "card.cer", "uuid").flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean priKey) {
                Observable<Boolean> result;
                //区分首次运行与二次运行。
                if (!priKey) {//首次安装
                    // The order is recover, scan again, then generate. Generation happens either
                    // when recovery reports false or when recovery succeeded but the files are
                    // still unusable.
                    result = mBackupMgr.recover(mContext).flatMap(new Func1<Boolean, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Boolean recoverResult) {
                            return recoverResult ? searchPrivateKey(mKeyDirPath, "card.cer", "uuid")
                                    .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                                        @Override
                                        public Observable<Boolean> call(Boolean recoverPriKey) {
                                            if (!recoverPriKey) {
                                                return synRSAKeysAndBackup(mKeyDirPath, mContext);
                                            }
                                            BackupManager.getInstance().setStatus(15);
                                            return Observable.just(recoverPriKey);
                                        }
                                    }) : synRSAKeysAndBackup(mKeyDirPath, mContext);
                        }
                    });
                } else {
                    BackupManager.getInstance().setStatus(15);
                    result = Observable.just(priKey);
                }
                return result;
            }
        });
    }

    /*
    * SDK依附于tmail时
    * */
    private Observable<Boolean> initCardTokenBeFromTmail(@NonNull String userId, @NonNull String filePath) {
        mKeyDirPath = filePath.endsWith("/") ? filePath.substring(0, filePath.lastIndexOf("/")) + "/tcard" : filePath + "/tcard";
        return searchPrivateKey(mKeyDirPath, "card.cer", "uuid").flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean priKey) {
                // In tmail mode recovery is skipped, and a missing pair is generated straight
                // away.
                if (!priKey) {
                    return synRSAKeysAndBackup(mKeyDirPath, mContext);
                }
                BackupManager.getInstance().setStatus(15);
                return Observable.just(priKey);
            }
        });
    }

    private Observable<Boolean> synRSAKeysAndBackup(String keyDirPath,Context context) {
        // The generator's Boolean is ignored; the value emitted comes from scanning the directory
        // again, so failed generation shows up as false.
        return mBackupMgr.generateRSAKeysAndBackup(context, keyDirPath).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean aBoolean) {
                return searchPrivateKey(mKeyDirPath, "card.cer", "uuid");
            }
        });
    }

    private Observable<Boolean> searchPrivateKey(String dirPath, String priKeyFileName, String uuidFileName) {
        File priKeyFile = new File(dirPath, priKeyFileName);
        File uuidFile = new File(dirPath, uuidFileName);
        Observable<Boolean> result;
        // Either file missing or of length 0 counts as no key. In normal mode any leftover file is
        // deleted so that a half-written pair is never read later.
        if (!priKeyFile.exists() || !uuidFile.exists() || priKeyFile.length() == 0 || uuidFile.length() == 0) {
            if (!RELY_ON) {
                if (priKeyFile.exists()) {
                    priKeyFile.delete();
                }
                if (uuidFile.exists()) {
                    uuidFile.delete();
                }
            }
            result = Observable.just(false);
        } else {
            final Observable<String> priKeyRx = FileUtil.readFileContent(dirPath, priKeyFileName);
            final Observable<String> uuidRx = FileUtil.readFileContent(dirPath, uuidFileName);
            // The key is read and stored before the uuid, and true is emitted only when both
            // contents are non-empty.
            result = priKeyRx.flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String priKey) {
                    mPriKey = priKey;
                    return uuidRx;
                }
            }).map(new Func1<String, Boolean>() {
                @Override
                public Boolean call(String uuid) {
                    mUUID = uuid;
                    return !TextUtils.isEmpty(mPriKey) && !TextUtils.isEmpty(mUUID);
                }
            });
        }
        return result;
    }
}
